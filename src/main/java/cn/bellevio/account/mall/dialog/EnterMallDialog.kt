/*
 * Plays a full-screen entry preview for a decoration. showDialog adds the dialog with the id in
 * its arguments. initView hooks the Lottie view so the dialog dismisses itself when playback ends.
 * onActivityCreated requests the preview and fills the views once previewData arrives. The
 * observer loads the animation when flagged, builds the entry text from the current user's
 * nickname, sets an optional background image and animates the text in. onDestroyView stops both
 * animations.
 */
package cn.bellevio.account.mall.dialog

import android.animation.Animator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.image.ImageLoaderProxy
import cn.bellevio.common.component.lottie.LottieImageLoader
import cn.bellevio.common.component.user.UserManager
import com.airbnb.lottie.LottieAnimationView

class EnterMallDialog : BaseMallDialog() {

    companion object {
        fun showDialog(fragmentManager: FragmentManager?, decorationId: Long) {
            if (null == fragmentManager) {
                return
            }

            val enterMallDialog = EnterMallDialog()
            enterMallDialog.arguments = Bundle().apply {
                this.putLong("KEY_DECORATION_ID", decorationId)
            }
            enterMallDialog.dialogAnimType = DialogAnimTypeConstants.NO_ANIM

            fragmentManager.beginTransaction().add(enterMallDialog, "").commitAllowingStateLoss()
        }
    }

    override fun getInflateView(): Int = R.layout.dialogfragment__enter

    override fun initView(view: View) {
        super.initView(view)

        // The end of Lottie playback closes the dialog; repeat, cancel and start events are
        // ignored.
        requireView().findViewById<LottieAnimationView>(R.id.lottie_anim).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            // 已知晓不做处理
            }

            override fun onAnimationEnd(animation: Animator?) {
                dismissAllowingStateLoss()
            }

            override fun onAnimationCancel(animation: Animator?) {
            // 已知晓不做处理
            }

            override fun onAnimationStart(animation: Animator?) {
            // 已知晓不做处理
            }

        })


    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        arguments?.getLong("KEY_DECORATION_ID")?.also {
            viewModel.reqDecorationPreview(it)
        }

        viewModel.previewData.observe(this, Observer { previewItem ->
            if (previewItem.isAnimation == Bool.TRUE) {
                requireView().findViewById<LottieAnimationView>(R.id.lottie_anim).also {
                    LottieImageLoader.displayImage(previewItem.previewAnimationKey, it)
                }
            }

            val userBase = UserManager.instance.getUserBase()
            // Nicknames longer than 8 characters are cut, so "Alexandria" becomes "Alexandr". A
            // missing user gives an empty nick, leaving just " enters the room".
            val nick = (userBase?.nick ?: "").let {
                if (it.length > 8) it.substring(0, 8) else it
            }
            val content = nick + " enters the room"
            requireView().findViewById<TextView>(R.id.tv_content).also {
                // The decoration message is appended right after the fixed phrase, with no
                // separator.
                it.text = content + previewItem.decorationMessage
            }

            // An empty list or an empty first key skips this call, so the text keeps its layout
            // background. Otherwise the first key is loaded together with fjcg_mrrc.
            if (previewItem.previewImageKey.isNotEmpty() && !TextUtils.isEmpty(previewItem.previewImageKey[0])) {
                ImageLoaderProxy.getInstance().displayImageBackground(previewItem.previewImageKey[0], requireView().findViewById<TextView>(R.id.tv_content), R.drawable.fjcg_mrrc)
            }

            // The mall_enter_tv animation is started and the text is then made visible, so each
            // previewData emission replays the entry animation.
            AnimationUtils.loadAnimation(context, R.anim.mall_enter_tv).also {
                requireView().findViewById<TextView>(R.id.tv_content).startAnimation(it)
            }

            requireView().findViewById<TextView>(R.id.tv_content).also {
                it.visibility = View.VISIBLE
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both the Lottie playback and the text animation are stopped, because their views are
        // being torn down.
        view?.findViewById<LottieAnimationView>(R.id.lottie_anim)?.cancelAnimation()
        view?.findViewById<TextView>(R.id.tv_content)?.clearAnimation()
    }

    override fun onStart() {
        super.onStart()
        // The window is stretched to fill the screen once the dialog exists.
        dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
