/*
 * Measures MQTT round-trip delay. start() subscribes to a per-process test topic and publishes the
 * current time there every three seconds. Each echoed payload passed to catch_ becomes one delay
 * sample, and once there are ten samples, stop() unsubscribes, cancels the sender and reports the
 * first ten.
 */
package cn.bellevio.common.component.mqtt.testTool

import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.mqtt.MqttManager

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.json.JSONObject

class MqttTestTool {


    private var taskJob: Job? = null

    private val delays = mutableListOf<Long>()

    fun start(){

        // The loop runs i from 0 to 100 inclusive, so it sends at most 101 messages over about
        // five minutes.
        taskJob = GlobalScope.launch {
        //订阅Topic
        MqttManager.subscribe(MQTT_DELAY_TEST_TOPIC)

            //循环发送
            for (i in 0..100){
                if (isActive){
                    val sendTime = System.currentTimeMillis().toString()
                    MqttManager.publish(MQTT_DELAY_TEST_TOPIC,sendTime.toByteArray())
                    LogUtil.d("MqttTestTool","send > ${sendTime}")
                }

                delay(3000)
            }
        }

    }

    fun catch_(event:String){
        try {
            LogUtil.d("MqttTestTool","catch > ${event}")
            // Both timestamps come from this device's clock: a message sent at 1000 and caught at
            // 1250 gives 250 ms. A payload that is not a number throws and is ignored.
            val result = System.currentTimeMillis() - event.toLong()
            delays.add(result)
            if (delays.size>=10){
                stop()
            }
        }catch (e: Exception){}
    }

    private fun stop(){
        //取消订阅
        MqttManager.unsubscribe(MQTT_DELAY_TEST_TOPIC);
        //取消任务
        taskJob?.cancel()
        updataDate()
    }

    private fun updataDate(){
        // Reports only with ten samples, as keys p1 to p10.
        if(delays.size<10) return
        val data = JSONObject()
        repeat(10){
            data.put("p${it+1}",delays[it])
        }
        SensorsDataModel.track("mqttDelayTest",data)
    }

}
