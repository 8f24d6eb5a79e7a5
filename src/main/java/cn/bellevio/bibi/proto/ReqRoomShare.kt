/*
 * Describes a protobuf request message, for use with pbandk, that carries a single uint32 room id
 * as field 1, plus any unknown fields. Decoding reads the id into a local variable that starts at
 * 0 and then builds the message. The descriptor links the proto name room_id and the JSON name
 * roomId to the property. Merging with plus keeps the other message's room id and joins both
 * unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class ReqRoomShare(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    override operator fun plus(other: Message?): ReqRoomShare = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRoomShare>
        get() = Companion.descriptor

    public companion object : Message.Companion<ReqRoomShare> {
        public val defaultInstance: ReqRoomShare by lazy { ReqRoomShare() }
        override fun decodeWith(u: MessageDecoder): ReqRoomShare = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqRoomShare> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomShare::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomShare::roomId
                    )
                )
            )
        }
    }
}

/**
 * The copy is made from the other message, so its roomId is kept even when it is 0: this(roomId =
 * 3) plus other(roomId = 8) gives roomId 8. For unknown fields, the other message's entries win on
 * a shared number.
 */
private fun ReqRoomShare.protoMergeImpl(plus: pbandk.Message?): ReqRoomShare = (plus as? ReqRoomShare)?.let {
    it.copy(
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun ReqRoomShare.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomShare {
    // If field 1 appears more than once, the last value read is the one kept.
    var roomId = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The uint32 value arrives as a Kotlin Int, which is why the cast targets Int.
            1 -> roomId = fieldValue as Int
        }
    }
    return ReqRoomShare(roomId, unknownFields)
}

/**
 * A null receiver becomes the lazily created default, whose roomId is 0.
 */
fun ReqRoomShare?.orDefault(): ReqRoomShare = this ?: ReqRoomShare.defaultInstance
