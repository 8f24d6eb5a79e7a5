/*
 * Defines a protobuf request message on the pbandk runtime, holding a room id, a type code and an
 * optional start and end Timestamp. Decoding runs from the companion's decodeWith into
 * decodeWithImpl, which gathers fields by number and builds one immutable instance. Encoding and
 * sizing rely on the descriptor's field list. plus delegates to protoMergeImpl, and orDefault
 * replaces null with a shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every property defaults to its proto3 zero value, so an empty encoded message decodes to an
 * instance equal to defaultInstance.
 */
data class ReqRoomRecommendStatusModify(
    val roomId: Int = 0,
    val type: Int = 0,
    val startTime: Timestamp? = null,
    val endTime: Timestamp? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqRoomRecommendStatusModify = protoMergeImpl(plus = other)
    override val descriptor: MessageDescriptor<ReqRoomRecommendStatusModify> get() = Companion.descriptor
    /**
     * Caching per instance is sound because every property is a val, so the size computed on first
     * access cannot go stale.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomRecommendStatusModify> {
        val defaultInstance: ReqRoomRecommendStatusModify by lazy { ReqRoomRecommendStatusModify() }

        override fun decodeWith(u: MessageDecoder): ReqRoomRecommendStatusModify = ReqRoomRecommendStatusModify.decodeWithImpl(u)

        /**
         * Field numbers and getters here must match the branches in decodeWithImpl; both uint32
         * fields are carried as Kotlin Int.
         */
        override val descriptor: MessageDescriptor<ReqRoomRecommendStatusModify> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomRecommendStatusModify::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqRoomRecommendStatusModify::roomId,
                        jsonName = "roomId"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqRoomRecommendStatusModify::type,
                        jsonName = "type"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "start_time",
                        number = 3,
                        type = FieldDescriptor.Type.Message(Timestamp.Companion),
                        value = ReqRoomRecommendStatusModify::startTime,
                        jsonName = "startTime"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "end_time",
                        number = 4,
                        type = FieldDescriptor.Type.Message(Timestamp.Companion),
                        value = ReqRoomRecommendStatusModify::endTime,
                        jsonName = "endTime"
                    )
                )
            )
        }
    }
}

fun ReqRoomRecommendStatusModify?.orDefault(): ReqRoomRecommendStatusModify =
    this ?: ReqRoomRecommendStatusModify.defaultInstance

/**
 * Scalars come from the other message, so this roomId 5 plus other roomId 7 gives 7. Timestamps
 * merge recursively when both sides are set, and unknown fields combine with the other's entries
 * winning on equal keys. A null or differently typed argument returns this unchanged.
 */
private fun ReqRoomRecommendStatusModify.protoMergeImpl(plus: pbandk.Message?): ReqRoomRecommendStatusModify = plus?.let { it as? ReqRoomRecommendStatusModify }?.let {
    it.copy(startTime = startTime?.plus(it.startTime) ?: it.startTime, endTime = endTime?.plus(it.endTime) ?: it.endTime, unknownFields = unknownFields + it.unknownFields)
} ?: this

private fun ReqRoomRecommendStatusModify.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomRecommendStatusModify {
    var roomId: Int = 0
    var type: Int = 0
    var startTime: Timestamp? = null
    var endTime: Timestamp? = null

    // Each decoded field overwrites its local variable, so a number seen twice keeps the last
    // value. Numbers other than 1 to 4 fall through the when, and readMessage's returned map
    // becomes unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> type = fieldValue as Int
            3 -> startTime = fieldValue as Timestamp
            4 -> endTime = fieldValue as Timestamp
        }
    }

    return ReqRoomRecommendStatusModify(roomId = roomId, type = type, startTime = startTime, endTime = endTime, unknownFields = unknownFields)
}
