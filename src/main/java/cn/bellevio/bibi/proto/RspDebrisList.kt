package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * An empty list is the default and writes nothing to the wire, so an empty response and a missing
 * field decode the same.
 */
data class RspDebrisList(
    val debrisItemList: List<DebrisItem> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once and cached; every property is a val, so the cached size cannot go stale.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspDebrisList> {
        val defaultInstance by lazy { RspDebrisList() }

        override fun decodeWith(u: MessageDecoder) = RspDebrisList.decodeWithImpl(u)

        /**
         * Lazy so the field descriptor can refer back to this descriptor. Tag 1 must match the
         * schema.
         */
        override val descriptor: MessageDescriptor<RspDebrisList> by lazy {
            MessageDescriptor(
                RspDebrisList::class,
                RspDebrisList,
                listOf(
                    FieldDescriptor(
                        this@Companion::descriptor,
                        "debris_item_list",
                        1,
                        FieldDescriptor.Type.Repeated<DebrisItem>(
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
