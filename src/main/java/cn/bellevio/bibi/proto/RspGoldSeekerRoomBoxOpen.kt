/*
 * Defines an immutable protobuf message for the pbandk runtime with three fields: a PropertyType
 * enum as field 1, an unsigned 32-bit count as field 2 and a string image URL as field 3. The
 * companion's lazily built descriptor ties each field number, wire type and JSON name to a
 * property. Decoding goes from decodeWith to decodeWithImpl, which starts from defaults and builds
 * the instance once the whole message is read.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.ListWithSize

data class RspGoldSeekerRoomBoxOpen(
    val coinType: PropertyType = PropertyType.fromValue(0),
    val count: Int = 0,
    val imageUrl: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspGoldSeekerRoomBoxOpen = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspGoldSeekerRoomBoxOpen> get() = Companion.descriptor
    /**
     * Cached on first access, which works because every property is a read-only val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspGoldSeekerRoomBoxOpen> {
        val defaultInstance: RspGoldSeekerRoomBoxOpen by lazy { RspGoldSeekerRoomBoxOpen() }
        override fun decodeWith(u: MessageDecoder): RspGoldSeekerRoomBoxOpen = RspGoldSeekerRoomBoxOpen.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspGoldSeekerRoomBoxOpen> by lazy {
            MessageDescriptor(
                messageClass = RspGoldSeekerRoomBoxOpen::class,
                messageCompanion = this,
                fields = listOf<FieldDescriptor<RspGoldSeekerRoomBoxOpen, *>>(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "coin_type",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = PropertyType.Companion),
                        value = RspGoldSeekerRoomBoxOpen::coinType,
                        jsonName = "coinType"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "count",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = RspGoldSeekerRoomBoxOpen::count,
                        jsonName = "count"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_url",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = RspGoldSeekerRoomBoxOpen::imageUrl,
                        jsonName = "imageUrl"
                    )
                )
            )
        }
    }
}

/**
 * Lets callers treat a null message as the shared all-default instance instead of allocating a new
 * one.
 */
public fun RspGoldSeekerRoomBoxOpen?.orDefault(): RspGoldSeekerRoomBoxOpen =
    this ?: RspGoldSeekerRoomBoxOpen.defaultInstance

/**
 * Merging a message of another type, or null, returns this unchanged. Otherwise the result takes
 * other's three fields and combines both unknown-field maps, with other's entries replacing this
 * one's on a shared field number.
 */
private fun RspGoldSeekerRoomBoxOpen.protoMergeImpl(plus: Message?): RspGoldSeekerRoomBoxOpen =
    (plus as? RspGoldSeekerRoomBoxOpen)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun RspGoldSeekerRoomBoxOpen.Companion.decodeWithImpl(u: MessageDecoder): RspGoldSeekerRoomBoxOpen {
    var coinType: PropertyType = PropertyType.fromValue(0)
    var count = 0
    var imageUrl = ""

    // Field numbers outside 1 to 3 fall through the when and end up in the returned unknownFields.
    // Fields missing from the input keep their defaults, such as count staying 0.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> coinType = fieldValue as PropertyType
            2 -> count = fieldValue as Int
            3 -> imageUrl = fieldValue as String
        }
    }
    return RspGoldSeekerRoomBoxOpen(coinType, count, imageUrl, unknownFields)
}
