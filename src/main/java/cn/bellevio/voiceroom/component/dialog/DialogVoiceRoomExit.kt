/*
 * Shows a full-screen exit prompt for a voice room, drawn over a screenshot of the current
 * activity. showDialog stores the room id and adds the fragment, and initView wires three buttons.
 * Exit asks RoomViewModel to leave the room and only finishes the activity in the callback.
 * Minimize finishes the activity without leaving the room, and tapping the background just closes
 * the prompt. The screenshot bitmap is held in a field so onDestroy can release it.
 */
package cn.bellevio.voiceroom.component.dialog

import android.graphics.Bitmap
import android.view.View
import android.view.WindowManager
import android.widget.ImageView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.utils.ScreenshotUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import cn.bellevio.voiceroom.viewModel.RoomViewModel

class DialogVoiceRoomExit : BaseDialogFragment() {
    /**
     * Zero means showDialog never supplied a room, and initView then dismisses.
     */
    private var roomid = 0

    val roomViewModel: RoomViewModel by lazy {
        ViewModelProvider(activity!!).get(RoomViewModel::class.java)
    }
    var bitmapBackGround: Bitmap? = null

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun getInflateView(): Int {
        return R.layout.dialog_room_exit
    }

    override fun initView(view: View) {
        if (roomid == 0) {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<ImageView>(R.id.img_exit).setOnClickListener {
            DialogProgressUtil.showProgressDialog(context)
            //先请求退出房间，再关闭页面
            roomViewModel.reqExitRoom(roomid){
                // Both exit and minimize clear the room-view flag before finishing the activity.
                VoiceRoomManager.setRoomViewExist(false)
                activity?.finish()
                dismissAllowingStateLoss()
            }
        }
        requireView().findViewById<ImageView>(R.id.img_minimize).setOnClickListener {
            VoiceRoomManager.setRoomViewExist(false)
            activity?.finish()
            dismissAllowingStateLoss()
        }
        requireView().findViewById<ImageView>(R.id.img_background).setOnClickListener {
            dismissAllowingStateLoss()
        }
        // The capture is posted so it runs after the dialog view is attached, rather than during
        // initView.
        requireView().findViewById<ImageView>(R.id.img_background).post {
            bitmapBackGround = ScreenshotUtil.getScreenShot(activity?.window?.decorView)
            requireView().findViewById<ImageView>(R.id.img_background)
                .setImageBitmap(bitmapBackGround)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The image is detached before recycling so the ImageView never draws a recycled bitmap.
        view?.findViewById<ImageView>(R.id.img_background)?.setImageBitmap(null)
        ScreenshotUtil.recyclerBitmap(bitmapBackGround)
    }

    companion object {
        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager?, roomid: Int) {
            if (fragmentManager == null) {
                return
            }
            val dialog = DialogVoiceRoomExit()
            dialog.roomid = roomid
            dialog.dialogAnimType = DialogAnimTypeConstants.NO_ANIM
            fragmentManager.beginTransaction().add(dialog, "").commitAllowingStateLoss()
        }
    }
}
