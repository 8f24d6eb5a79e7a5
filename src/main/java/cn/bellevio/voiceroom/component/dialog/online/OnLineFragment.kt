/*
 * Pages through the room's online users for DialogOnline, using the refresh and load-more hooks of
 * AbsRefreshFragment. Both hooks call OnlineViewModel.reqOnLineUserList: refresh starts from
 * offset 0 and replaces the list, and load-more appends the next page. The list view model is
 * scoped to this fragment but takes its repository from the activity-scoped RoomViewModel. Avatar
 * taps are forwarded through fragmentCallBack with that RoomViewModel's roomId.
 */
package cn.bellevio.voiceroom.component.dialog.online

import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.common.base.AbsRefreshFragment
import cn.bellevio.common.widget.EmptyView
import cn.bellevio.common.widget.recyclerview.MultiItemTypeAdapter
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.RoomUser
import cn.bellevio.voiceroom.viewModel.RoomViewModel

class OnLineFragment : AbsRefreshFragment<RoomUser>() {


    /**
     * Lazy, so the activity-scoped RoomViewModel is first read when the list is first requested;
     * initRepository runs only once, on that first access.
     */
    val onLineViewMode by lazy {
        ViewModelProvider(this).get(OnlineViewModel::class.java).apply {
            initRepository(roomViewModel.respository)
        }
    }

    val roomViewModel by lazy {
        // activity!! throws if this is first read while the fragment has no activity.
        ViewModelProvider(activity!!).get(RoomViewModel::class.java)
    }

    override fun initAdapter(): MultiItemTypeAdapter<RoomUser> {
        return OnLineAdapter(context!!).apply {
            callback = {
                fragmentCallBack?.invoke(it, roomViewModel.roomId)
            }
        }
    }

    override fun initData() {

    }

    override fun refreshData() {
        if (isDetached) return
        //拉取在线用户数据
        onLineViewMode.reqOnLineUserList(true) {
            // The response can arrive after the screen has closed, so the views are left alone
            // when there is no context or the activity is finishing.
            if (context == null || activity?.isFinishing == true) return@reqOnLineUserList
            //没有在线用户时显示空布局
            if (it.roomUserList.isEmpty()) {
                // An empty first page shows the empty layout. The adapter list is replaced
                // by every first page.
                mlyEmpty.visibility = View.VISIBLE
                adapter.setList(it.roomUserList)
            } else {
                mlyEmpty.visibility = View.GONE
                adapter.setList(it.roomUserList)
            }
            // Called in both branches, so the refresh indicator stops whether or not any users
            // came back.
            refreshFinish()
        }
    }

    override fun loadMoreData() {
        if (isDetached) return
        onLineViewMode.reqOnLineUserList(false) {
            if (context == null || activity?.isFinishing == true) return@reqOnLineUserList
            adapter.appendToList(it.roomUserList)
            // A page with isEnd FALSE keeps load-more open; a failed request also reports FALSE,
            // so a later load-more can retry.
            loadMoreFinish(it.isEnd == Bool.FALSE)
        }
    }


    override fun initView(rootView: View) {
        // Fills mlyEmpty once, and refreshData shows or hides it.
        mlyEmpty.addView(EmptyView(context!!))
    }

    /**
     * 点击在线用户头像回调，参数为 uid 和 roomId
     */
    var fragmentCallBack: ((Int, Int) -> Unit)? = null
}
