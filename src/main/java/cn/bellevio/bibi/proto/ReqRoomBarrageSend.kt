/*
 * Defines a pbandk protobuf message that carries a room id, a user id and text content. The
 * companion's descriptor ties field numbers 1 to 3 to the properties for encoding and JSON.
 * Decoding runs through decodeWithImpl, which gathers the wire values into locals before building
 * one immutable instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqRoomBarrageSend(
    val roomId: Int = 0,
    val uid: Int = 0,
    val content: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance on first use, which holds only because the data class never
     * changes after construction.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqRoomBarrageSend> {
        val defaultInstance by lazy { ReqRoomBarrageSend() }
        override fun decodeWith(u: pbandk.MessageDecoder) = ReqRoomBarrageSend.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqRoomBarrageSend> by lazy {
            // Both numeric fields are uint32 on the wire but are held in Kotlin Int.
            pbandk.MessageDescriptor(
                messageClass = ReqRoomBarrageSend::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roomId",
                        value = ReqRoomBarrageSend::roomId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "uid",
                        value = ReqRoomBarrageSend::uid
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "content",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "content",
                        value = ReqRoomBarrageSend::content
                    )
                )
            )
        }
    }
}

/**
 * Lets callers treat a missing message as one with all defaults (0, 0, "") without null checks.
 */
public fun ReqRoomBarrageSend?.orDefault(): ReqRoomBarrageSend = this ?: ReqRoomBarrageSend.defaultInstance

/**
 * The other message's fields replace this one's, and the unknown fields are combined with the
 * other's entries winning on equal keys. A null or different message type returns this unchanged.
 */
private fun ReqRoomBarrageSend.protoMergeImpl(plus: Message?): ReqRoomBarrageSend =
    (plus as? ReqRoomBarrageSend)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun ReqRoomBarrageSend.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomBarrageSend {
    var roomId = 0
    var uid = 0
    var content = ""

    // Fields absent from the input keep their defaults. A field seen twice is simply overwritten,
    // so the last value wins. Unmatched numbers fall through the when and come back in the unknown
    // field map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> uid = fieldValue as Int
            3 -> content = fieldValue as String
        }
    }
    return ReqRoomBarrageSend(roomId, uid, content, unknownFields)
}
