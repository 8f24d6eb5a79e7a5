/*
 * Shows a pageable list of room users who can be invited to mSeatId, using the refresh and
 * load-more hooks of AbsRefreshFragment. The owner sets the invite and noDataCallback lambdas.
 * invite receives each invite result, and noDataCallback runs when an empty list arrives.
 */
package cn.bellevio.voiceroom.component.dialog.invite

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RoomUser
import cn.bellevio.common.base.AbsRefreshFragment
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.widget.EmptyView
import cn.bellevio.common.widget.recyclerview.MultiItemTypeAdapter
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.viewModel.SeatViewModel

class InviteRefreshFragment : AbsRefreshFragment<RoomUser>() {

    val seaviewModel by lazy {
        ViewModelProvider(activity!!).get(SeatViewModel::class.java)
    }

    private lateinit var inviteViewModel: InviteViewModel

    var mSeatId: RoomSeatId = RoomSeatId.UNKNOWN

    var invite: ((Boolean) -> Unit)? = null

    var noDataCallback: (() -> Unit)? = null

    /**
     * The view model is created only inside VoiceRoomActivity, and it shares the repository held
     * by the activity's SeatViewModel.
     */
    override fun initData() {
        if (activity !is VoiceRoomActivity) {
            return
        }
        inviteViewModel = ViewModelProvider(this).get(InviteViewModel::class.java)
        inviteViewModel.initRepository(seaviewModel.respository)
    }

    override fun initView(rootView: View) {
        val emptyView = EmptyView(context!!)
        mlyEmpty.addView(emptyView)
        inviteViewModel.roomUserLiveData.observe(this, Observer {
            // An empty list clears the adapter, shows the empty view and notifies the owner.
            if (it.isEmpty()) {
                adapter.setList(ArrayList<RoomUser>())
                mlyEmpty.visibility = View.VISIBLE
                noDataCallback?.invoke()
            } else {
                //过滤自己
                val resultList = ArrayList<RoomUser>().apply {
                    it.forEach { roomUser ->
                        if (roomUser.userBase == null || roomUser.userBase.uid != UserManager.getInstance().uid) {
                            add(roomUser)
                        }
                    }
                }
                mlyEmpty.visibility = View.GONE
                adapter.setList(resultList)
            }
        })
    }


    override fun initAdapter(): MultiItemTypeAdapter<RoomUser> {
        return RoomInviteAdapter(context!!).apply {
            // Tapping a row sends a mic invite for that user to mSeatId, and the result is passed
            // on to invite.
            callback = {
                inviteViewModel.reqMicInvite(it, mSeatId) {
                    invite?.invoke(it)
                }
            }
        }
    }

    //刷新
    override fun refreshData() {
        // Refresh passes true and load-more passes false; each completion ends the matching
        // loading state.
        inviteViewModel.reqAllMicUsers(true) {
            refreshFinish()
        }
    }

    //加载
    override fun loadMoreData() {
        inviteViewModel.reqAllMicUsers(false) {
            loadMoreFinish(it)
        }
    }
}
