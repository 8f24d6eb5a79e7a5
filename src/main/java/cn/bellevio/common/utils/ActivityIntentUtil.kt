/*
 * Starts Android screens. It opens the store listing, launches Activity classes with optional
 * Bundle extras (with or without a result), and routes to the voice room through ARouter. The
 * plain overloads pass FLAG_ACTIVITY_CLEAR_TOP to the overloads that take a flag. The only shared
 * state is startTime, which throttles entry into the voice room.
 */
package cn.bellevio.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 跳转
 */
object ActivityIntentUtil {

    /**
     * Time in ms of the last voice-room navigation. It starts at 0, so the first call passes the
     * 1-second check.
     */
    private var startTime: Long = 0

    fun jumpGooglePlay(context: Activity) {
        try {
            val uri = Uri.parse("market://details?id=cn.bellevio.bibi")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.setPackage("com.android.vending")
            // If no Play Store app can handle the market URI, it falls back to the web listing and
            // returns early. An exception from either start is caught and only printed.
            if (intent.resolveActivity(context.packageManager) == null) {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("https://play.google.com/store/apps/details?id=cn.bellevio.bibi")
                context.startActivity(intent)
                return
            }
            // NEW_TASK is added only on the store-app path; the web fallback intent carries no
            // flags.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * 跳转Activity 并等待结果
     *
     * @param activity    activity
     * @param pClass      跳转的类
     * @param pBundle     Bundle
     * @param requestCode requestCode
     */
    @JvmStatic
    fun openResultActivity(
        activity: Activity,
        pClass: Class<*>?,
        pBundle: Bundle?,
        requestCode: Int
    ) {
        // Delegates with CLEAR_TOP, so an existing instance of pClass in the task has the
        // activities above it cleared.
        openResultActivity(
            activity,
            pClass,
            pBundle,
            requestCode,
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        )
    }

    /**
     * 跳转Activity 并等待结果
     *
     * @param context     activity
     * @param pClass      跳转的类
     * @param pBundle     Bundle
     * @param requestCode requestCode
     * @param flag        Intent flags
     */
    fun openResultActivity(
        context: Activity,
        pClass: Class<*>?,
        pBundle: Bundle?,
        requestCode: Int,
        flag: Int
    ) {

        val intent = Intent(context, pClass)
        if (pBundle != null) {
            intent.putExtras(pBundle)
        }
        // Assigning flags replaces any flags already on the intent instead of adding to them.
        intent.flags = flag
        context.startActivityForResult(intent, requestCode)
    }

    /**
     * 通过 fragment 启动，结果回调到对应的 Fragment
     *
     * @param ctx         activity
     * @param fragment    fragment
     * @param pClass      跳转的类
     * @param requestCode requestCode
     * @param pBundle     Bundle
     */
    @JvmStatic
    fun openResultActivity(
        ctx: Activity?,
        fragment: Fragment,
        pClass: Class<*>?,
        requestCode: Int,
        pBundle: Bundle?
    ) {
        // ctx only supplies the package for the component; no flags are set on this path.
        val intent = Intent(ctx, pClass)
        if (pBundle != null) {
            intent.putExtras(pBundle)
        }
        // Starting from the fragment delivers onActivityResult to that fragment, not only to the
        // host activity.
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * 跳转Activity
     *
     * @param context activity
     * @param pClass  pClass
     * @param pBundle pBundle
     */
    @JvmStatic
    fun openActivity(context: Activity, pClass: Class<*>?, pBundle: Bundle?) {
        openActivity(context, pClass, pBundle, Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    fun openActivity(context: Activity, pClass: Class<*>?, pBundle: Bundle?, flag: Int) {
        val intent = Intent(context, pClass)
        if (pBundle != null) {
            intent.putExtras(pBundle)
        }
        intent.flags = flag
        context.startActivity(intent)
    }

    /**
     * Drops silently any call made within 1000 ms of the last navigation, and sends a null roomId
     * as 0. Example: calls at t=5000 and t=5600 ms mean only the first navigates, while a call at
     * t=6100 passes because 6100-5000 > 1000.
     */
    fun intentVoiceRoomActivity(context: Context?, roomId: Int?, from: Int = 0) {
        // 1 秒内不重复进入房间
        if ((System.currentTimeMillis() - startTime) > 1000) {
            val bundle = Bundle()
            bundle.putInt("KEY_ROOM_ID", roomId ?: 0)
            bundle.putInt("KEY_ROOM_FROM", from)
            ARouter.getInstance().build("/voiceroom/room_activity").with(bundle).navigation(context)
            // startTime is stamped only after navigation and only when the check passed, so
            // dropped calls don't extend the window.
            startTime = System.currentTimeMillis()
        }
    }
}
