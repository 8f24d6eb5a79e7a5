/*
 * Holds screen metrics and device identifier fields in a lazily created singleton, using the same
 * synchronized-getter pattern as AppManager. init copies the display density and pixel size from
 * the given context's resources. Until it runs, density is 1.0 and the width and height are 0. No
 * code here fills the identifier fields, so they keep their empty-string values.
 */
package cn.bellevio.common.component.sys

import android.content.Context

class PhoneManager private constructor() {

    var density: Float = 1.0f // 屏幕密度
    var deviceWidth = 0 // 屏幕宽度（px）
    var deviceHeight = 0 // 屏幕高度（px）
    var deviceId = ""
    val imei = ""
    var androidID = ""
    val serialNum = ""
    val macAddress = ""


    /**
     * The values come from the resources of the context passed in, so they reflect its display
     * metrics at the time of the call and are not updated afterwards.
     */
    fun init(context: Context) {
        val resources = context.resources
        density = resources.displayMetrics.density
        deviceHeight = resources.displayMetrics.heightPixels
        deviceWidth = resources.displayMetrics.widthPixels
    }

    companion object {
        private var sInstance: PhoneManager? = null
            @Synchronized get() {
                if (field == null) {
                    field = PhoneManager()
                }
                return field
            }

        @get:JvmName("instance")
        val instance: PhoneManager
            get() = getInstance()

        @JvmStatic
        @Synchronized
        fun getInstance(): PhoneManager {
            // The synchronized getter always creates the instance first, so the assertion cannot
            // fail.
            return sInstance!!
        }
    }
}
