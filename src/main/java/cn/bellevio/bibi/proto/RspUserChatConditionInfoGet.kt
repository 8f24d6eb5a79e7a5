/*
 * Defines a protobuf response message that carries a user's chat-condition data: an intimacy
 * value, a threshold gift id, a block status, whether the threshold gift was sent, and a room id.
 * The immutable data class holds decoded values, and the companion's lazy descriptor maps field
 * numbers 1 to 5 to wire types and properties. decodeWith hands the decoder to decodeWithImpl,
 * which fills locals and then builds one instance. Merging with plus takes the other message's
 * fields and joins the unknown fields of both.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * Defaults are proto3 zero values; the enum fields start at value 0 of their companions.
 */
data class RspUserChatConditionInfoGet(
    val intimacyValue: Int = 0,
    val thresholdGiftId: Long = 0L,
    val blackStatus: UserBlackStatus = UserBlackStatus.fromValue(0),
    val isSendThresholdGift: Bool = Bool.fromValue(0),
    val inRoomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserChatConditionInfoGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserChatConditionInfoGet> get() = Companion.descriptor
    /**
     * Computed on first access and then kept, which works because every field is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspUserChatConditionInfoGet> {
        /**
         * A single shared all-defaults instance, handed out by orDefault in place of null.
         */
        val defaultInstance: RspUserChatConditionInfoGet by lazy { RspUserChatConditionInfoGet() }

        override fun decodeWith(u: MessageDecoder): RspUserChatConditionInfoGet = RspUserChatConditionInfoGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserChatConditionInfoGet> by lazy {
            // These numbers and types must match the when branches in decodeWithImpl. Both uint32
            // fields are held in a signed Int, so wire values above Int.MAX_VALUE read as
            // negative.
            MessageDescriptor(
                messageClass = RspUserChatConditionInfoGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "intimacy_value",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "intimacyValue",
                        value = RspUserChatConditionInfoGet::intimacyValue
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "threshold_gift_id",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.Int64(),
                        jsonName = "thresholdGiftId",
                        value = RspUserChatConditionInfoGet::thresholdGiftId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "black_status",
                        number = 3,
                        type = FieldDescriptor.Type.Enum(enumCompanion = UserBlackStatus),
                        jsonName = "blackStatus",
                        value = RspUserChatConditionInfoGet::blackStatus
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_send_threshold_gift",
                        number = 4,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isSendThresholdGift",
                        value = RspUserChatConditionInfoGet::isSendThresholdGift
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "in_room_id",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "inRoomId",
                        value = RspUserChatConditionInfoGet::inRoomId
                    )
                )
            )
        }
    }
}

private fun RspUserChatConditionInfoGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserChatConditionInfoGet {
    var intimacyValue: Int = 0
    var thresholdGiftId: Long = 0L
    var blackStatus: UserBlackStatus = UserBlackStatus.fromValue(0)
    var isSendThresholdGift: Bool = Bool.fromValue(0)
    var inRoomId: Int = 0

    // The lambda runs once for each known field read. If a number repeats, the later value
    // overwrites the earlier one. Unrecognised fields come back as the returned map.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Each cast depends on the descriptor type: UInt32 yields Int, Int64 yields Long, and
            // Enum yields that enum's type.
            1 -> intimacyValue = _fieldValue as Int
            2 -> thresholdGiftId = _fieldValue as Long
            3 -> blackStatus = _fieldValue as UserBlackStatus
            4 -> isSendThresholdGift = _fieldValue as Bool
            5 -> inRoomId = _fieldValue as Int
        }
    }
    return RspUserChatConditionInfoGet(intimacyValue = intimacyValue, thresholdGiftId = thresholdGiftId, blackStatus = blackStatus, isSendThresholdGift = isSendThresholdGift, inRoomId = inRoomId, unknownFields = unknownFields)
}

/**
 * A null receiver becomes defaultInstance, so callers read zeros instead of handling null.
 */
fun RspUserChatConditionInfoGet?.orDefault(): RspUserChatConditionInfoGet = this ?: RspUserChatConditionInfoGet.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun RspUserChatConditionInfoGet.protoMergeImpl(plus: Message?): RspUserChatConditionInfoGet =
    (plus as? RspUserChatConditionInfoGet)?.let {
        // The result keeps every scalar from the other message, even zero values. For unknown
        // fields, Map plus lets the other message's entry win on a shared key. A null or
        // differently typed argument returns this unchanged.
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this
