/*
 * Defines a protobuf message built on pbandk that carries a room id and an optional nested
 * RoomBaseInfo. The companion's descriptor lists both fields by wire number, and decoding reads
 * them through decodeWithImpl. Merging with plus goes through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MQTTRoomBaseInfoSync(
	val roomId: Int = 0,
	val roomBaseInfo: RoomBaseInfo? = null,
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?): MQTTRoomBaseInfoSync = protoMergeImpl(other)

	/**
	 * The size is computed once per instance and cached, which holds because every property is a
	 * val.
	 */
	override val protoSize by lazy { super.protoSize }

	override val descriptor: MessageDescriptor<MQTTRoomBaseInfoSync> get() = Companion.descriptor

	companion object : Message.Companion<MQTTRoomBaseInfoSync> {
		val defaultInstance by lazy { MQTTRoomBaseInfoSync() }

		override val descriptor: MessageDescriptor<MQTTRoomBaseInfoSync> by lazy {
			MessageDescriptor(
				MQTTRoomBaseInfoSync::class,
				MQTTRoomBaseInfoSync,
				listOf(
					FieldDescriptor(
						messageDescriptor = Companion::descriptor,
						name = "room_id",
						number = 1,
						type = FieldDescriptor.Type.Primitive.UInt32(),
						jsonName = "roomId",
						value = MQTTRoomBaseInfoSync::roomId
					),
					FieldDescriptor(
						messageDescriptor = Companion::descriptor,
						name = "room_base_info",
						number = 2,
						type = FieldDescriptor.Type.Message(
							messageCompanion = RoomBaseInfo.Companion
						),
						jsonName = "roomBaseInfo",
						value = MQTTRoomBaseInfoSync::roomBaseInfo
					)
				)
			)
		}

		override fun decodeWith(u: MessageDecoder): MQTTRoomBaseInfoSync =
			MQTTRoomBaseInfoSync.decodeWithImpl(u)
	}
}

/**
 * A null receiver yields the shared default: roomId 0 and no roomBaseInfo.
 */
public fun MQTTRoomBaseInfoSync?.orDefault(): MQTTRoomBaseInfoSync = this ?: MQTTRoomBaseInfoSync.defaultInstance

/**
 * The other message is the base, so its roomId wins. The two roomBaseInfo values are merged if
 * both exist; otherwise whichever is non-null is kept. In the unknown-field map, the other
 * message's entries replace duplicate keys. A null or foreign message returns this unchanged.
 */
private fun MQTTRoomBaseInfoSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomBaseInfoSync = (plus as? MQTTRoomBaseInfoSync)?.let {
    it.copy(
        roomBaseInfo = roomBaseInfo?.plus(it.roomBaseInfo) ?: it.roomBaseInfo,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomBaseInfoSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomBaseInfoSync {
    var roomId: Int = 0
    var roomBaseInfo: cn.bellevio.bibi.proto.RoomBaseInfo? = null

    // The lambda runs for fields 1 and 2; every other field number comes back in the returned map.
    // A repeated field overwrites the earlier value.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> roomBaseInfo = fieldValue as cn.bellevio.bibi.proto.RoomBaseInfo
        }
    }

    return MQTTRoomBaseInfoSync(
        roomId,
        roomBaseInfo,
        unknownFields
    )
}
