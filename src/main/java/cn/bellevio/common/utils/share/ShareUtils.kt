/*
 * Sends share content to Facebook through its ShareDialog, or to Instagram, WhatsApp and Twitter
 * through ACTION_SEND intents, and reports the outcome with localized toasts. The text-based
 * targets build the same message: a formatted string from the config's text and param, plus a link
 * made from fixH5Url("share") followed by the config's jumpUrl. Each intent-based target first
 * asks checkAppInstalled whether its package exists and, if not, returns after a toast. Instagram
 * instead receives a flagged bitmap, written to the app's external files directory and exposed
 * through a FileProvider URI.
 */
package cn.bellevio.common.utils.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import cn.bellevio.bibi.proto.ShareConfigOutApp
import cn.bellevio.common.R
import cn.bellevio.common.component.webview.fixH5Url
import cn.bellevio.common.utils.FileUtil
import cn.bellevio.common.utils.ImageUtils
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import java.io.File

class ShareUtils {

    /**
     * 调用facebook的分享功能
     */
    fun shareToFacebook(fragment: Fragment, callbackManager: CallbackManager?, shareConfig: ShareConfigOutApp) {
        val shareDialog = ShareDialog(fragment)

        // Without a callback manager the dialog still opens, but no toast follows the outcome.
        callbackManager?.let { cbm ->
            shareDialog.registerCallback(cbm, object : FacebookCallback<Sharer.Result> {

                override fun onSuccess(result: Sharer.Result) {
                    ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_share_success))
                }

                override fun onCancel() {
                    ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_share_cancel))
                }

                // An error that has no message produces no toast at all.
                override fun onError(error: FacebookException) {
                    error.message?.let {
                        ToastUtil.toastMessage(it)
                    }
                }

            })
        }

        val shareText = StringUtil.getString(R.string.str_rooms_share_content, shareConfig.text, shareConfig.param)
        val shareLink = fixH5Url("share") + shareConfig.jumpUrl
        val content = ShareLinkContent.Builder()
            .setContentUrl(Uri.parse(shareLink))
            .setQuote(shareText)
            .build()

        // If the dialog cannot show link content, the method returns without sharing or any
        // feedback.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            shareDialog.show(content)
        }
    }

    /**
     * 判断所在APP有无Instagram安装并去调取Instagram
     */
    fun shareToInstagram(activity: Activity, flag: String, bitmap: Bitmap) {
        if (!checkAppInstalled(activity, "com.instagram.android")) {
            ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_share_without_application))
            return
        }

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            setPackage("com.instagram.android")
        }

        shareIntent.type = "image/*"

        val bitmapWithFlag = ImageUtils.addShareFlag(bitmap, flag)

        // A timestamp name gives each share a new file, and this class never deletes the files it
        // writes.
        val imgName = "${System.currentTimeMillis()}.jpg"
        // If external storage is unavailable, getFilePath returns an empty parent path.
        val file = File(getFilePath(activity), imgName)

        // Only a result of 0 is treated as a successful save; any other value ends without sharing
        // or a toast.
        if (FileUtil.saveBitmap(file, bitmapWithFlag) == 0) {
            shareIntent.putExtra(
                Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity, "com.bellevio.bibi.fileprovider", file)
            )
            // A chooser wraps the intent even though the package is already fixed to Instagram.
            activity.startActivity(Intent.createChooser(shareIntent, "Share to"))
        }
    }

    /**
     * 通过Intent调起WhatsApp分享
     */
    fun shareToWhatsApp(activity: Activity, shareConfig: ShareConfigOutApp) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        if (!checkAppInstalled(activity, "com.whatsapp")) {
            ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_share_without_application))
            return
        }

        val shareText = StringUtil.getString(R.string.str_rooms_share_content, shareConfig.text, shareConfig.param)
        val shareLink = fixH5Url("share") + shareConfig.jumpUrl
        val content = "$shareText\n$shareLink"

        shareIntent.run {
            setPackage("com.whatsapp")
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, content)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // If the launch fails, for example because no activity matches, the user gets a generic
        // failure toast instead of a crash.
        try {
            activity.startActivity(shareIntent)
        } catch (e: Exception) {
            ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_tips_share_fail_unknow))
        }
    }

    /**
     * 通过Intent调起Twitter分享
     */
    fun shareToTwitter(activity: Activity, shareConfig: ShareConfigOutApp) {
        if (!checkAppInstalled(activity, "com.twitter.android")) {
            ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_share_without_application))
            return
        }

        val shareText = StringUtil.getString(R.string.str_rooms_share_content, shareConfig.text, shareConfig.param)
        val shareLink = fixH5Url("share") + shareConfig.jumpUrl
        val content = "$shareText\n$shareLink"

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            setPackage("com.twitter.android")
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, content)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        // This launch is not wrapped in a catch, so any failure propagates to the caller.
        activity.startActivity(shareIntent)
    }

    /**
     * Returns false for a null or empty name, or when the package manager reports the package as
     * unknown.
     */
    private fun checkAppInstalled(activity: Activity, pkgName: String?): Boolean {
        if (pkgName.isNullOrEmpty()) return false
        var info: PackageInfo? = null
        try {
            info = activity.packageManager.getPackageInfo(pkgName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

        return info != null
    }

    /**
     * Returns an empty string when getExternalFilesDir yields null.
     */
    private fun getFilePath(context: Context): String {
        return context.getExternalFilesDir(null)?.absolutePath ?: ""
    }

}
