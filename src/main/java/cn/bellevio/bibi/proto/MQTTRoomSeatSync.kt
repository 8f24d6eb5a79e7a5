/*
 * Defines an immutable protobuf message for syncing a room's seats, holding a room id, a list of
 * seat entries, an operate type and a describe string. The companion's descriptor lists each
 * field's number, wire type and JSON name, and pbandk uses it to encode and size the message.
 * decodeWithImpl rebuilds an instance from wire fields by number, and plus merges two instances
 * through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every field is a val with a default, so an absent wire field leaves 0, an empty list or an empty
 * string.
 */
data class MQTTRoomSeatSync(
    val roomId: Int = 0,
    val roomSeatInfoList: List<RoomSeatInfo> = emptyList(),
    val operateType: Int = 0,
    val describe: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<cn.bellevio.bibi.proto.MQTTRoomSeatSync> get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached; this holds only because no field can
     * change after construction.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<cn.bellevio.bibi.proto.MQTTRoomSeatSync> {
        /**
         * orDefault returns this one shared empty instance for null, and it is created on first
         * use.
         */
        val defaultInstance by lazy { cn.bellevio.bibi.proto.MQTTRoomSeatSync() }

        override fun decodeWith(u: MessageDecoder) = cn.bellevio.bibi.proto.MQTTRoomSeatSync.decodeWithImpl(u)

        /**
         * The numbers 1 to 4 declared here must match the branches in decodeWithImpl. room_id and
         * operate_type are unsigned 32-bit on the wire but are held in Kotlin Int.
         */
        override val descriptor: MessageDescriptor<cn.bellevio.bibi.proto.MQTTRoomSeatSync> by lazy {
            MessageDescriptor(
                messageClass = cn.bellevio.bibi.proto.MQTTRoomSeatSync::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = cn.bellevio.bibi.proto.MQTTRoomSeatSync::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_seat_info_list",
                        number = 2,
                        type = FieldDescriptor.Type.Repeated(
                            valueType = FieldDescriptor.Type.Message(
                                messageCompanion = cn.bellevio.bibi.proto.RoomSeatInfo.Companion
                            )
                        ),
                        jsonName = "roomSeatInfoList",
                        value = cn.bellevio.bibi.proto.MQTTRoomSeatSync::roomSeatInfoList
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "operate_type",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "operateType",
                        value = cn.bellevio.bibi.proto.MQTTRoomSeatSync::operateType
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "describe",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "describe",
                        value = cn.bellevio.bibi.proto.MQTTRoomSeatSync::describe
                    )
                )
            )
        }
    }
}

public fun MQTTRoomSeatSync?.orDefault(): MQTTRoomSeatSync = this ?: MQTTRoomSeatSync.defaultInstance

/**
 * Scalar fields are taken from the other message, the lists are joined with this one's entries
 * first, and on a shared key the other message's unknown field wins. For example, [A] merged with
 * [B, C] gives [A, B, C]. A null or different message type returns this unchanged.
 */
private fun MQTTRoomSeatSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomSeatSync = (plus as? MQTTRoomSeatSync)?.let {
    it.copy(
        roomSeatInfoList = roomSeatInfoList + it.roomSeatInfoList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomSeatSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomSeatSync {
    var roomId: Int = 0
    // Stays null until a field 2 entry arrives, so a message without seats never allocates a
    // builder.
    var roomSeatInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatInfo>? = null
    var operateType: Int = 0
    var describe: String = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            // Field 2 may arrive in several chunks, so each chunk is appended to the same builder
            // instead of replacing it.
            2 -> roomSeatInfoList = (roomSeatInfoList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.RoomSeatInfo>) }
            // If a scalar field appears more than once, the last value read replaces the earlier
            // ones.
            3 -> operateType = fieldValue as Int
            4 -> describe = fieldValue as String
        }
    }

    // The map returned by readMessage is kept as unknownFields, so field numbers outside 1 to 4
    // are carried forward.
    return MQTTRoomSeatSync(
        roomId,
        pbandk.ListWithSize.Builder.fixed(roomSeatInfoList),
        operateType,
        describe,
        unknownFields
    )
}
