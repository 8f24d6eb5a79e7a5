/*
 * Defines a protobuf request message with one unsigned 32-bit field, to_uid (number 1), held in
 * Kotlin as an Int, and wires it into pbandk. The companion's lazily built descriptor links field
 * 1 to the toUid property for encoding and JSON under the name "toUid". Decoding goes through
 * decodeWithImpl, and merging goes through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

data class ReqUserTaskSendIm(
    val toUid: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqUserTaskSendIm> get() = Companion.descriptor
    /**
     * Computed on first access and then cached; every property is a val, so the size cannot go
     * stale.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqUserTaskSendIm> {
        /**
         * One shared all-default instance (toUid 0), which orDefault returns in place of null.
         */
        val defaultInstance by lazy { ReqUserTaskSendIm() }

        override fun decodeWith(u: pbandk.MessageDecoder) = ReqUserTaskSendIm.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqUserTaskSendIm> by lazy {
            pbandk.MessageDescriptor(
                    messageClass = ReqUserTaskSendIm::class,
                    messageCompanion = this,
                    fields = listOf(
                            pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "to_uid",
                                    number = 1,
                                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "toUid",
                                    value = ReqUserTaskSendIm::toUid
                            )
                    )
            )
        }
    }
}

fun ReqUserTaskSendIm?.orDefault(): ReqUserTaskSendIm = this ?: ReqUserTaskSendIm.defaultInstance

/**
 * If other is a ReqUserTaskSendIm, the result is a copy of other, so its toUid wins (5 plus 7
 * gives 7), and other's unknown fields replace the receiver's entries with the same number; a null
 * or differently typed argument returns the receiver as is.
 */
@Suppress("UNCHECKED_CAST") private fun ReqUserTaskSendIm.protoMergeImpl(plus: pbandk.Message?): ReqUserTaskSendIm = plus?.let { it as? ReqUserTaskSendIm }?.let { it.copy(unknownFields = this.unknownFields + it.unknownFields) } ?: this

@Suppress("UNCHECKED_CAST") private fun ReqUserTaskSendIm.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserTaskSendIm {
    // Stays 0, the proto3 default, when field 1 is absent from the input.
    var toUid = 0
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // If field 1 appears more than once, the last value read is the one kept.
            1 -> toUid = _fieldValue as Int
            else -> { /* Do nothing */ }
        }
    }

    return ReqUserTaskSendIm(toUid, unknownFields)
}
