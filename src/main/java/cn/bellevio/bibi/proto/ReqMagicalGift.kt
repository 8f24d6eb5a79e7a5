/*
 * Defines a protobuf request message with a single uint32 field, box_id (number 1), held as a
 * Kotlin Int and handled by the pbandk runtime. Decoding starts at the companion's decodeWith,
 * which hands the decoder to decodeWithImpl. plus merges through protoMergeImpl, and the lazily
 * built descriptor tells pbandk how to size and encode the field.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * 请求魔法礼物信息
 */
data class ReqMagicalGift(
    val boxId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * The size is computed once and cached, which holds because every property of this data class
     * is a val.
     */
    override val protoSize by lazy { super.protoSize }

    override val descriptor get() = Companion.descriptor
    companion object : Message.Companion<ReqMagicalGift> {
        val defaultInstance by lazy { ReqMagicalGift() }
        override fun decodeWith(u: MessageDecoder) = ReqMagicalGift.decodeWithImpl(u)

        /**
         * This is built lazily because the field descriptor points back to this same descriptor
         * through this::descriptor.
         */
        override val descriptor: MessageDescriptor<ReqMagicalGift> by lazy {
            MessageDescriptor(
                ReqMagicalGift::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "box_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "boxId",
                        value = ReqMagicalGift::boxId
                    ),
                )
            )
        }
    }
}

fun ReqMagicalGift?.orDefault(): ReqMagicalGift = this ?: ReqMagicalGift.defaultInstance

/**
 * A null or differently typed message leaves this unchanged. Otherwise the result takes other's
 * boxId, even when it is 0, and combines the unknown-field maps, with other's entry winning when
 * both have the same number.
 */
private fun ReqMagicalGift.protoMergeImpl(plus: Message?): ReqMagicalGift = (plus as? ReqMagicalGift)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqMagicalGift.Companion.decodeWithImpl(u: MessageDecoder): ReqMagicalGift {
    // This stays 0 when field 1 is absent from the input.
    var boxId: Int = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Field numbers other than 1 match no branch here, and the unknownFields map returned
            // by readMessage is passed to the result.
            1 -> boxId = fieldValue as Int
        }
    }

    return ReqMagicalGift(boxId, unknownFields)
}
