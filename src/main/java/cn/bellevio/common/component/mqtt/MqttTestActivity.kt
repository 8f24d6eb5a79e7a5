/*
 * Manual test screen for the MQTT layer. Each of five buttons calls one MqttManager operation on
 * the fixed topic "test", then reports the click to Sensors Data auto-tracking. Only button1 opens
 * a connection, using a fixed account, and it subscribes once that connection succeeds. The other
 * buttons subscribe, unsubscribe or clear on whatever connection already exists, so they are meant
 * to be pressed after button1.
 */
package cn.bellevio.common.component.mqtt

import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import cn.bellevio.base.BaseApplication
import cn.bellevio.common.R

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MqttTestActivity:AppCompatActivity() {
    /**
     * Refers to the MqttManager object itself, so every handler acts on one shared instance.
     */
    val mqttManager: MqttManager = MqttManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mqtt_test_activity)

        // Built once per onCreate and reused by every tap on button1.
        val account = MqttAccount.Build("admin","admin", "admin").build()
        findViewById<Button>(R.id.button1).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view : View){
                mqttManager.connect(
                    BaseApplication.getInstance(),
                    account,object : MqttConnectCallback {
                        // Subscribing inside the callback ties it to a reported success, so a
                        // failed connect never attempts a subscription.
                        override fun onSuccess() {
                            mqttManager.subscribe("test")
                        }

                        // A failed connection is dropped silently, with no message and no retry.
                        override fun onFail(msg: String) {
                        }

                    })
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        })

        findViewById<Button>(R.id.button2).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view : View){
                mqttManager.subscribe("test")
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        })
        // Does the same as button2.
        findViewById<Button>(R.id.button5).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view : View){
                mqttManager.subscribe("test")
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        })
        findViewById<Button>(R.id.button3).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view : View){
                mqttManager.unsubscribe("test")
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        })
        findViewById<Button>(R.id.button4).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view : View){
                mqttManager.clear()
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        })
    }
}
