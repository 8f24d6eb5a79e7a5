/*
 * Defines a protobuf request message that carries a single room id, encoded as unsigned 32-bit
 * field 1, using pbandk. The lazily built companion descriptor ties field 1 to roomId for both
 * encoding and JSON. Decoding gathers fields into locals before building one immutable instance.
 * Merging takes the other message's roomId and combines the unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomRecommendStatusGet(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqRoomRecommendStatusGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRoomRecommendStatusGet> get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached, which stays correct because every
     * property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomRecommendStatusGet> {
        val defaultInstance: ReqRoomRecommendStatusGet by lazy { ReqRoomRecommendStatusGet() }

        override fun decodeWith(u: MessageDecoder): ReqRoomRecommendStatusGet = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqRoomRecommendStatusGet> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomRecommendStatusGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqRoomRecommendStatusGet::roomId,
                        jsonName = "roomId"
                    )
                )
            )
        }

    }
}

fun ReqRoomRecommendStatusGet?.orDefault(): ReqRoomRecommendStatusGet =
    this ?: ReqRoomRecommendStatusGet.defaultInstance

/**
 * If the other message is null or of another type, this instance is returned unchanged; on
 * duplicate unknown-field keys, the other message's entry wins.
 */
private fun ReqRoomRecommendStatusGet.protoMergeImpl(plus: pbandk.Message?): ReqRoomRecommendStatusGet = plus?.let { it as? ReqRoomRecommendStatusGet }?.let {
    it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this

private fun ReqRoomRecommendStatusGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomRecommendStatusGet {
    // Stays 0 when field 1 is absent, matching the constructor default.
    var roomId: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If field 1 repeats, the last value read wins.
            1 -> roomId = fieldValue as Int
        }
    }

    return ReqRoomRecommendStatusGet(roomId = roomId, unknownFields = unknownFields)
}
