/*
 * Defines a protobuf message, built on pbandk, that carries an optional nested UserProperty as
 * field 1. Decoding goes from the companion's decodeWith to decodeWithImpl, which collects field 1
 * and the unknown fields returned by readMessage. Merging goes from plus to protoMergeImpl. The
 * descriptor and defaultInstance are lazy companion values, built once and shared.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserDecorationBuy(
    val userProperty: UserProperty? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is cached after the first access, and all properties are vals.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserDecorationBuy> {
        val defaultInstance by lazy { RspUserDecorationBuy() }

        override fun decodeWith(u: MessageDecoder) = RspUserDecorationBuy.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserDecorationBuy> by lazy {
            MessageDescriptor(
                messageClass = RspUserDecorationBuy::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_property",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserProperty.Companion),
                        jsonName = "userProperty",
                        value = RspUserDecorationBuy::userProperty
                    )
                )
            )
        }
    }
}

/**
 * Maps a null message to the lazily built empty default.
 */
public fun RspUserDecorationBuy?.orDefault(): RspUserDecorationBuy = this ?: RspUserDecorationBuy.defaultInstance

/**
 * A non-matching or null other leaves this unchanged. Otherwise the result starts from the other
 * message and merges the properties; if this one has none, the other's property (possibly null) is
 * kept. On duplicate unknown-field numbers, the other's entries win.
 */
private fun RspUserDecorationBuy.protoMergeImpl(plus: pbandk.Message?): RspUserDecorationBuy = (plus as? RspUserDecorationBuy)?.let {
    it.copy(
        userProperty = userProperty?.plus(plus.userProperty) ?: plus.userProperty,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserDecorationBuy.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserDecorationBuy {
    var userProperty: UserProperty? = null
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A later field-1 entry replaces an earlier one. Any other number is left to
            // readMessage's unknown-field map.
            1 -> userProperty = _fieldValue as UserProperty
        }
    }
    return RspUserDecorationBuy(
        userProperty = userProperty,
        unknownFields = unknownFields
    )
}
