/*
 * Previews a decoration over the current user's avatar. showDialog adds the dialog with the id in
 * its arguments. initView requests the preview and observes previewData. The observer draws the
 * decoration into img_pendant, as a Lottie animation or the first still image, and the avatar into
 * img_head.
 */
package cn.bellevio.account.mall.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.lottie.LottieImageLoader
import cn.bellevio.common.component.user.UserManager
import com.airbnb.lottie.LottieAnimationView
import com.makeramen.roundedimageview.RoundedImageView

class PendantDialog : BaseMallDialog() {

    companion object {
        fun showDialog(fragmentManager: FragmentManager?, decorationId: Long) {
            if (null == fragmentManager) {
                return
            }

            val pendantDialog = PendantDialog()
            pendantDialog.arguments = Bundle().apply {
                this.putLong("KEY_DECORATION_ID", decorationId)
            }
            pendantDialog.dialogAnimType = DialogAnimTypeConstants.NO_ANIM
            fragmentManager.beginTransaction().add(pendantDialog, "").commitAllowingStateLoss()
        }
    }

    override fun getInflateView(): Int = R.layout.dialogfragment__pendant

    override fun initView(view: View) {
        super.initView(view)
        arguments?.getLong("KEY_DECORATION_ID")?.also {
            viewModel.reqDecorationPreview(it)
        }


        // Each emission reloads both the decoration and the avatar.
        viewModel.previewData.observe(this, Observer {
            if (it.isAnimation == Bool.TRUE) {
                requireView().findViewById<LottieAnimationView>(R.id.img_pendant).also { imgView ->
                    LottieImageLoader.displayImage(it.previewAnimationKey, imgView)
                }
            } else {
                if (it.previewImageKey.isNotEmpty()) {
                    // Glide can draw into the LottieAnimationView because it is an ImageView. If
                    // there are no image keys, the pendant view keeps its layout content.
                    GlideUtil.show(it.previewImageKey[0], requireView().findViewById<LottieAnimationView>(R.id.img_pendant))
                }
            }

            val user = UserManager.instance.getUserBase()
            // A missing user passes a null URL, with mrtx_man given alongside it.
            GlideUtil.show(user?.avatarUrl, requireView().findViewById<RoundedImageView>(R.id.img_head), R.drawable.mrtx_man)
        })
    }

    override fun onDestroyView() {
        // The animation is cancelled before the base teardown runs.
        view?.findViewById<LottieAnimationView>(R.id.img_pendant)?.cancelAnimation()
        super.onDestroyView()
    }

    /**
     * Returns a fixed 0.5 whatever alpha is, as BackgroundDialog and BubbleDialog do.
     */
    override fun changeAlphaOffset(alpha: Float): Float {
        return 0.5f
    }
}
