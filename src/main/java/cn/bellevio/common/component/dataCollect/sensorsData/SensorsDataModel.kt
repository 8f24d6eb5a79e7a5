/*
 * Thin static wrapper over the Sensors Data SDK. init must run first: it starts the SDK with the
 * server URL and auto-track options and registers super properties, and every other method goes
 * through SensorsDataAPI.sharedInstance(). appClick and appViewScreen build a one-key JSONObject
 * and pass it to track. The timer methods forward an event name straight to the SDK.
 */
package cn.bellevio.common.component.dataCollect.sensorsData

import android.content.Context
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * 神策数据
 */
class SensorsDataModel {

    companion object {

        fun init(context: Context, saServerUrl: String, isDebug: Boolean) {
            val configOptions = SAConfigOptions(saServerUrl)
            // 打开自动采集事件
            configOptions.setAutoTrackEventType(3).enableLog(isDebug)
            //初始化 SDK
            SensorsDataAPI.startWithConfigOptions(context, configOptions)
            initPublicProperties()
        }

        private fun initPublicProperties() {
            // 初始化公共属性
            val commonProperty = JSONObject()
            // 把设置的每个属性，添加到每一个事件中
            SensorsDataAPI.sharedInstance().registerSuperProperties(commonProperty)
        }

        fun appClick(elementName: String) {
            val properties = JSONObject()
            // The backslash escapes Kotlin's string template, so the key is the literal text
            // $element_name, and the event name below is built the same way.
            properties.put("\$element_name", elementName)
            track("\$AppClick", properties)
        }


        fun appViewScreen(screenName: String) {
            val properties = JSONObject()
            properties.put("\$screen_name", screenName)
            track("\$AppViewScreen", properties)
        }

        fun track(action: String, properties: JSONObject? = null) {
            SensorsDataAPI.sharedInstance().track(action, properties)
        }


        /**
         * Timers are keyed by eventName, so pause, resume, end and remove must use the same name
         * as the start call.
         */
        fun trackTimerStart(eventName: String) {
            SensorsDataAPI.sharedInstance().trackTimerStart(eventName)
        }


        fun trackTimerPause(eventName: String) {
            SensorsDataAPI.sharedInstance().trackTimerPause(eventName)
        }


        fun trackTimerResume(eventName: String) {
            SensorsDataAPI.sharedInstance().trackTimerResume(eventName)
        }


        fun trackTimerEnd(eventName: String, properties: JSONObject? = null) {
            SensorsDataAPI.sharedInstance().trackTimerEnd(eventName, properties)
        }


        fun trackTimerRemove(eventName: String) {
            SensorsDataAPI.sharedInstance().removeTimer(eventName)
        }


    }


}
