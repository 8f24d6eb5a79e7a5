/*
 * Defines a pbandk protobuf request holding one enum field, is_auto_renewal (number 1, type Bool),
 * plus any fields it does not declare. The companion's descriptor maps that field for encoding and
 * JSON. decodeWithImpl rebuilds an instance from a MessageDecoder.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.ListWithSize

/**
 * 贵族自动续费设置请求
 */
public data class ReqUserNobleRenewalSet(
    val isAutoRenewal: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqUserNobleRenewalSet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserNobleRenewalSet> get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached for this instance.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ReqUserNobleRenewalSet> {
        public val defaultInstance: ReqUserNobleRenewalSet by lazy { ReqUserNobleRenewalSet() }
        override fun decodeWith(u: MessageDecoder): ReqUserNobleRenewalSet = ReqUserNobleRenewalSet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserNobleRenewalSet> by lazy {
            MessageDescriptor(
                messageClass = ReqUserNobleRenewalSet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_auto_renewal",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
                        jsonName = "isAutoRenewal",
                        value = ReqUserNobleRenewalSet::isAutoRenewal
                    )
                )
            )
        }
    }
}

public fun ReqUserNobleRenewalSet?.orDefault(): ReqUserNobleRenewalSet = this ?: ReqUserNobleRenewalSet.defaultInstance

/**
 * Only unknownFields are combined. The result copies the other message, so its isAutoRenewal
 * replaces this one's, and on a duplicate field number the other's entry wins. A null or
 * different-type argument returns this.
 */
private fun ReqUserNobleRenewalSet.protoMergeImpl(plus: Message?): ReqUserNobleRenewalSet =
    (plus as? ReqUserNobleRenewalSet)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun ReqUserNobleRenewalSet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserNobleRenewalSet {
    // This starts at Bool value 0, matching the constructor default, so a message without field 1
    // decodes to the default.
    var isAutoRenewal = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            // Field 1 arrives already typed as Bool through the descriptor's enum type. If it
            // repeats, the last value read wins, and any other number is ignored here.
            1 -> isAutoRenewal = fieldValue as Bool
        }
    }

    return ReqUserNobleRenewalSet(
        isAutoRenewal = isAutoRenewal,
        unknownFields = unknownFields
    )
}
