/*
 * Defines an immutable protobuf message for a gift-giving request and wires it into pbandk for
 * encoding, decoding and merging. The companion's lazily built descriptor maps each Kotlin
 * property to its wire field number and type, and pbandk's generic encoder and size logic read the
 * values through it. Decoding goes through decodeWithImpl, which lets the decoder invoke a
 * callback per field and then builds one instance from the collected values. Merging with plus
 * goes through protoMergeImpl, which concatenates the repeated receiver list and unknown fields
 * while taking scalars from the other message.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * Field numbers 1 to 8 come from the descriptor below, not from parameter order. Fields 1 and 7
 * are proto uint64 and fields 4 and 6 are proto uint32, yet they are held in signed Long and Int,
 * so large unsigned values read as negative here.
 */
data class ReqUserGiftGive(
    val giftId: Long = 0L,
    val fromSeatId: RoomSeatId = RoomSeatId.fromValue(0),
    val giftReceiverList: List<GiftReceiver> = emptyList(),
    val roomId: Int = 0,
    val giveType: GiftGiveType = GiftGiveType.fromValue(0),
    val count: Int = 0,
    val recordId: Long = 0L,
    val giftFrom: GiftFrom = GiftFrom.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Passing null or a message of another class returns this unchanged.
     */
    override operator fun plus(other: Message?): ReqUserGiftGive = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserGiftGive> get() = Companion.descriptor
    /**
     * All properties are vals, so the size computed on first access stays valid for the instance's
     * lifetime.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserGiftGive> {
        /**
         * Shared empty instance used by orDefault.
         */
        val defaultInstance: ReqUserGiftGive by lazy { ReqUserGiftGive() }
        override fun decodeWith(u: MessageDecoder): ReqUserGiftGive = ReqUserGiftGive.decodeWithImpl(u)
        /**
         * Each field descriptor points back through the property reference this::descriptor rather
         * than the value, so the lazy initializer does not recurse into itself while building the
         * list.
         */
        override val descriptor: MessageDescriptor<ReqUserGiftGive> by lazy {
            MessageDescriptor(
                messageClass = ReqUserGiftGive::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(hasPresence = false),
                        jsonName = "giftId",
                        value = ReqUserGiftGive::giftId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_seat_id",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(enumCompanion = RoomSeatId, hasPresence = false),
                        jsonName = "fromSeatId",
                        value = ReqUserGiftGive::fromSeatId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_receiver_list",
                        number = 3,
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Message(messageCompanion = GiftReceiver), packed = false),
                        jsonName = "giftReceiverList",
                        value = ReqUserGiftGive::giftReceiverList
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roomId",
                        value = ReqUserGiftGive::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "give_type",
                        number = 5,
                        type = FieldDescriptor.Type.Enum(enumCompanion = GiftGiveType, hasPresence = false),
                        jsonName = "giveType",
                        value = ReqUserGiftGive::giveType
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "count",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "count",
                        value = ReqUserGiftGive::count
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "record_id",
                        number = 7,
                        type = FieldDescriptor.Type.Primitive.UInt64(hasPresence = false),
                        jsonName = "recordId",
                        value = ReqUserGiftGive::recordId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_from",
                        number = 8,
                        type = FieldDescriptor.Type.Enum(enumCompanion = GiftFrom, hasPresence = false),
                        jsonName = "giftFrom",
                        value = ReqUserGiftGive::giftFrom
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields from a possibly null message and get the proto defaults instead.
 */
fun ReqUserGiftGive?.orDefault(): ReqUserGiftGive = this ?: ReqUserGiftGive.defaultInstance

private fun ReqUserGiftGive.protoMergeImpl(plus: Message?): ReqUserGiftGive = (plus as? ReqUserGiftGive)?.let {
    // The copy is made from the other message, so its scalars win even when they are defaults. For
    // example, this with giftId 5 and receivers [a], plus other with giftId 0 and receivers [b],
    // gives giftId 0 and receivers [a, b]. Unknown fields from other replace same-numbered entries
    // in this.
    it.copy(
        giftReceiverList = giftReceiverList + it.giftReceiverList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserGiftGive.Companion.decodeWithImpl(u: MessageDecoder): ReqUserGiftGive {
    var giftId: Long = 0L
    var fromSeatId: RoomSeatId = RoomSeatId.fromValue(0)
    // Stays null until the first field 3 entry arrives, so a message with no receivers allocates
    // no builder.
    var giftReceiverList: ListWithSize.Builder<GiftReceiver>? = null
    var roomId: Int = 0
    var giveType: GiftGiveType = GiftGiveType.fromValue(0)
    var count: Int = 0
    var recordId: Long = 0L
    var giftFrom: GiftFrom = GiftFrom.fromValue(0)

    // The decoder calls this lambda once per field read; scalar fields seen more than once keep
    // the last value, and unrecognised numbers are returned as unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> giftId = fieldValue as Long
            2 -> fromSeatId = fieldValue as RoomSeatId
            // Field 3 can arrive as several separate entries, so each batch is appended to the
            // same builder instead of replacing it.
            3 -> giftReceiverList = ((giftReceiverList as? ListWithSize.Builder<GiftReceiver>) ?: ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<GiftReceiver>) }
            4 -> roomId = fieldValue as Int
            5 -> giveType = fieldValue as GiftGiveType
            6 -> count = fieldValue as Int
            7 -> recordId = fieldValue as Long
            8 -> giftFrom = fieldValue as GiftFrom
        }
    }

    // Arguments are positional and must follow the constructor's parameter order. Fields never
    // seen keep the zero defaults set above.
    return ReqUserGiftGive(giftId, fromSeatId, ListWithSize.Builder.fixed(giftReceiverList), roomId, giveType, count, recordId, giftFrom, unknownFields)
}
