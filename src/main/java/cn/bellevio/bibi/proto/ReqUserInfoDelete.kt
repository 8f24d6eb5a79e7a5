/*
 * Defines a protobuf message with one uid field (number 1, uint32 on the wire) for the pbandk
 * runtime. The lazily built companion descriptor lists that field so the library can encode it,
 * map it to JSON and size it. decodeWith builds an instance from a decoder, and plus merges two
 * messages by keeping the right-hand fields and combining unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

public data class ReqUserInfoDelete(
    public val uid: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
): pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqUserInfoDelete = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqUserInfoDelete> get() = Companion.descriptor
    /**
     * The size is computed once and then cached, which works because every property is a val and
     * cannot change after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqUserInfoDelete> {
        val defaultInstance: ReqUserInfoDelete by lazy { ReqUserInfoDelete() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqUserInfoDelete = ReqUserInfoDelete.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqUserInfoDelete> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqUserInfoDelete::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "uid",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = ReqUserInfoDelete::uid
                    )
                )
            )
        }
    }
}

/**
 * Null maps to one shared default instance, created on first use, so callers need no null check.
 */
fun ReqUserInfoDelete?.orDefault(): ReqUserInfoDelete = this ?: ReqUserInfoDelete.defaultInstance

/**
 * A null argument or another message type returns this unchanged. Otherwise the result takes the
 * argument's uid, and unknown fields are joined with the argument winning on clashes: {uid=5,
 * unknown {2:a}} + {uid=7, unknown {2:b,3:c}} gives uid=7, unknown {2:b,3:c}.
 */
private fun ReqUserInfoDelete.protoMergeImpl(plus: Message?): ReqUserInfoDelete = (plus as? ReqUserInfoDelete)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqUserInfoDelete.Companion.decodeWithImpl(u: MessageDecoder): ReqUserInfoDelete {
    var uid = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each occurrence of field 1 overwrites uid, so the last value read wins, and uid
            // stays 0 when the field is absent; other field numbers match no branch here.
            1 -> uid = fieldValue as Int
        }
    }

    return ReqUserInfoDelete(uid, unknownFields)
}
