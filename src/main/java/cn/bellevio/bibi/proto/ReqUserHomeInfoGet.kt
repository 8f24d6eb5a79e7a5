/*
 * Encodes and decodes a request message carrying one uid, sent as protobuf field 1 of type uint32.
 * The companion's decodeWith calls decodeWithImpl, which rebuilds the message and keeps any fields
 * it doesn't recognise. The lazy descriptor tells pbandk how to read and write uid.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqUserHomeInfoGet(
    val uid: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqUserHomeInfoGet> get() = Companion.descriptor
    /**
     * Computed on first access and then cached; every property is a val, so the cached size stays
     * valid.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqUserHomeInfoGet> {
        override fun decodeWith(u: pbandk.MessageDecoder) = ReqUserHomeInfoGet.decodeWithImpl(u)

        val defaultInstance: ReqUserHomeInfoGet by lazy { ReqUserHomeInfoGet() }

        override val descriptor: pbandk.MessageDescriptor<ReqUserHomeInfoGet> by lazy {
            val fieldsList = listOf(
                pbandk.FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "uid",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "uid",
                    value = ReqUserHomeInfoGet::uid
                )
            )
            pbandk.MessageDescriptor(
                messageClass = ReqUserHomeInfoGet::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

fun ReqUserHomeInfoGet?.orDefault(): ReqUserHomeInfoGet = this ?: ReqUserHomeInfoGet.defaultInstance

/**
 * The result takes uid from other; for unknown fields with the same number, other's entry wins. A
 * null or differently typed argument returns this unchanged.
 */
private fun ReqUserHomeInfoGet.protoMergeImpl(plus: Message?): ReqUserHomeInfoGet = (plus as? ReqUserHomeInfoGet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqUserHomeInfoGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserHomeInfoGet {
    var uid = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field 1 overwrites the earlier value, so the last one read wins;
            // readMessage returns any other field numbers as unknownFields.
            1 -> uid = fieldValue as Int
        }
    }

    return ReqUserHomeInfoGet(uid, unknownFields)
}
