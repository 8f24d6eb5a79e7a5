/*
 * Defines a protobuf message, built on pbandk, that carries an optional UserProps and a count. The
 * lazily built descriptor maps field 1 to the nested message and field 2 to an unsigned 32-bit
 * value, which pbandk uses for encoding, JSON names and size. Decoding goes through
 * decodeWithImpl, which fills the known fields and keeps any others as unknown fields. The plus
 * operator merges two instances through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserPropsAct(
    val userProps: UserProps? = null,
    val leftCount: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once on first access, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspUserPropsAct> {
        val defaultInstance: RspUserPropsAct by lazy { RspUserPropsAct() }

        final override fun decodeWith(u: MessageDecoder) = RspUserPropsAct.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserPropsAct> by lazy {
            val fields = listOf(
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "user_props",
                    number = 1,
                    type = FieldDescriptor.Type.Message(messageCompanion = UserProps.Companion),
                    jsonName = "userProps",
                    value = RspUserPropsAct::userProps
                ),
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "left_count",
                    number = 2,
                    type = FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "leftCount",
                    value = RspUserPropsAct::leftCount
                )
            )
            MessageDescriptor(RspUserPropsAct::class, this, fields)
        }
    }
}

/**
 * Lets callers treat a null response as the shared instance with all defaults.
 */
fun RspUserPropsAct?.orDefault() = this ?: RspUserPropsAct.defaultInstance

/**
 * Only another RspUserPropsAct merges, and null or any other type returns this. The result starts
 * from the other message, so its leftCount wins. userProps merge recursively when this has one,
 * and a duplicate unknown-field key keeps the other message's entry.
 */
private fun RspUserPropsAct.protoMergeImpl(plus: Message?): RspUserPropsAct = (plus as? RspUserPropsAct)?.let { it.copy(userProps = (userProps?.plus(it.userProps) ?: it.userProps), unknownFields = unknownFields + plus.unknownFields) } ?: this

private fun RspUserPropsAct.Companion.decodeWithImpl(u: MessageDecoder): RspUserPropsAct {
    var userProps: UserProps? = null
    var leftCount = 0

    // Field numbers other than 1 and 2 are not assigned here and come back in the map that
    // readMessage returns. If field 1 appears more than once, only the last value is kept.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userProps = fieldValue as UserProps
            2 -> leftCount = fieldValue as Int
        }
    }

    return RspUserPropsAct(userProps, leftCount, unknownFields)
}
