/*
 * Shows a bottom-anchored sheet that lets the user pick photos from the album or use the camera,
 * handing the actual work to PhotoUtil with the hosting activity. The static showDialog entry
 * point builds the dialog and fills its private fields before show, and initView later reads those
 * fields. The album row and the camera row each start their flow and then dismiss the sheet.
 */
package cn.bellevio.common.widget.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.common.R
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.PermissionUtil
import cn.bellevio.common.utils.photo.PhotoUtil

import pub.devrel.easypermissions.EasyPermissions

/**
 * 选择图片对话框
 */
class PictureSelectDialog : BaseDialogFragment() {

    /**
     * Dialogs are configured only through showDialog, which writes the private fields directly
     * instead of using fragment arguments.
     */
    companion object {
        const val TYPE_NORMAL = "type_normal"
        const val TYPE_AVATAR = "type_avatar"

        /**
         * JvmStatic：Java 中可作为静态方法调用
         */
        @JvmStatic
        fun showDialog(activity: BaseMvvmActivity, showType: String, limitString: String = "", selectPhotoLimit: Int = 1) {
            val dialog = PictureSelectDialog()
            dialog.mActivity = activity
            dialog.mShowType = showType
            dialog.mLimitString = limitString
            dialog.mSelectPhotoLimit = selectPhotoLimit
            // Any exception from show is caught and ignored, so the caller gets neither a dialog
            // nor an error.
            try {
                dialog.show(activity.supportFragmentManager, "")
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Passed unchanged to every PhotoUtil call; it is set only by showDialog.
     */
    private var mActivity: BaseMvvmActivity? = null
    private var mShowType = ""
    private var mLimitString = ""
    private var mSelectPhotoLimit = 1

    /**
     * Returns a fixed 0.5 whatever alpha is passed in.
     */
    override fun changeAlphaOffset(alpha: Float): Float {
        return 0.5f
    }

    override fun getInflateView(): Int {
        return R.layout.mine_picture_select_dialog
    }

    /**
     * Re-applied on every start: the window spans the full width, sits at the bottom and is 190 dp
     * tall.
     */
    override fun onStart() {
        super.onStart()
        //底部显示
        val window = dialog?.window
        val lp = window?.attributes
        lp?.gravity = Gravity.BOTTOM
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = DisPlayUtil.dp2px(190)
        window?.attributes = lp
    }

    /**
     * Any mShowType other than the two constants leaves the limit text with the visibility set in
     * the layout.
     */
    override fun initView(view: View) {
        when (mShowType) {
            TYPE_NORMAL -> {
                requireView().findViewById<TextView>(R.id.mine_picture_select_dialog_title_limit).visibility = View.GONE
            }
            TYPE_AVATAR -> {
                requireView().findViewById<TextView>(R.id.mine_picture_select_dialog_title_limit).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.mine_picture_select_dialog_title_limit).text = mLimitString
            }
        }


        requireView().findViewById<RelativeLayout>(R.id.mine_picture_select_dialog_album_rl).setOnClickListener {
            // A limit of 9 opens the multi-picker capped at 9, while 1, 0 or a negative value
            // falls through to the single picker.
            if (mSelectPhotoLimit > 1) {
                PhotoUtil.startMultipleChoosePhotoFromActivity(mActivity, mSelectPhotoLimit)
            } else {
                PhotoUtil.startSingleChoosePhotoFromActivity(mActivity)
            }
            // Dismissing with state loss allowed keeps this from throwing if the activity has
            // already saved its state.
            dismissAllowingStateLoss()
        }
        requireView().findViewById<RelativeLayout>(R.id.mine_picture_select_dialog_photo_rl).setOnClickListener {
            PhotoUtil.clickCameraFromActivity(mActivity)
            dismissAllowingStateLoss()
        }
    }

    /**
     * Requires mActivity to be non-null; without camera permission it only requests it and leaves
     * the sheet open.
     */
    private fun clickCamera() {
        if (!EasyPermissions.hasPermissions(mActivity!!, *PermissionUtil.getCameraPermissionList())) {
            PermissionUtil.requestCameraPermission(mActivity!!)
        } else {
            PhotoUtil.startTakePhotoFromActivity(mActivity)
            dismissAllowingStateLoss()
        }
    }
}
