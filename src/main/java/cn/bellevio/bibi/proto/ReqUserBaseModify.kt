/*
 * Holds a protobuf request message (built on pbandk) that carries one optional nested UserBase in
 * field 1. Decoding goes from the companion's decodeWith into decodeWithImpl, which keeps field 1
 * and returns every other field number as unknown fields. The plus operator merges two instances
 * of this type field by field. The descriptor is built lazily and points back to itself through a
 * property reference.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserBaseModify(
    val userBase: UserBase? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed once and cached, which is sound only because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserBaseModify> {
        val defaultInstance by lazy { ReqUserBaseModify() }

        override fun decodeWith(u: MessageDecoder) = ReqUserBaseModify.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserBaseModify> by lazy {
            val fieldsList = listOf(
                FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "user_base",
                    number = 1,
                    type = FieldDescriptor.Type.Message(UserBase),
                    jsonName = "userBase",
                    value = ReqUserBaseModify::userBase
                )
            )
            MessageDescriptor(messageClass = ReqUserBaseModify::class, messageCompanion = this@Companion, fields = fieldsList)
        }
    }
}

private fun ReqUserBaseModify.Companion.decodeWithImpl(u: MessageDecoder): ReqUserBaseModify {
    var userBase: UserBase? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // If field 1 appears more than once, each later occurrence replaces the earlier value
            // rather than merging into it.
            1 -> userBase = _fieldValue as UserBase
        }
    }
    return ReqUserBaseModify(userBase = userBase, unknownFields = unknownFields)
}

fun ReqUserBaseModify?.orDefault(): ReqUserBaseModify = this ?: ReqUserBaseModify.defaultInstance

/**
 * A null argument or a message of another type returns this unchanged; otherwise both UserBase
 * values are merged when this one is set, or the argument's is taken when it is not, and on a
 * shared unknown field number the argument's entry wins.
 */
private fun ReqUserBaseModify.protoMergeImpl(plus: Message?): ReqUserBaseModify = (plus as? ReqUserBaseModify)?.let {
    it.copy(
        userBase = userBase?.plus(plus.userBase) ?: plus.userBase,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
