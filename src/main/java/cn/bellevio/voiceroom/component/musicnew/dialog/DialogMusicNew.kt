/*
 * Shows a small music dialog over a bitmap captured from the host activity's window, with a single
 * add-music button. The button dismisses this dialog and opens DialogScan with true as its second
 * argument. The window is full width and as tall as its content. The captured bitmap is stored so
 * onDestroy can recycle it.
 */
package cn.bellevio.voiceroom.component.musicnew.dialog

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.utils.ScreenshotUtil
import cn.bellevio.voiceroom.R
import com.makeramen.roundedimageview.RoundedImageView

/**
 * 音乐弹窗
 */
class DialogMusicNew : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager?) {
            // A null manager shows nothing. The commit allows state loss, so it does not throw
            // after state has been saved.
            fragmentManager ?: return
            DialogMusicNew().apply {
                fragmentManager.beginTransaction().add(this, "").commitAllowingStateLoss()
            }
        }
    }

    override fun getInflateView() = R.layout.dialog_music_new

    var backGroundBitmap: Bitmap? = null

    override fun initView(view: View) {
        //背景图
        backGroundBitmap = ScreenshotUtil.getAlphaShotColor(activity?.window?.decorView)
        // The captured bitmap may be null when the fragment has no activity.
        requireView().findViewById<RoundedImageView>(R.id.music_bg).setImageBitmap(backGroundBitmap)

        initClick()
    }

    private fun initClick() {
        requireView().findViewById<FrameLayout>(R.id.ly_add_music).setOnClickListener {
            dismissAllowingStateLoss()
            // This call passes true, while DialogMusicMenu's scan button calls show with the
            // manager alone.
            DialogScan.show(fragmentManager, true)
        }
    }

    override fun onStart() {
        super.onStart()
        // Unlike DialogMusicMenu's fixed height, the height here follows the layout's content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The bitmap is recycled only after the view is destroyed.
        ScreenshotUtil.recyclerBitmap(backGroundBitmap)
    }

}
