/*
 * Shows a per-seat menu of microphone actions for admins and the room owner, built for one seat
 * position passed to showDialog. When the view is created, initView runs initData to look up that
 * seat in the SeatViewModel repository, then initBtn to pick visible buttons by role, then
 * initClick to cache the seat's forbid flag and wire clicks. Each click either asks the view model
 * to move a user onto the seat, opens the invite dialog, or sends the operation code stored in the
 * button's tag. A locked seat blocks every action except lock and unlock, by showing a toast
 * instead.
 */
package cn.bellevio.voiceroom.component.dialog

import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.bibi.proto.RoomSeatInfo
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.dialog.invite.DialogInvite
import cn.bellevio.voiceroom.constant.SeatOperateEnum
import cn.bellevio.voiceroom.utils.SeatOperateUtil
import cn.bellevio.voiceroom.viewModel.SeatViewModel

class DialogMicMenu : BaseDialogFragment(), View.OnClickListener {

    /**
     * Seat index set only by showDialog before the fragment is added; a null value makes initData
     * dismiss the menu.
     */
    private var position: Int? = null

    var seatInfo: RoomSeatInfo? = null

    /**
     * True when the seat was forbidden at open time; showLockToast reads it, and it is not
     * refreshed after an operation.
     */
    var lock: Boolean = false

    val seatViewModel: SeatViewModel by lazy {
        ViewModelProvider(activity!!).get(SeatViewModel::class.java)
    }

    override fun getInflateView(): Int {
        return R.layout.dialog_mic_menu
    }

    override fun initView(view: View) {
        initData()
        if (seatInfo == null) {
            return
        }
        initBtn()
        initClick()
    }

    private fun initData() {
        //没有座位号
        if (position == null) {
            dismissAllowingStateLoss()
            return
        }

        // Both the null position and the null lookup paths dismiss, and initView then stops before
        // any button is touched.
        seatInfo = seatViewModel.respository.getCurrentSeatinfo(position!!)?.copy()

        //麦位信息为空
        if (seatInfo == null) {
            dismissAllowingStateLoss()
            return
        }
    }

    private fun initBtn() {
        val roleType = seatViewModel.respository.roomRole
        // Admin and host-admin see the up-mic button and its divider, the room owner does not, and
        // any other role dismisses the menu.
        if (roleType.value == RoomRole.ADMIN.value || roleType.value == RoomRole.HOST_ADMIN.value) {
            requireView().findViewById<TextView>(R.id.tv_up_mic).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.view_line).visibility = View.VISIBLE
        } else if (roleType.value == RoomRole.ROOM_OWNER.value) {
            requireView().findViewById<TextView>(R.id.tv_up_mic).visibility = View.GONE
            requireView().findViewById<View>(R.id.view_line).visibility = View.GONE
        } else {
            dismissAllowingStateLoss()
        }
        // These helpers receive TAG and the seat, and onClick later reads an Int operation code
        // from each button's tag under that same key.
        SeatOperateUtil.defineSeatMic(requireView().findViewById(R.id.tv_on_mic), TAG, seatInfo!!)
        SeatOperateUtil.defineSeatLock(requireView().findViewById(R.id.tv_lock), TAG, seatInfo!!)
        SeatOperateUtil.defineSeatMusic(requireView().findViewById(R.id.tv_no_music), TAG, seatInfo!!)
    }

    private fun initClick() {
        lock = seatInfo?.isSeatForbid == Bool.TRUE
        requireView().findViewById<TextView>(R.id.tv_up_mic).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_invite_mic).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_on_mic).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_lock).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_no_music).setOnClickListener(this)
    }

    private fun showLockToast(): Boolean {
        if (lock) {
            ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_seat_baned))
            return true
        }
        return false
    }

    companion object {
        var TAG = R.id.DialogMicMenu_id
        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager?, position: Int) {
            if (fragmentManager == null) {
                return
            }
            val dialog = DialogMicMenu()
            dialog.position = position
            dialog.dialogAnimType = DialogAnimTypeConstants.NO_ANIM
            // The transaction uses an empty tag and allows state loss, so showing the menu after
            // onSaveInstanceState does not throw.
            fragmentManager.beginTransaction().add(dialog, "").commitAllowingStateLoss()
        }
    }


    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v.id) {
            R.id.tv_up_mic -> {
                if (showLockToast()) {
                    return
                }
                // Moves the current user onto this seat with the repository's role and the up
                // operation type, then closes the menu without waiting for a result.
                seatViewModel.operateSeatUporDown(
                    UserManager.getInstance().uid,
                    seatInfo!!.seatId,
                    seatViewModel.respository.roomRole,
                    seatViewModel.operateType_up
                )
                dismissAllowingStateLoss()
            }
            R.id.tv_invite_mic -> {
                if (showLockToast()) {
                    return
                }
                dismissAllowingStateLoss()
                DialogInvite.show(fragmentManager, seatInfo!!.seatId)
            }
            else -> {
                // A button with no Int tag under TAG becomes -1 and is ignored, for example before
                // the SeatOperateUtil helpers have set it.
                val tag = v.getTag(TAG) as? Int?: -1
                if (tag == -1) {
                    return
                }
                // 操作类型 1、2 不受锁麦限制
                if (tag != SeatOperateEnum.SEAT_OPERATE_LOCK && tag != SeatOperateEnum.SEAT_OPERATE_UNLOCK) {
                    if (showLockToast()) {
                        return
                    }
                }
                DialogProgressUtil.showProgressDialog(context)
                seatViewModel.operateSeat(
                    tag,
                    seatInfo!!.seatId
                ) {
                    // The menu closes only when the view model invokes this callback, after the
                    // operation has been sent.
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Fixes the dialog width at 300dp converted to pixels, with the height wrapping the menu's
        // content.
        dialog?.window?.setLayout(DisPlayUtil.dp2px(300), WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
