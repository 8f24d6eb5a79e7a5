/*
 * Defines an immutable protobuf message with one uint32 field, room_id, plus the pbandk hooks for
 * merging, sizing and decoding. The companion's lazily built descriptor binds field 1 to roomId.
 * decodeWith hands off to decodeWithImpl, which fills roomId and keeps every other field as
 * unknown.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RspRoomHotManagerStatusGet(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    override operator fun plus(other: Message?): RspRoomHotManagerStatusGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspRoomHotManagerStatusGet>
        get() = Companion.descriptor
    /**
     * The size is computed once per instance, which works because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RspRoomHotManagerStatusGet> {
        override fun decodeWith(u: MessageDecoder): RspRoomHotManagerStatusGet = RspRoomHotManagerStatusGet.decodeWithImpl(u)

        public val defaultInstance: RspRoomHotManagerStatusGet by lazy { RspRoomHotManagerStatusGet() }

        override val descriptor: MessageDescriptor<RspRoomHotManagerStatusGet> by lazy {
            MessageDescriptor(
                messageClass = RspRoomHotManagerStatusGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = RspRoomHotManagerStatusGet::roomId,
                        jsonName = "roomId"
                    )
                )
            )
        }
    }
}

public fun RspRoomHotManagerStatusGet?.orDefault(): RspRoomHotManagerStatusGet = this ?: RspRoomHotManagerStatusGet.defaultInstance

/**
 * roomId comes from plus, and the unknown fields are combined with plus's entries winning on a
 * shared number. A null or differently typed argument returns this.
 */
private fun RspRoomHotManagerStatusGet.protoMergeImpl(plus: pbandk.Message?): RspRoomHotManagerStatusGet = (plus as? RspRoomHotManagerStatusGet)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspRoomHotManagerStatusGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomHotManagerStatusGet {
    var roomId = 0

    val unknownFields = u.readMessage(RspRoomHotManagerStatusGet) { fieldNum, fieldVal ->
        when (fieldNum) {
            // A repeated field 1 overwrites earlier values, so the last one wins; if it is absent,
            // roomId stays 0.
            1 -> roomId = fieldVal as Int
        }
    }

    return RspRoomHotManagerStatusGet(roomId, unknownFields)
}
