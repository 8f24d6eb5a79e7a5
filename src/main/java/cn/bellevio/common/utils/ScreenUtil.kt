/*
 * Exposes the screen's pixel size and hides or shows the soft keyboard through InputMethodManager.
 */
package cn.bellevio.common.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import cn.bellevio.base.BaseApplication

object ScreenUtil {
    /**
     * JvmName renames the generated getter, which would otherwise clash on the JVM with the
     * explicit getDeviceWidth function below; the value is read once, when the object is first
     * used, and changes only if reassigned.
     */
    @get:JvmName("deviceWidth")
    var deviceWidth: Int = BaseApplication.instance.resources.displayMetrics.widthPixels

    @get:JvmName("deviceHeight")
    var deviceHeight: Int = BaseApplication.instance.resources.displayMetrics.heightPixels

    fun getDeviceWidth(): Int = deviceWidth

    fun getDeviceHeight(): Int = deviceHeight

    /**
     * Does nothing when either argument is null; otherwise requests a hide for each view's window
     * token.
     */
    fun hideSoftKeyboard(context: Context?, viewList: List<View>?) {
        viewList ?: return
        context ?: return
        //隐藏键盘
        val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        viewList.forEach {
            im.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * 展开键盘
     */
    fun showSoftKeyboard(context: Context, view: View?) {
        val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.showSoftInput(view, 0)
    }
}
