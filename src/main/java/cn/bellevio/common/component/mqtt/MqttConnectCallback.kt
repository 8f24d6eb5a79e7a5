/*
 * Reports whether an MQTT connection attempt succeeded, with a message on failure.
 */
package cn.bellevio.common.component.mqtt

interface MqttConnectCallback {
    fun onFail(msg:String)
    fun onSuccess()
}
