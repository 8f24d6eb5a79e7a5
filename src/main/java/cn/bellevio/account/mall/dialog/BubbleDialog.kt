/*
 * Shows the first preview image of a decoration in the img_bubble view. showDialog passes the id
 * in the arguments. initView keeps the base tap-to-close, requests the preview and observes
 * previewData. Unlike BackgroundDialog, null arguments do not dismiss it.
 */
package cn.bellevio.account.mall.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import cn.bellevio.account.R
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.image.newVersion.GlideUtil

class BubbleDialog : BaseMallDialog() {
    companion object {
        fun showDialog(fragmentManager: FragmentManager?, decorationId: Long) {
            if (null == fragmentManager) {
                return
            }

            val bubbleDialog = BubbleDialog()
            bubbleDialog.arguments = Bundle().apply {
                // This is the same key text as BackgroundDialog.KEY_DECORATION_ID, written out
                // here, so renaming one means renaming both.
                this.putLong("KEY_DECORATION_ID", decorationId)
            }
            bubbleDialog.dialogAnimType = DialogAnimTypeConstants.NO_ANIM
            fragmentManager.beginTransaction().add(bubbleDialog, "").commitAllowingStateLoss()
        }
    }

    override fun getInflateView(): Int = R.layout.dialogfragment__bubble

    override fun initView(view: View) {
        super.initView(view)
        arguments?.getLong("KEY_DECORATION_ID")?.also {
            viewModel.reqDecorationPreview(it)
        }

        viewModel.previewData.observe(this, Observer {
            // If the key list is empty, the image view keeps whatever the layout gave it.
            if (it.previewImageKey.isNotEmpty()) {
                GlideUtil.show(it.previewImageKey[0], requireView().findViewById<ImageView>(R.id.img_bubble))
            }
        })
    }

    override fun changeAlphaOffset(alpha: Float): Float {
        return 0.5f
    }
}
