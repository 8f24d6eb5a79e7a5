/*
 * Defines an immutable protobuf message on pbandk that carries an id, a starting seat, a list of
 * gift receivers, a room id and a count. The companion's descriptor maps each property to its wire
 * field number, and pbandk uses that map to encode, size and decode the message. Decoding collects
 * field values into locals and then builds one instance. The plus operator merges two messages of
 * this type, and orDefault replaces null with a shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * Every default equals the proto3 zero value, so default fields are not written on the wire.
 */
data class ReqUserPackGiftGive(
    val id: Long = 0,
    val fromSeatId: RoomSeatId = RoomSeatId.fromValue(0),
    val giftReceiverList: List<GiftReceiver> = emptyList(),
    val roomId: Int = 0,
    val count: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * The size is computed once on first access, which works only because every property is
     * immutable.
     */
    override val protoSize by lazy { super.protoSize }
    override operator fun plus(other: Message?): ReqUserPackGiftGive = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    companion object : Message.Companion<ReqUserPackGiftGive> {
        val defaultInstance by lazy { ReqUserPackGiftGive() }
        override fun decodeWith(u: MessageDecoder) = ReqUserPackGiftGive.decodeWithImpl(u)

        /**
         * Field numbers, not the Kotlin names, decide the wire layout, so changing a number breaks
         * compatibility with existing peers. The uint64 and uint32 fields are held in signed Long
         * and Int, so a uint32 of 4294967295 reads as -1.
         */
        override val descriptor: MessageDescriptor<ReqUserPackGiftGive> by lazy {
            MessageDescriptor(
                messageClass = ReqUserPackGiftGive::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        jsonName = "id",
                        type = FieldDescriptor.Type.Primitive.UInt64(hasPresence = false),
                        value = ReqUserPackGiftGive::id
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_seat_id",
                        number = 2,
                        jsonName = "fromSeatId",
                        type = FieldDescriptor.Type.Enum(enumCompanion = RoomSeatId, hasPresence = false),
                        value = ReqUserPackGiftGive::fromSeatId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_receiver_list",
                        number = 3,
                        jsonName = "giftReceiverList",
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Message(messageCompanion = GiftReceiver)),
                        value = ReqUserPackGiftGive::giftReceiverList
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 4,
                        jsonName = "roomId",
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        value = ReqUserPackGiftGive::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "count",
                        number = 6,
                        jsonName = "count",
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        value = ReqUserPackGiftGive::count
                    )
                )
            )
        }
    }
}

/**
 * The default instance is shared, which is safe to do because the class has no mutable state.
 */
fun ReqUserPackGiftGive?.orDefault(): ReqUserPackGiftGive = this ?: ReqUserPackGiftGive.defaultInstance

/**
 * For scalars the result keeps the other message's values, because copy is called on it. Lists and
 * unknown fields are concatenated with this message's entries first, and on a duplicate key the
 * other message's unknown field wins. A null argument or any other message type returns this
 * unchanged.
 */
private fun ReqUserPackGiftGive.protoMergeImpl(plus: Message?): ReqUserPackGiftGive = (plus as? ReqUserPackGiftGive)?.let {
    it.copy(
        giftReceiverList = giftReceiverList + it.giftReceiverList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqUserPackGiftGive.Companion.decodeWithImpl(u: MessageDecoder): ReqUserPackGiftGive {
    var id: Long = 0L
    var fromSeatId: RoomSeatId = RoomSeatId.fromValue(0)
    // The builder stays null until field 3 appears on the wire.
    var giftReceiverList: ListWithSize.Builder<GiftReceiver>? = null
    var roomId: Int = 0
    var count: Int = 0

    // readMessage returns the fields that no branch below handles, and they are kept so they
    // survive a re-encode.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> id = fieldValue as Long
            2 -> fromSeatId = fieldValue as RoomSeatId
            // Field 3 may occur many times, and each occurrence appends to the same builder, so
            // two entries holding 2 and 3 receivers give 5.
            3 -> giftReceiverList = ((giftReceiverList as? ListWithSize.Builder<GiftReceiver>) ?: ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<GiftReceiver>) }
            4 -> roomId = fieldValue as Int
            6 -> count = fieldValue as Int
        }
    }

    // fixed is given null when no field 3 was read.
    return ReqUserPackGiftGive(id, fromSeatId, ListWithSize.Builder.fixed(giftReceiverList), roomId, count, unknownFields)
}
