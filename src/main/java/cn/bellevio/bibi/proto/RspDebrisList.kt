/*
 * Holds a response message that carries a repeated list of DebrisItem messages under field 1, with
 * pbandk wiring for decoding, merging and a shared default instance. Decoding goes from
 * Companion.decodeWith into decodeWithImpl, which gathers every field 1 occurrence. plus merges
 * two instances by joining their lists, and orDefault swaps a null reference for the lazily built
 * empty default.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspDebrisList(
    val debrisItemList: List<DebrisItem> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed once, on first access. The instance is immutable, so the cached value
     * stays valid.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspDebrisList> {
        val defaultInstance by lazy { RspDebrisList() }

        override fun decodeWith(u: MessageDecoder) = RspDebrisList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspDebrisList> by lazy {
            MessageDescriptor(
                RspDebrisList::class,
                RspDebrisList,
                listOf(
                    FieldDescriptor(
                        this@Companion::descriptor,
                        "debris_item_list",
                        1,
                        FieldDescriptor.Type.Repeated(
                            FieldDescriptor.Type.Message(DebrisItem.Companion)
                        ),
                        RspDebrisList::debrisItemList,
                        jsonName = "debrisItemList"
                    )
                )
            )
        }
    }
}

public fun RspDebrisList?.orDefault(): RspDebrisList = this ?: RspDebrisList.defaultInstance

/**
 * The result lists this instance's items first, then the other's. Where both hold an unknown field
 * with the same number, the other's entry wins. A null or differently typed argument returns this
 * unchanged.
 */
private fun RspDebrisList.protoMergeImpl(plus: pbandk.Message?): RspDebrisList = (plus as? RspDebrisList)?.let {
    it.copy(
        debrisItemList = debrisItemList + plus.debrisItemList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspDebrisList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspDebrisList {
    var debrisItemList: pbandk.ListWithSize.Builder<DebrisItem>? = null
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Field 1 may appear many times in the input. Each occurrence appends to the same
            // builder rather than replacing it.
            1 -> debrisItemList = (debrisItemList ?: pbandk.ListWithSize.Builder()).apply { this += (_fieldValue as Sequence<DebrisItem>) }
        }
    }
    return RspDebrisList(
        debrisItemList = pbandk.ListWithSize.Builder.fixed(debrisItemList),
        unknownFields = unknownFields
    )
}
