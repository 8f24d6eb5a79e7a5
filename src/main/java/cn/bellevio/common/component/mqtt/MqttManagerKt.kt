/*
 * Defines the log tag MqttManager uses, which Java reaches through MqttManagerKt.
 */
@file:JvmName("MqttManagerKt")

package cn.bellevio.common.component.mqtt

const val TAG_MQTT = "tag_mqtt_log"
