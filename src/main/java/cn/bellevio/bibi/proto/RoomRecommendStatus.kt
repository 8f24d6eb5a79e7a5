/*
 * Defines a protobuf message with a recommendation flag and optional start and end timestamps,
 * built on pbandk. The companion's descriptor lists the three fields by number and JSON name.
 * Decoding reads them through a MessageDecoder into local variables and then builds an instance,
 * while plus merges another instance into this one. orDefault and defaultInstance give one shared
 * empty value in place of null.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RoomRecommendStatus(
    val isRecommend: Bool = Bool.fromValue(0),
    val startTime: Timestamp? = null,
    val endTime: Timestamp? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    /**
     * A null argument, or one that is not a RoomRecommendStatus, returns this unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Computed once on first read, which holds because the instance is immutable.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<RoomRecommendStatus> get() = Companion.descriptor
    
    companion object : Message.Companion<RoomRecommendStatus> {
        val defaultInstance by lazy { RoomRecommendStatus() }
        override fun decodeWith(u: MessageDecoder) = RoomRecommendStatus.decodeWithImpl(u)

        /**
         * Lazy, so the descriptor is built on first use; its field entries point back to
         * Companion::descriptor.
         */
        override val descriptor: MessageDescriptor<RoomRecommendStatus> by lazy {
            MessageDescriptor(
                RoomRecommendStatus::class,
                RoomRecommendStatus.Companion,
                listOf(
                    FieldDescriptor(
                        RoomRecommendStatus.Companion::descriptor,
                        "is_recommend",
                        1,
                        FieldDescriptor.Type.Enum(Bool),
                        RoomRecommendStatus::isRecommend,
                        jsonName = "isRecommend"
                    ),
                    FieldDescriptor(
                        RoomRecommendStatus.Companion::descriptor,
                        "start_time",
                        2,
                        FieldDescriptor.Type.Message(Timestamp.Companion),
                        RoomRecommendStatus::startTime,
                        jsonName = "startTime"
                    ),
                    FieldDescriptor(
                        RoomRecommendStatus.Companion::descriptor,
                        "end_time",
                        3,
                        FieldDescriptor.Type.Message(Timestamp.Companion),
                        RoomRecommendStatus::endTime,
                        jsonName = "endTime"
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the shared lazy defaultInstance instead of a new object.
 */
fun RoomRecommendStatus?.orDefault() = this ?: RoomRecommendStatus.defaultInstance

// Helpers for several room message types: merging two messages, decoding a message from its
// wire form, and returning a default instance when a value is null.

private fun RoomRecommendStatus.protoMergeImpl(plus: pbandk.Message?): RoomRecommendStatus = (plus as? RoomRecommendStatus)?.let {
    // Copies from the incoming message, so isRecommend takes its value. Each timestamp is merged
    // when both sides have one; otherwise the incoming one is used. Unknown-field maps combine
    // with Map plus, so the incoming entry wins on a key clash.
    it.copy(
        startTime = startTime?.plus(plus.startTime) ?: plus.startTime,
        endTime = endTime?.plus(plus.endTime) ?: plus.endTime,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RoomRecommendStatus.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RoomRecommendStatus {
    // These defaults stand for fields missing from the input; an empty payload yields isRecommend
    // = Bool.fromValue(0) and both times null.
    var isRecommend: Bool = Bool.fromValue(0)
    var startTime: Timestamp? = null
    var endTime: Timestamp? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            // Each cast relies on the decoder handing back the type the descriptor declares for
            // that field number.
            1 -> isRecommend = fieldValue as Bool
            2 -> startTime = fieldValue as Timestamp
            3 -> endTime = fieldValue as Timestamp
        }
    }
    return RoomRecommendStatus(isRecommend, startTime, endTime, unknownFields)
}
