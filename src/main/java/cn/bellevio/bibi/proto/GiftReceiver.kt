/*
 * Holds a gift receiver message with a uid and a seat enum, and keeps unrecognised fields for
 * re-encoding. Decoding runs from the companion's decodeWith into decodeWithImpl. The descriptor
 * links field numbers 1 and 2 to these properties for encoding and JSON.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

@Suppress(
    "NAME_SHADOWING",
    "INVISIBLE_REFERENCE",
    "INVISIBLE_MEMBER"
)
data class GiftReceiver(
    val uid: Int = 0,
    val seatId: RoomSeatId = RoomSeatId.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): GiftReceiver = protoMergeImpl(other)
    /**
     * Computed on first access and reused, since every property of the instance is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<GiftReceiver> {
        val defaultInstance: GiftReceiver by lazy { GiftReceiver() }
        override fun decodeWith(u: MessageDecoder): GiftReceiver = GiftReceiver.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<GiftReceiver> by lazy {
            MessageDescriptor<GiftReceiver>(
                messageClass = GiftReceiver::class,
                messageCompanion = this@Companion,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "uid",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "uid",
                        value = GiftReceiver::uid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "seat_id",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(enumCompanion = RoomSeatId),
                        jsonName = "seatId",
                        value = GiftReceiver::seatId
                    )
                )
            )
        }
    }
}

public fun GiftReceiver?.orDefault(): GiftReceiver = this ?: GiftReceiver.defaultInstance

/**
 * Null or non-GiftReceiver input returns this. Otherwise the result takes uid and seatId from
 * plus, and merges unknown fields, with plus's entries winning on the same number.
 */
private fun GiftReceiver.protoMergeImpl(plus: Message?): GiftReceiver = (plus as? GiftReceiver)?.let {
    it.copy(
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun GiftReceiver.Companion.decodeWithImpl(u: MessageDecoder): GiftReceiver {
    var uid = 0
    var seatId: RoomSeatId = RoomSeatId.fromValue(0)

    // The lambda runs once per known field, so a repeated number keeps its last value. Other
    // fields come back as the returned map.
    val unknownFields = u.readMessage(GiftReceiver) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            // A uint32 arrives as an Int, so 4294967295 reads as -1.
            1 -> uid = fieldValue as Int
            2 -> seatId = fieldValue as RoomSeatId
        }
    }
    return GiftReceiver(uid,seatId,unknownFields)}
