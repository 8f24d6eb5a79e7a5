/*
 * Shows a full-screen preview of a background decoration. showDialog packs the decoration id into
 * the arguments and adds the dialog. onActivityCreated asks the view model for that preview, and
 * the previewData observer draws either a Lottie animation or the first still image into one
 * LottieAnimationView. A tap on the root closes it through the base class, and onDestroyView
 * cancels the animation.
 */
package cn.bellevio.account.mall.dialog

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.lottie.LottieImageLoader
import cn.bellevio.common.utils.wire.WireUtil
import com.airbnb.lottie.LottieAnimationView

class BackgroundDialog : BaseMallDialog() {

    companion object {
        /**
         * Without a FragmentManager nothing is shown. commitAllowingStateLoss lets the add go
         * through even after the host's state is saved, though the dialog is then not restored
         * with that state.
         */
        fun showDialog(fragmentManager: FragmentManager?, decorationId: Long) {
            if (null == fragmentManager) {
                return
            }

            val backgroundDialog = BackgroundDialog()
            backgroundDialog.arguments = Bundle().apply {
                this.putLong(KEY_DECORATION_ID, decorationId)
            }
            backgroundDialog.dialogAnimType = DialogAnimTypeConstants.NO_ANIM
            fragmentManager.beginTransaction().add(backgroundDialog, "").commitAllowingStateLoss()
        }

        /**
         * BubbleDialog, EnterMallDialog and PendantDialog spell out the same key text instead of
         * using this constant, so a change here must be made there too.
         */
        const val KEY_DECORATION_ID = "KEY_DECORATION_ID"
    }

    override fun getInflateView(): Int = R.layout.dialogfragment__background

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bundle.getLong returns 0 for a missing key, so only null arguments reach the dismiss
        // branch.
        arguments?.getLong(KEY_DECORATION_ID)?.also {
            viewModel.reqDecorationPreview(it)
        } ?: dismissAllowingStateLoss()

        viewModel.previewData.observe(this, Observer { previewItem ->
            previewItem.isAnimation.also loadLottie@{ isAnimation ->
                if (isAnimation == Bool.TRUE) {
                    val url = previewItem.previewAnimationKey
                    requireView().findViewById<LottieAnimationView>(R.id.lottie).also {
                        LottieImageLoader.displayImage(url, it)
                    }

                } else {
                     previewItem?.let {
                         previewItem.previewImageKey?.let { keys ->
                             if (keys.isNotEmpty()) {
                                 // Only the first image key is used. LottieAnimationView is an
                                 // ImageView, so Glide can draw the still into the same view the
                                 // animation would use.
                                 GlideUtil.show(WireUtil.getString(previewItem.previewImageKey[0]), requireView().findViewById<LottieAnimationView>(R.id.lottie))
                             }
                         }
                     }
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // The window fills the screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<LottieAnimationView>(R.id.lottie)?.cancelAnimation()
    }

    /**
     * Returns 0.5 whatever alpha is passed in.
     */
    override fun changeAlphaOffset(alpha: Float): Float {
        return 0.5f
    }
}
