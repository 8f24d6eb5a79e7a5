/*
 * Shows a centered, non-cancelable update prompt and decides in toShow whether to add it at all,
 * using the server's forced flag and a version code kept in MMKV. toShow has to run before the
 * view is built, because initView reads isForcedUpdate to hide or show the close image. The button
 * and the close image only invoke updateCallback and closeCallback.
 */
package cn.bellevio.bibilive.component.updateversion

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView

import androidx.fragment.app.FragmentManager

import cn.bellevio.bibi.proto.AppVersion
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibilive.R
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.utils.DisPlayUtil

import com.tencent.mmkv.MMKV

class UpdateVersionDialog : BaseDialogFragment() {

    companion object {
        /**
         * Read by toShow; this class never writes it.
         */
        const val KEY_LAST_REQUEST_NEW_VERSION_CODE = "key_last_request_new_version_code"
    }

    var updateCallback: (() -> Unit)? = null
    var closeCallback: (() -> Unit)? = null

    /**
     * Set in toShow before the add transaction commits, so initView sees the chosen mode.
     */
    private var isForcedUpdate = false

    override fun initView(view: View) {
        if (isForcedUpdate) {
            view.findViewById<ImageView>(R.id.update_version_close_img).visibility = View.GONE
        } else {
            view.findViewById<ImageView>(R.id.update_version_close_img).visibility = View.VISIBLE
        }
        view.findViewById<Button>(R.id.update_version_positive_btn).setOnClickListener {
            updateCallback?.invoke()
        }
        view.findViewById<ImageView>(R.id.update_version_close_img).setOnClickListener {
            closeCallback?.invoke()
        }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        params?.gravity = Gravity.CENTER
        params?.width = DisPlayUtil.dp2px(300)
        window?.attributes = params
        // With this false, back presses and outside taps do not dismiss the dialog, so in forced
        // mode the update button is the only control left.
        isCancelable = false
    }

    override fun getInflateView(): Int = R.layout.update_version_dialog

    override fun changeAlphaOffset(alpha: Float): Float = 0.5f

    /**
     * 展示版本更新弹窗
     * @param fragmentManager
     * @param newAppVersion 最新版本信息
     * @return true展示弹窗 false不展示
     */
    fun toShow(fragmentManager: FragmentManager, newAppVersion: AppVersion): Boolean {
        // A forced update skips the stored-version check and is shown on every call.
        if (newAppVersion.isForcedUpdate == Bool.TRUE) {
            isForcedUpdate = true
            // commitAllowingStateLoss lets the add go ahead even after the host's state has been
            // saved, instead of throwing.
            fragmentManager.beginTransaction().add(this, "").commitAllowingStateLoss()
            return true
        }
        val lastRequestNewCode = MMKV.defaultMMKV().getInt(KEY_LAST_REQUEST_NEW_VERSION_CODE, -1)
        // Example: stored 12 with new 12 or 11 returns false; stored 12 with new 13 shows it; a
        // missing key (-1) or 0 never suppresses.
        if (lastRequestNewCode > 0 && lastRequestNewCode >= newAppVersion.versionCode) return false
        isForcedUpdate = false
        fragmentManager.beginTransaction().add(this, "").commitAllowingStateLoss()
        return true
    }
}
