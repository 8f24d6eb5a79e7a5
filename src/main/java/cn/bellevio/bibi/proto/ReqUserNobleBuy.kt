/*
 * Holds a purchase request that names a noble by a uint64 id (field 1) and a uint32 type (field
 * 2), and connects it to pbandk. The companion's decodeWith hands the decoder to decodeWithImpl,
 * and plus hands merging to protoMergeImpl. The lazy descriptor lets pbandk encode both fields and
 * emit them as nobleId and type in JSON.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqUserNobleBuy(
    val nobleId: Long = 0L,
    val type: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = mapOf()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.ReqUserNobleBuy> {
        /**
         * Built once on first access and then shared; orDefault returns this instance for a null
         * receiver.
         */
        val defaultInstance by lazy { cn.bellevio.bibi.proto.ReqUserNobleBuy() }
        override fun decodeWith(u: pbandk.MessageDecoder) = cn.bellevio.bibi.proto.ReqUserNobleBuy.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.ReqUserNobleBuy> by lazy {
            pbandk.MessageDescriptor(
                messageClass = cn.bellevio.bibi.proto.ReqUserNobleBuy::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "noble_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "nobleId",
                        value = cn.bellevio.bibi.proto.ReqUserNobleBuy::nobleId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "type",
                        value = cn.bellevio.bibi.proto.ReqUserNobleBuy::type
                    )
                )
            )
        }
    }
}

public fun ReqUserNobleBuy?.orDefault(): ReqUserNobleBuy = this ?: ReqUserNobleBuy.defaultInstance

/**
 * Keeps nobleId and type from other and merges unknown fields, with other's entry winning on a
 * shared number; for example (7, 1) + (9, 0) gives (9, 0). A null or differently typed argument
 * yields this.
 */
private fun ReqUserNobleBuy.protoMergeImpl(plus: Message?): ReqUserNobleBuy = (plus as? ReqUserNobleBuy)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserNobleBuy.Companion.decodeWithImpl(u: MessageDecoder): ReqUserNobleBuy {
    var nobleId = 0L
    var type = 0

    // Each known field overwrites its local, so the last occurrence wins and an absent field stays
    // 0. Field 1 arrives as Long and field 2 as Int, matching the uint64 and uint32 types in the
    // descriptor.
    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            1 -> nobleId = fieldValue as Long
            2 -> type = fieldValue as Int
        }
    }

    return ReqUserNobleBuy(
        nobleId = nobleId,
        type = type,
        unknownFields = unknownFields
    )
}
