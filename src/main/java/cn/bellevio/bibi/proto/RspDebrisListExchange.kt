/*
 * Holds a response message with one unsigned 32-bit count, debris, at field 1, kept in a Kotlin
 * Int that defaults to 0. The companion decodes through decodeWithImpl, plus merges with another
 * instance, and orDefault gives a shared empty instance for null.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspDebrisListExchange(
    val debris: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspDebrisListExchange> {
        val defaultInstance by lazy { RspDebrisListExchange() }

        override fun decodeWith(u: MessageDecoder) = RspDebrisListExchange.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspDebrisListExchange> by lazy {
            MessageDescriptor(
                RspDebrisListExchange::class,
                RspDebrisListExchange,
                listOf(
                    FieldDescriptor(
                        this@Companion::descriptor,
                        "debris",
                        1,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        RspDebrisListExchange::debris,
                        jsonName = "debris"
                    )
                )
            )
        }
    }
}

public fun RspDebrisListExchange?.orDefault(): RspDebrisListExchange = this ?: RspDebrisListExchange.defaultInstance

/**
 * The copy is made from the other message, so its debris value replaces this one's. Only
 * unknownFields are combined, and the other's entries win on duplicate numbers. A null or
 * differently typed argument returns this.
 */
private fun RspDebrisListExchange.protoMergeImpl(plus: pbandk.Message?): RspDebrisListExchange = (plus as? RspDebrisListExchange)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspDebrisListExchange.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspDebrisListExchange {
    var debris = 0
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A repeated field 1 overwrites the earlier value, so the last occurrence is kept. If
            // the field is absent, debris stays 0.
            1 -> debris = _fieldValue as Int
        }
    }
    return RspDebrisListExchange(
        debris = debris,
        unknownFields = unknownFields
    )
}
