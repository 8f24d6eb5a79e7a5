/*
 * Defines a protobuf response message with an icon URL string (field 1) and a repeated list of
 * Gift messages (field 2), plugged into the pbandk runtime. The companion's lazy descriptor maps
 * these field numbers to the properties. decodeWith parses through decodeWithImpl, and plus merges
 * through protoMergeImpl. Instances are immutable, so the cached size and the default instance are
 * each built at most once.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspMagicalGift(
    val iconUrl: String = "",
    val giftList: List<Gift> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): RspMagicalGift = protoMergeImpl(other)
    /**
     * Cached on first access, which holds only because every property is a val and the encoded
     * size cannot change after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<RspMagicalGift> {
        val defaultInstance: RspMagicalGift by lazy { RspMagicalGift() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspMagicalGift = RspMagicalGift.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspMagicalGift> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspMagicalGift::class,
                messageCompanion = this,
                fields = listOf(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "icon_url",
                            number = 1,
                            type = pbandk.FieldDescriptor.Type.Primitive.String(),
                            jsonName = "iconUrl",
                            value = RspMagicalGift::iconUrl
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "gift_list",
                            number = 2,
                            type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(Gift.Companion)),
                            jsonName = "giftList",
                            value = RspMagicalGift::giftList
                        )
                    )
            )
        }
    }
    override val descriptor: pbandk.MessageDescriptor<RspMagicalGift>
        get() = Companion.descriptor
}

fun RspMagicalGift?.orDefault(): RspMagicalGift = this ?: RspMagicalGift.defaultInstance

/**
 * Starts from a copy of the other message, so its iconUrl wins. Gift lists concatenate this-first
 * ([a] + [b] gives [a, b]), and the other's unknown fields override matching numbers. A null or
 * non-RspMagicalGift argument returns this unchanged.
 */
private fun RspMagicalGift.protoMergeImpl(plus: Message?): RspMagicalGift = (plus as? RspMagicalGift)?.let {
    it.copy(
        giftList = giftList + it.giftList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspMagicalGift.Companion.decodeWithImpl(u: MessageDecoder): RspMagicalGift {
    var iconUrl: String = ""
    var giftList: ListWithSize.Builder<Gift>? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> iconUrl = fieldValue as String
            // Field 2 may arrive in several chunks, and each chunk's gifts are appended to one
            // shared builder. The builder stays null if the field never appears.
            2 -> giftList = ((giftList as? ListWithSize.Builder<Gift>) ?: ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<Gift>) }
        }
    }

    return RspMagicalGift(iconUrl, ListWithSize.Builder.fixed(giftList), unknownFields)
}
