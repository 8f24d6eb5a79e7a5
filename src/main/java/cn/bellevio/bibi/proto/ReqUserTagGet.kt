/*
 * Holds one uid, sent as uint32 field 1, as an immutable pbandk message. Encoding and size
 * computation go through the lazily built companion descriptor, decodeWithImpl reads a message
 * back from a MessageDecoder, and plus folds another instance in. Unrecognised fields are kept in
 * unknownFields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

// ReqUserTagGet is the request for getting a user's tag
public data class ReqUserTagGet(
    val uid: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqUserTagGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqUserTagGet> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ReqUserTagGet> {
        public val defaultInstance: ReqUserTagGet by lazy { ReqUserTagGet() }
        override fun decodeWith(u: MessageDecoder): ReqUserTagGet = ReqUserTagGet.decodeWithImpl(u)

    override val descriptor: MessageDescriptor<ReqUserTagGet> by lazy {
        MessageDescriptor(
            messageClass = ReqUserTagGet::class,
            messageCompanion = this,
            fields = listOf(FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "uid",
                number = 1,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "uid",
                value = ReqUserTagGet::uid
            ))
        )
    }
    }
}

/**
 * Null maps to the single lazily created defaultInstance, whose uid is 0.
 */
fun ReqUserTagGet?.orDefault(): ReqUserTagGet = this ?: ReqUserTagGet.defaultInstance

private fun ReqUserTagGet.protoMergeImpl(plus: Message?): ReqUserTagGet = (plus as? ReqUserTagGet)?.let {
    // Keeps other's uid and merges unknown fields, with other's entries replacing this one's on
    // equal field numbers; a null or foreign argument leaves this as the result.
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqUserTagGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserTagGet {
    var uid = 0

    // Fields other than 1 are not matched here, so they come back from readMessage in
    // unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field 1 overwrites the earlier value, so the last one read is kept.
            1 -> uid = fieldValue as Int
        }
    }

    return ReqUserTagGet(uid, unknownFields)
}
