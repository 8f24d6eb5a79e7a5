/*
 * Holds an immutable protobuf message with a room id and a room name, plus the descriptor,
 * decoding and merging hooks that pbandk calls. Decoding runs from the companion's decodeWith into
 * decodeWithImpl. The descriptor maps field numbers 1 and 2 to the two properties, so generic
 * encoding and JSON can reach them.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class StartLiveMsg(
    val roomId: Int = 0,
    val roomName: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): StartLiveMsg = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<StartLiveMsg> get() = Companion.descriptor
    /**
     * The size is computed once per instance, which is sound because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<StartLiveMsg> {
        override fun decodeWith(u: MessageDecoder): StartLiveMsg = StartLiveMsg.decodeWithImpl(u)

        val defaultInstance by lazy { StartLiveMsg() }

        override val descriptor: MessageDescriptor<StartLiveMsg> by lazy {
            MessageDescriptor(
                messageCompanion = this,
                messageClass = StartLiveMsg::class,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roomId",
                        value = StartLiveMsg::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_name",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "roomName",
                        value = StartLiveMsg::roomName
                    )
                )
            )
        }
    }
}

/**
 * Returns the other message's values with both unknown-field maps joined, and the other's entry
 * wins on a shared number. For example, this {roomId=1, unknown 5} plus other {roomId=0, unknown
 * 7} gives roomId 0 with unknown 5 and 7. A null or non-StartLiveMsg argument returns this.
 */
private fun StartLiveMsg.protoMergeImpl(plus: Message?): StartLiveMsg = (plus as? StartLiveMsg)?.let {
    it.copy(
        unknownFields = (unknownFields + plus.unknownFields)
    )
} ?: this

private fun StartLiveMsg.Companion.decodeWithImpl(u: MessageDecoder): StartLiveMsg {
    // The locals start at the proto3 defaults, so a field missing from the input decodes as 0 or
    // empty. If a field number repeats, the last value read wins.
    var roomId = 0
    var roomName = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> roomName = fieldValue as String
        }
    }

    return StartLiveMsg(
        roomId = roomId,
        roomName = roomName,
        unknownFields = unknownFields,
    )
}

fun StartLiveMsg?.orDefault(): StartLiveMsg = this ?: StartLiveMsg.defaultInstance
