/*
 * Defines a protobuf message on pbandk with no declared fields, so its only data is whatever
 * unknown fields the decoder carries over. The companion's descriptor has an empty field list, and
 * decodeWith forwards to decodeWithImpl. plus merges only unknown fields, and orDefault swaps null
 * for one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserSettingGet(
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Cached on first access; safe to reuse because unknownFields is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?): ReqUserSettingGet = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ReqUserSettingGet> get() = Companion.descriptor

    companion object : Message.Companion<ReqUserSettingGet> {
        override fun decodeWith(u: MessageDecoder): ReqUserSettingGet = ReqUserSettingGet.decodeWithImpl(
            u
        )

        val defaultInstance: ReqUserSettingGet by lazy { ReqUserSettingGet() }

        /**
         * With no fields to list, nothing here refers back to the descriptor.
         */
        override val descriptor: MessageDescriptor<ReqUserSettingGet> by lazy {
            MessageDescriptor(
                messageClass = ReqUserSettingGet::class,
                messageCompanion = this as Message.Companion<ReqUserSettingGet>,
                fields = emptyList()
            )
        }
    }
}

public fun ReqUserSettingGet?.orDefault(): ReqUserSettingGet = this ?: ReqUserSettingGet.defaultInstance

/**
 * With no known fields, merging is only a union of unknown fields, with plus's entry winning on a
 * shared number. A null plus, or a different message type, returns this.
 */
private fun ReqUserSettingGet.protoMergeImpl(plus: Message?): ReqUserSettingGet = (plus as? ReqUserSettingGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * Decoding the same bytes twice gives equal instances, because data class equality compares only
 * unknownFields.
 */
private fun ReqUserSettingGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserSettingGet {
    // No known fields: everything read ends up in unknownFields
    val unknownFields = u.readMessage(this) { _, _ -> }
    return ReqUserSettingGet(
        unknownFields = unknownFields
    )
}
