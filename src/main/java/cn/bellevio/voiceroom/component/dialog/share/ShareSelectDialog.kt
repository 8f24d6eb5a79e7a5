/*
 * Shows a bottom sheet of share targets (friends in the app, Facebook, WhatsApp, Twitter and
 * Instagram) for one scene and parameter. showDialog fills the instance fields and adds the dialog
 * to the caller's child fragment manager. initView then wires each item and asks
 * ShareSelectDialogViewModel for the external share config, which arrives asynchronously into
 * mShareConfig. Until that config arrives, the external targets only close the sheet without
 * sharing. Instagram first downloads the config's image and shares the bitmap, closing the sheet
 * only after the image has loaded.
 */
package cn.bellevio.voiceroom.component.dialog.share

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import cn.bellevio.bibi.proto.ShareConfigOutApp
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.component.image.ImageLoaderProxy
import cn.bellevio.common.component.image.ImageLoadingListener
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.share.ShareUtils
import cn.bellevio.voiceroom.R

import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.CallbackManager

class ShareSelectDialog : BaseDialogFragment() {
    /**
     * Scene and parameter go both to the friends screen and to the share config request; the
     * parameter also forms the Instagram caption.
     */
    private var mShareScene :String = ""
    private var mShareParam:String = ""
    /**
     * Set by the share config observer; null until the response arrives.
     */
    private var mShareConfig:ShareConfigOutApp? = null
    /**
     * Host for the Facebook share; it is dereferenced with !!, so it must be set through
     * showDialog.
     */
    private var mFragment: Fragment? = null
    private var mFacebookCallbackManager: CallbackManager? = null
    /**
     * Scoped to this dialog, so the config request and its LiveData live as long as the dialog
     * does.
     */
    private val mShareViewModel: ShareSelectDialogViewModel by lazy {
        ViewModelProvider(this)
            .get(ShareSelectDialogViewModel::class.java)
    }
    companion object {
        @JvmStatic
        fun showDialog(
                fragment: Fragment,
                shareScene: String,
                shareParam: String,
                facebookShareCallback: CallbackManager
        ) {
            val fragmentManager = fragment.childFragmentManager
            val shareSelectDialog = ShareSelectDialog()
            shareSelectDialog.mFragment = fragment
            shareSelectDialog.mShareScene = shareScene
            shareSelectDialog.mShareParam = shareParam
            shareSelectDialog.mFacebookCallbackManager = facebookShareCallback
            // The fields are set on the instance directly before the add; the tag is empty, and
            // the commit is allowed after the host has saved its state.
            fragmentManager.beginTransaction().add(
                    shareSelectDialog,
                    ""
            ).commitAllowingStateLoss()
        }
    }

    override fun getInflateView(): Int {
        return R.layout.share_select_dialog
    }

    override fun initView(view: View) {
        // Opens the friends screen by route, passing scene and param under the share_friends keys,
        // then closes this sheet.
        requireView().findViewById<LinearLayout>(R.id.share_select_dialog_friends_item)
                .setOnClickListener { v: View? ->
                    val bundle = Bundle()
                    bundle.putString("share_friends_scene", mShareScene)
                    bundle.putString("share_friends_param", mShareParam)
                    ARouter.getInstance()
                            .build("/voiceroom/share_friends")
                            .with(bundle)
                            .navigation(activity)
                    dismissAllowingStateLoss()
                }
        requireView().findViewById<LinearLayout>(R.id.share_select_dialog_facebook_item)
                .setOnClickListener { v: View? ->
                    if (mShareConfig != null) {
                        ShareUtils().shareToFacebook(
                                mFragment!!,
                                mFacebookCallbackManager,
                                mShareConfig!!
                        )
                    }
                    dismissAllowingStateLoss()
                }
        requireView().findViewById<LinearLayout>(R.id.share_select_dialog_whatsapp_item)
                .setOnClickListener { v: View? ->
                    if (mShareConfig != null) {
                        // activity is cast to Activity, so a tap must come while the dialog is
                        // attached or the cast throws.
                        ShareUtils().shareToWhatsApp(
                                activity as Activity,
                                mShareConfig!!
                        )
                    }
                    dismissAllowingStateLoss()
                }
        requireView().findViewById<LinearLayout>(R.id.share_select_dialog_twitter_item)
                .setOnClickListener { v: View? ->
                    if (mShareConfig != null) {
                        ShareUtils().shareToTwitter(activity as Activity, mShareConfig!!)
                    }
                    dismissAllowingStateLoss()
                }
        requireView().findViewById<LinearLayout>(R.id.share_select_dialog_instagram_item)
                .setOnClickListener { v: View? ->
                    if (mShareConfig != null) {
                        // Unlike the other items, the sheet is not closed here; closing waits for
                        // the image-load callback.
                        loadImageToShare(mShareConfig!!.imageUrl)
                    }
                }
        // The observer is registered before the request below is sent, so the response is not
        // missed.
        mShareViewModel.shareInfoLiveData.observe(this) { rspShareConfigGet ->
            mShareConfig = rspShareConfigGet.shareConfig
        }
        // Runs on each view setup; the config it yields feeds all four external targets.
        mShareViewModel.reqShareConfig(mShareScene, mShareParam)
    }

    override fun changeAlphaOffset(alpha: Float): Float {
        // Ignores the incoming alpha and always returns 0.5.
        return 0.5f
    }

    override fun onStart() {
        super.onStart()
        // Layout is applied in onStart, once the dialog window exists: pinned to the bottom, full
        // screen width, 245 dp tall.
        val window = dialog?.window
        val windowParams = window?.attributes
        windowParams?.gravity = Gravity.BOTTOM
        windowParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams?.height = DisPlayUtil.dp2px(245)
        window?.attributes = windowParams
    }

    /**
     * 加载图片用于 share instgram
     */
    private fun loadImageToShare(imgUrl: String?) {
        ImageLoaderProxy.getInstance().loadImage(imgUrl, object : ImageLoadingListener {
            /**
             * 图片请求完成
             */
            override fun onLoadingComplete(arg0: Any?, bitmap: Bitmap) {
                LogUtil.e("000000","ShareSelectDialog   loadImageToShare  Line 105    onLoadingComplete   ")
                // If the fragment has been detached by the time the image arrives, nothing is
                // shared and the sheet is not dismissed.
                val hostActivity = activity ?: return
                dismissAllowingStateLoss()
                // The caption is "Room ID: " followed by the share parameter, so a parameter of
                // 1234 gives "Room ID: 1234".
                ShareUtils().shareToInstagram(
                    hostActivity,
                    "Room ID: $mShareParam",
                    bitmap
                )
            }

            // A failed load only logs, leaving the sheet open so the user can tap again or choose
            // another target.
            override fun onLoadingFailed(arg0: String?) {
                LogUtil.e("000000","ShareSelectDialog   Line 117    onLoadingFailed   arg0:  $arg0")
            }

            override fun onLoadingCancelled(arg0: String?, arg1: View?) {}
            override fun onLoadingStarted(arg0: String?) {
            }
        })
    }



}
