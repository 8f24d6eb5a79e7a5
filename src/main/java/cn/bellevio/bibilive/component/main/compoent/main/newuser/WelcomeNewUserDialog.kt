/*
 * Shows a fixed-size, non-cancelable dialog centered on screen with one room's cover, name and ID,
 * and offers two ways out. The companion show method stores the room info and a close callback on
 * a new instance before adding it through a fragment transaction, and initView later reads those
 * fields to fill the layout. The go button opens the voice room activity for that room ID and
 * dismisses. The close button runs the callback and dismisses.
 */
package cn.bellevio.bibilive.component.main.compoent.main.newuser

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import cn.bellevio.bibi.proto.RoomBaseInfo
import cn.bellevio.bibilive.R
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.common.utils.DisPlayUtil

import com.makeramen.roundedimageview.RoundedImageView

class WelcomeNewUserDialog : BaseDialogFragment() {
    /**
     * Run only by the close button, never when the go button dismisses the dialog.
     */
    private var closeCallback : (() -> Unit) ?= null
    private var mRoomBaseInfo : RoomBaseInfo ?= null

    override fun getInflateView(): Int = R.layout.welcome_new_user_dialog

    override fun initView(view: View) {
        GlideUtil.show(
            mRoomBaseInfo?.coverImageUrl,
            requireView().findViewById<RoundedImageView>(R.id.welcome_new_user_dialog_room_cover),
            R.drawable.common_photo_default
        )
        requireView().findViewById<TextView>(R.id.welcome_new_user_dialog_room_name).text = mRoomBaseInfo?.name
        requireView().findViewById<TextView>(R.id.welcome_new_user_dialog_room_id).text = "ID: ${mRoomBaseInfo?.roomId}"
        requireView().findViewById<TextView>(R.id.welcome_new_user_dialog_go).setOnClickListener {
            ActivityIntentUtil.intentVoiceRoomActivity(view.context,mRoomBaseInfo?.roomId)
            dismissAllowingStateLoss()
        }
        requireView().findViewById<ImageView>(R.id.welcome_new_user_dialog_close).setOnClickListener {
            closeCallback?.invoke()
            dismissAllowingStateLoss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Sized here instead of in initView because the dialog window exists by onStart; 352 by
        // 485 dp are converted to pixels, and assigning the attributes back to the window is what
        // applies them.
        val window = dialog?.window
        val attributes = window?.attributes
        attributes?.gravity = Gravity.CENTER
        attributes?.width = DisPlayUtil.dp2px(352)
        attributes?.height = DisPlayUtil.dp2px(485)
        window?.attributes = attributes
    }

    /**
     * Ignores the alpha argument and always returns 0.5.
     */
    override fun changeAlphaOffset(alpha: Float): Float {
        return 0.5f
    }

    companion object{
        @JvmStatic
        fun show(fragmentManager: FragmentManager?, roomBaseInfo: RoomBaseInfo, closeCallback: () -> Unit){
            fragmentManager ?: return
            val welcomeNewUserDialog = WelcomeNewUserDialog()
            // Non-cancelable, so back presses and outside touches do not dismiss it, and only the
            // two buttons wired in initView close it.
            welcomeNewUserDialog.isCancelable = false
            welcomeNewUserDialog.closeCallback = closeCallback
            welcomeNewUserDialog.mRoomBaseInfo = roomBaseInfo
            welcomeNewUserDialog.setDialogAnimType(DialogAnimTypeConstants.NO_ANIM)
            val transition = fragmentManager.beginTransaction()
            transition.add(welcomeNewUserDialog, "").commitAllowingStateLoss()
        }
    }

}
