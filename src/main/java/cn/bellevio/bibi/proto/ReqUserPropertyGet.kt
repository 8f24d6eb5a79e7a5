/*
 * Defines a pbandk protobuf message that holds a single unsigned 32-bit uid as field 1. The
 * descriptor exposes that field to the library. Decoding goes through decodeWithImpl, which reads
 * field 1 and keeps the remaining fields as unknown fields. Merging is handled by plus, and
 * orDefault supplies a fallback for null.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqUserPropertyGet(
    val uid: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqUserPropertyGet = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqUserPropertyGet> get() = Companion.descriptor
    /**
     * Computed once, on first access; every property is a val, so the size cannot change
     * afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqUserPropertyGet> {
        val defaultInstance: ReqUserPropertyGet by lazy { ReqUserPropertyGet() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqUserPropertyGet = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqUserPropertyGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqUserPropertyGet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = ReqUserPropertyGet::uid
                    )
                )
            )
        }
    }
}

public fun ReqUserPropertyGet?.orDefault(): ReqUserPropertyGet = this ?: ReqUserPropertyGet.defaultInstance

/**
 * Merging keeps the other message's uid and joins both unknown-field maps, where the other's entry
 * wins on a shared number; null or another message type returns this unchanged.
 */
private fun ReqUserPropertyGet.protoMergeImpl(plus: Message?): ReqUserPropertyGet = (plus as? ReqUserPropertyGet)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserPropertyGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserPropertyGet {
    var uid = 0

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // A repeated field 1 keeps the last value read; when the field is absent, uid
                // stays 0.
                1 -> uid = fieldValue as Int
            }
        }
    )

    return ReqUserPropertyGet(
        uid = uid,
        unknownFields = unknownFields
    )
}
