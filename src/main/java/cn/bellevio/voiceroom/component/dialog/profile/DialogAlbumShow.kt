/*
 * Shows a single album photo in a dialog with no enter or exit animation. showDialog puts the url
 * into the arguments bundle and adds the fragment with an empty tag. initView reads the url back
 * and loads it into the rounded image view, using a default placeholder, and onStart then sizes
 * the window to wrap the image.
 */
package cn.bellevio.voiceroom.component.dialog.profile

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.voiceroom.R
import com.makeramen.roundedimageview.RoundedImageView

/**
 *  相册图片展示
 */


class DialogAlbumShow : BaseDialogFragment() {
    companion object {
        const val DIALOG_PHOTOT_URL = "DIALOG_PHOTOT_URL"

        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager?, url: String) {
            // A null manager returns at once and nothing is shown.
            if (fragmentManager == null) return
            val fragment = DialogAlbumShow()
            fragment.setDialogAnimType(DialogAnimTypeConstants.NO_ANIM)
            val bundle = Bundle()
            bundle.putString(
                DIALOG_PHOTOT_URL, url
            )
            fragment.arguments = bundle
            // This commit still runs after the host has saved its state, but the transaction can
            // then be lost if the host is restored.
            fragmentManager.beginTransaction().add(fragment, "").commitAllowingStateLoss()
        }
    }

    override fun getInflateView(): Int {
        return R.layout.dialog_album_show
    }

    override fun initView(view: View) {
        // Missing arguments and a missing key both give "", which dismisses the dialog below.
        val url = arguments?.run {
            getString(DIALOG_PHOTOT_URL, "")
        } ?: ""
        if (TextUtils.isEmpty(url)) {
            dismissAllowingStateLoss()
        }
        GlideUtil.show(
            url, requireView().findViewById<RoundedImageView>(R.id.img_photo), R.drawable.default_img
        )
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // The dialog window only exists by onStart, so its size is set here rather than in
        // initView.
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
