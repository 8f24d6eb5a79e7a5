@file:JvmName("MqttTestToolKt")

package cn.bellevio.common.component.mqtt.testTool

import java.util.UUID

//接收频道 前缀
var MQTT_DELAY_TEST_TOPIC  = "s2c/global/test/${UUID.randomUUID()}"
