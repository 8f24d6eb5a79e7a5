/*
 * Holds a protobuf response carrying one optional embedded Order message as field 1, for the
 * pbandk runtime. decodeWith reads the field through decodeWithImpl, the lazy descriptor drives
 * encoding and size, and plus merges two responses into a new immutable copy.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspOrderGet(
    val order: Order? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<RspOrderGet> {
        override fun decodeWith(u: MessageDecoder): RspOrderGet = RspOrderGet.decodeWithImpl(u)

        val defaultInstance: RspOrderGet by lazy { RspOrderGet() }

        override val descriptor: MessageDescriptor<RspOrderGet> by lazy {
            MessageDescriptor(
                RspOrderGet::class,
                RspOrderGet.Companion,
                listOf(
                    FieldDescriptor(
                        RspOrderGet.Companion::descriptor,
                        "order",
                        1,
                        FieldDescriptor.Type.Message(Order.Companion),
                        RspOrderGet::order,
                        false,
                        "order"
                    )
                )
            )
        }
    }
}

/**
 * Returns the shared, lazily created default instead of allocating a new empty message.
 */
fun RspOrderGet?.orDefault(): RspOrderGet {
    return this ?: RspOrderGet.defaultInstance
}

// The nested order is merged when present, otherwise taken from the merged message.
private fun RspOrderGet.protoMergeImpl(plus: Message?): RspOrderGet = (plus as? RspOrderGet)?.copy(
        order = order?.plus(plus.order) ?: plus.order,
        unknownFields = unknownFields + plus.unknownFields
) ?: this

/**
 * order stays null when field 1 is absent, and field numbers not handled here come back from
 * readMessage as unknown fields.
 */
private fun RspOrderGet.Companion.decodeWithImpl(u: MessageDecoder): RspOrderGet {
    var order: Order? = null

    val unknownFields = u.readMessage(this) { fieldNum, _fieldValue ->
        when (fieldNum) {
            // Each occurrence of field 1 overwrites the previous one rather than merging into it.
            1 -> order = _fieldValue as Order
        }
    }

    return RspOrderGet(order, unknownFields)
}
