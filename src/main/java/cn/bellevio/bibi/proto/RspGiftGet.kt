/*
 * Models a protobuf response holding one optional Gift under field number 1, on pbandk. The
 * companion's decodeWith hands decoding to decodeWithImpl, plus hands merging to protoMergeImpl,
 * and the lazily built descriptor describes the single field for serialization and JSON naming.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspGiftGet(
    val gift: Gift? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspGiftGet> get() = Companion.descriptor
    /**
     * Computed once on first access and cached, which is consistent because the data class is
     * immutable.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspGiftGet> {
        val defaultInstance by lazy { RspGiftGet() }
        override fun decodeWith(u: MessageDecoder) = RspGiftGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspGiftGet> by lazy {
            MessageDescriptor(
                RspGiftGet::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift",
                        number = 1,
                        type = FieldDescriptor.Type.Message(Gift.Companion),
                        jsonName = "gift",
                        value = RspGiftGet::gift
                    )
                )
            )
        }
    }
}

fun RspGiftGet?.orDefault(): RspGiftGet = this ?: RspGiftGet.defaultInstance

/**
 * A null or non-RspGiftGet argument returns this unchanged; otherwise the result copies the other
 * message, keeps its gift when ours is null or combines ours with it through Gift's plus, and lets
 * its unknown fields replace ours on equal field numbers.
 */
private fun RspGiftGet.protoMergeImpl(plus: Message?): RspGiftGet = (plus as? RspGiftGet)?.let {
    it.copy(
        gift = gift?.plus(it.gift) ?: it.gift,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspGiftGet.Companion.decodeWithImpl(u: MessageDecoder): RspGiftGet {
    var gift: Gift? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // When field 1 appears more than once, each assignment overwrites the previous one, so
            // the last value read is kept.
            1 -> gift = fieldValue as Gift
        }
    }

    return RspGiftGet(gift, unknownFields)
}
