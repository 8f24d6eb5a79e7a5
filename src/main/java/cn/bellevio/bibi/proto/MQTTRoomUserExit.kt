/*
 * Defines a protobuf message that carries a room id and a user id, along with its pbandk
 * descriptor, merge and decode logic. Decoding reads wire fields through the companion's
 * descriptor. It fills roomId and uid by field number and keeps any other fields as unknownFields.
 * Merging keeps the other message's values and combines both unknown-field maps. orDefault
 * replaces null with a shared, lazily built empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.MessageDecoder
import pbandk.MessageDescriptor

data class MQTTRoomUserExit(
    val roomId: Int = 0,
    val uid: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Delegates to protoMergeImpl, so a + b yields b's fields plus the unknown fields of both.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed only once, on first access, which is fine because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<MQTTRoomUserExit> {
        val defaultInstance by lazy { MQTTRoomUserExit() }
        override fun decodeWith(u: MessageDecoder) = MQTTRoomUserExit.decodeWithImpl(u)

        // Both fields are unsigned 32-bit on the wire and mapped to Int.
        override val descriptor: MessageDescriptor<MQTTRoomUserExit> by lazy {
            MessageDescriptor(
                messageClass = MQTTRoomUserExit::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = MQTTRoomUserExit::roomId,
                        jsonName = "roomId"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = MQTTRoomUserExit::uid,
                        jsonName = "uid"
                    )
                )
            )
        }
    }
}

public fun MQTTRoomUserExit?.orDefault(): MQTTRoomUserExit = this ?: MQTTRoomUserExit.defaultInstance

/**
 * When plus has this type, the result takes plus's roomId and uid. On a duplicate unknown field
 * number, plus's entry wins because Map.plus keeps the right-hand value. Null or any other message
 * type returns this unchanged.
 */
private fun MQTTRoomUserExit.protoMergeImpl(plus: pbandk.Message?): MQTTRoomUserExit = (plus as? MQTTRoomUserExit)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomUserExit.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomUserExit {
    // Fields absent from the input stay 0, and if a number repeats, the last value read wins.
    var roomId: Int = 0
    var uid: Int = 0

    // Field numbers other than 1 and 2 fall through the when, and readMessage returns them as the
    // unknown-field map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> uid = fieldValue as Int
        }
    }

    return MQTTRoomUserExit(
        roomId,
        uid,
        unknownFields
    )
}
