/*
 * Models a protobuf response with one optional UserNoble at field 1, for pbandk. Decoding fills
 * that field and keeps every other field number in unknownFields. plus merges two instances, and
 * orDefault turns null into a shared, lazily built empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserNobleBuy(
    val userNoble: UserNoble? = null,
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    /**
     * The size is worked out on first read and then cached, which holds because both properties
     * are vals.
     */
    override val protoSize by lazy { super.protoSize }

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<RspUserNobleBuy> {
        val defaultInstance by lazy { RspUserNobleBuy() }

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserNobleBuy> by lazy {
            // messageDescriptor is passed as a property reference, so the field can point back to
            // this descriptor while it is still being built.
            MessageDescriptor(
                messageClass = RspUserNobleBuy::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_noble",
                        number = 1,
                        type = FieldDescriptor.Type.Message(
                            messageCompanion = UserNoble.Companion
                        ),
                        jsonName = "userNoble",
                        value = RspUserNobleBuy::userNoble
                    )
                )
            )
        }
    }
}

public fun RspUserNobleBuy?.orDefault(): RspUserNobleBuy = this ?: RspUserNobleBuy.defaultInstance

/**
 * When plus is the same type, the nested UserNoble values merge, or plus's value is taken if this
 * one is null, and on a key clash plus's unknown field wins; any other input, null included,
 * returns this unchanged.
 */
private fun RspUserNobleBuy.protoMergeImpl(plus: Message?): RspUserNobleBuy = (plus as? RspUserNobleBuy)?.let {
    it.copy(
        userNoble = userNoble?.plus(plus.userNoble) ?: plus.userNoble,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserNobleBuy.Companion.decodeWithImpl(u: MessageDecoder): RspUserNobleBuy {
    var userNoble: UserNoble? = null

    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            // If field 1 appears more than once, each later value overwrites the earlier one here.
            1 -> userNoble = fieldValue as UserNoble
        }
    }

    return RspUserNobleBuy(
        userNoble = userNoble,
        unknownFields = unknownFields
    )
}
