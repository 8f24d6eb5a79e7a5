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
     * Computed once on first use, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<GiftReceiver> {
        val defaultInstance: GiftReceiver by lazy { GiftReceiver() }
        override fun decodeWith(u: MessageDecoder): GiftReceiver = GiftReceiver.decodeWithImpl(u)

        /**
         * Lazy because each field refers back to this descriptor. Numbers 1 and 2 are the wire
         * tags and must stay fixed.
         */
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
