/*
 * Builds the Head request header that describes the user, app and device. It holds the uid,
 * platform, app version, language tag, time zone offset, SDK level, a composite device id, brand
 * and analytics ids. init stores one snapshot in the shared head field. getClearedUserInfoHead
 * builds a new header with uid 0 and leaves head unchanged. Values are read when each header is
 * built, so later changes are not reflected in head until init runs again.
 */
package cn.bellevio.common.utils.head

import android.os.Build
import android.provider.Settings

import cn.bellevio.base.BaseApplication
import cn.bellevio.bibi.proto.Head
import cn.bellevio.bibi.proto.PhoneSystem
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.language.LanguageUtil

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

import java.util.TimeZone

object HeadUtil {

    /**
     * Null until init is called.
     */
    var head: Head? = null

    fun init() {
        // Null analytics ids from SensorsDataAPI become empty strings.
        head = Head(
            uid = UserManager.instance.uid,
            phoneSystem = PhoneSystem.ANDROID,
            appVersion = AppManager.instance.appVersionName,
            language = LanguageUtil.getLanguageTag(),
            timeZone = TimeZone.getDefault().rawOffset,
            osVersion = Build.VERSION.SDK_INT.toString(),
            deviceId = getDeviceId(),
            phoneBrand = Build.BRAND,
            scAnonymousId = SensorsDataAPI.sharedInstance().anonymousId ?: "",
            scDistinctId = SensorsDataAPI.sharedInstance().distinctId ?: ""
        )
    }


    /**
     * 获取设备ID
     */
    fun getDeviceId(): String {
        // The Settings android_id value is joined directly with manufacturer, model, brand and
        // device strings, with no separators.
        val androidId: String = Settings.System.getString(
            BaseApplication.instance.contentResolver, "android_id"
        )
            .plus(Build.MANUFACTURER)
            .plus(Build.MODEL)
            .plus(Build.BRAND)
            .plus(Build.DEVICE)
        return androidId
    }

    /**
     * 刷新接口了清除调用后的请求头
     */
    fun getClearedUserInfoHead(): Head =
        Head(
            uid = 0,
            phoneSystem = PhoneSystem.ANDROID,
            appVersion = AppManager.instance.appVersionName,
            language = LanguageUtil.getLanguageTag(),
            timeZone = TimeZone.getDefault().rawOffset,
            osVersion = Build.VERSION.SDK_INT.toString(),
            deviceId = getDeviceId(),
            phoneBrand = Build.BRAND,
            scAnonymousId = SensorsDataAPI.sharedInstance().anonymousId ?: "",
            scDistinctId = SensorsDataAPI.sharedInstance().distinctId ?: ""
        )
}
