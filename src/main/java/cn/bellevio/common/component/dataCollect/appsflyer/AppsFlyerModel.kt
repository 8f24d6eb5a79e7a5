/*
 * Wraps the AppsFlyer SDK singleton for attribution and event tracking. init registers a listener
 * that only logs attribution results, initialises the SDK with the dev key and starts tracking,
 * then sets the customer user id from UserManager if none is stored yet. trackLogin and
 * trackRegister send af_ events with a small value map. trackRegister sets the customer user id
 * first, so the registration event carries the new uid.
 */
package cn.bellevio.common.component.dataCollect.appsflyer

import android.content.Context
import android.text.TextUtils
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.user.UserManager
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.AppsFlyerProperties

class AppsFlyerModel {
    companion object {
        fun init(context: Context, devKey: String) {
            val conversionDataListener: AppsFlyerConversionListener =
                object : AppsFlyerConversionListener {
                    override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
                        LogUtil.d("AppsFlyer", "onConversionDataSuccess: $conversionData")
                    }

                    override fun onConversionDataFail(errorMessage: String) {}
                    override fun onAppOpenAttribution(conversionData: Map<String, String>) {
                        LogUtil.d("AppsFlyer", "onConversionDataSuccess: $conversionData")
                    }

                    override fun onAttributionFailure(errorMessage: String) {
                        LogUtil.d("AppsFlyer", "onAttributionFailure: $errorMessage")
                    }
                }
            val instance = AppsFlyerLib.getInstance()
            instance.registerConversionListener(context, conversionDataListener)
            // 设置 devKey
            instance.init(devKey, conversionDataListener, context)
            instance.startTracking(context)
            // The uid is only set when the stored AppUserId property is null or empty, so an id
            // already present is not overwritten; a logged-out user leaves it unset here.
            if (TextUtils.isEmpty(AppsFlyerProperties.getInstance().getString("AppUserId"))) {
                // 重新设置 uid，如果用户已经登录
                if (UserManager.getInstance().isLogin) {
                    // Relies on userBase being non-null whenever isLogin is true, since the !!
                    // throws otherwise. The Int uid is sent as its decimal string, e.g. 1024
                    // becomes "1024".
                    instance.setCustomerUserId(UserManager.getInstance().userBase!!.uid.toString())
                }
            }
        }

        fun trackLogin(context: Context, desc: String) {
            val eventValue: MutableMap<String, Any> = HashMap()
            eventValue["af_description"] = desc
            AppsFlyerLib.getInstance().trackEvent(context, "af_login", eventValue)
        }

        /**
         * AppsFlyer 统计注册信息 提交 UID
         * @param uid 用户UID
         * @param loginType 注册方式
         * @param desc 注册描述
         */
        fun trackRegister(
            context: Context,
            uid: Int,
            loginType: String,
            desc: String
        ) {
            val eventValue: MutableMap<String, Any> = HashMap()
            eventValue["af_registration_method"] = loginType
            eventValue["af_description"] = desc
            // Set before trackEvent so that the registration event is attributed to this uid.
            AppsFlyerLib.getInstance().setCustomerUserId(uid.toString())
            AppsFlyerLib.getInstance()
                .trackEvent(context, "af_complete_registration", eventValue)
        }
    }
}
