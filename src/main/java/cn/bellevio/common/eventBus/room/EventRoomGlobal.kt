/*
 * Immutable wrapper holding one MQTTGlobalRoomFloatingSync message, compared by value.
 */
package cn.bellevio.common.eventBus.room

import cn.bellevio.bibi.proto.MQTTGlobalRoomFloatingSync

data class EventRoomGlobal(val data: MQTTGlobalRoomFloatingSync)
