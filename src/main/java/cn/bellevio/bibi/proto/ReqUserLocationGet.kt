/*
 * Defines a protobuf request message that carries one uid for the pbandk runtime. decodeWith reads
 * field 1 into uid and keeps any other fields as unknown fields. The lazily built descriptor maps
 * uid to field 1 as uint32, and plus merges two messages. orDefault turns a null message into the
 * shared default instance, whose uid is 0.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqUserLocationGet(
    val uid: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Cached after first use, which is sound because the instance is immutable.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqUserLocationGet> {
        val defaultInstance by lazy { ReqUserLocationGet() }
        override fun decodeWith(u: MessageDecoder) = ReqUserLocationGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqUserLocationGet> by lazy {
            MessageDescriptor(
                ReqUserLocationGet::class, this, listOf(
                    FieldDescriptor(
                        this::descriptor, "uid", 1,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        ReqUserLocationGet::uid, jsonName = "uid"
                    )
                )
            )
        }
    }
}

fun ReqUserLocationGet?.orDefault(): ReqUserLocationGet = this ?: ReqUserLocationGet.defaultInstance

/**
 * Takes uid from plus and joins the unknown-field maps, with plus winning on a shared field
 * number. A null or non-matching plus returns this unchanged.
 */
private fun ReqUserLocationGet.protoMergeImpl(plus: Message?): ReqUserLocationGet = (plus as? ReqUserLocationGet)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqUserLocationGet.Companion.decodeWithImpl(u: MessageDecoder): ReqUserLocationGet {
    var uid = 0

    val unknownFields = u.readMessage(this) { fieldNumber, value ->
        when (fieldNumber) {
            // A repeated field 1 overwrites earlier values, so the last one wins. If field 1 is
            // absent, uid stays 0.
            1 -> uid = value as Int
        }
    }
    return ReqUserLocationGet(uid, unknownFields)
}
