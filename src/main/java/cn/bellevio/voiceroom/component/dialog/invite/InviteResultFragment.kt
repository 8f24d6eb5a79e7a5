/*
 * Shows one room user, or an empty state, and sends a mic invite for that user to a chosen seat.
 * initData builds an InviteViewModel and hands it the repository of the activity-scoped
 * SeatViewModel, but only when the host is a VoiceRoomActivity. updateData fills the views from a
 * RoomUser and stores its UserBase. A tap on tv_mic then sends reqMicInvite with that uid and
 * mSeatId, and passes the result to invite.
 */
package cn.bellevio.voiceroom.component.dialog.invite

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RoomUser
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.viewModel.SeatViewModel
import kotlinx.android.synthetic.main.fragment_result.*
import kotlinx.android.synthetic.main.fragment_result.view.*

class InviteResultFragment : BaseMvvmFragment() {
    // Seat sent with the invite; it stays UNKNOWN unless the caller sets it first.
    var mSeatId: RoomSeatId = RoomSeatId.UNKNOWN
    // Gets true when the invite request succeeds, false when it fails.
    var invite: ((Boolean) -> Unit)? = null
    private lateinit var inviteViewModel: InviteViewModel

    // User last shown by updateData; while null, tapping tv_mic sends nothing.
    var userbase: UserBase? = null

    // Activity scope gives this fragment the same SeatViewModel as its host; the first access
    // throws if no activity is attached.
    val seaviewModel by lazy {
        ViewModelProvider(activity!!).get(SeatViewModel::class.java)
    }

    override fun initData() {
        // Other hosts get no InviteViewModel, yet the click handler in initView uses the one set
        // here.
        if (activity !is VoiceRoomActivity) {
            return
        }
        inviteViewModel = ViewModelProvider(this).get(InviteViewModel::class.java)
        inviteViewModel.initRepository(seaviewModel.respository)
    }

    override fun initView(rootView: View) {
        tv_mic.setOnClickListener {
            userbase ?: return@setOnClickListener
            inviteViewModel.reqMicInvite(userbase?.uid ?: 0, mSeatId) {
                invite?.invoke(it)
            }
        }
    }

    fun updateData(roomUser: RoomUser?) {
        // Without a view the call is dropped and userbase keeps its old value.
        if (view == null) return
        if (roomUser == null) {
           requireView().ly_empty.visibility = View.VISIBLE
           requireView().ly_result.visibility = View.GONE
        } else {
            requireView().ly_result.visibility = View.VISIBLE
           requireView().ly_empty.visibility = View.GONE
            userbase = roomUser.userBase
            LogUtil.e("000000", "InviteResultFragment  Line 53   userBase:  $userbase")
            GlideUtil.show(
                userbase?.avatarUrl,
                requireView().img_head,
                R.drawable.default_img
            )
            requireView().tv_name.text = userbase?.nick
            // If userBase is null, toString gives the text "null".
            requireView().tv_age.text = userbase?.age.toString()
            requireView().tv_age.setBackgroundResource(UserUtil.getSexDrawable(userbase?.sex))
            if (TextUtils.isEmpty(userbase?.displayUid)) {
                requireView().tv_uid.text = "${userbase?.uid}"
            } else {
                requireView().tv_uid.text = "${userbase?.displayUid}"
            }
        }
    }

    override fun setContentLayoutId(): Int = R.layout.fragment_result
}
