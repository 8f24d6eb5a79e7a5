/*
 * Encodes and decodes a paged request for a user's honour list: uid, offset and limit are protobuf
 * uint32 fields 1, 2 and 3. The companion's decodeWith hands the pbandk decoder to decodeWithImpl,
 * which collects the three values and the unrecognised fields into a new instance. The lazy
 * descriptor maps each field number to its property for encoding. orDefault turns null into a
 * shared empty instance, and plus merges two requests.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqUserHonorList(
    val uid: Int = 0,
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqUserHonorList> get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqUserHonorList> {
        override fun decodeWith(u: pbandk.MessageDecoder) = ReqUserHonorList.decodeWithImpl(u)

        val defaultInstance: ReqUserHonorList by lazy { ReqUserHonorList() }

        override val descriptor: pbandk.MessageDescriptor<ReqUserHonorList> by lazy {
            // The numbers and names here must match the ones decodeWithImpl checks in its when
            // branches, or decoded values land in the wrong property.
            val fieldsList = listOf(
                pbandk.FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "uid",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "uid",
                    value = ReqUserHonorList::uid
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "offset",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "offset",
                    value = ReqUserHonorList::offset
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = this@Companion::descriptor,
                    name = "limit",
                    number = 3,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "limit",
                    value = ReqUserHonorList::limit
                )
            )
            pbandk.MessageDescriptor(
                messageClass = ReqUserHonorList::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

private fun ReqUserHonorList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserHonorList {
    // All three start at 0, so a field missing from the input decodes as 0, the same as the
    // constructor default.
    var uid: Int = 0
    var offset: Int = 0
    var limit: Int = 0

    // readMessage calls this lambda once for each field it reads and returns the fields that no
    // branch handles as unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> uid = _fieldValue as Int
            2 -> offset = _fieldValue as Int
            3 -> limit = _fieldValue as Int
        }
    }
    return ReqUserHonorList(uid = uid, offset = offset, limit = limit, unknownFields = unknownFields)
}

/**
 * Every null receiver gets the same lazily built instance, with uid, offset and limit all 0.
 */
fun ReqUserHonorList?.orDefault(): ReqUserHonorList = this ?: ReqUserHonorList.defaultInstance

/**
 * The result takes uid, offset and limit from other; unknown fields from both are combined, and
 * other's entry wins on a shared number. A null or differently typed argument returns this.
 */
@Suppress("UNCHECKED_CAST")
private fun ReqUserHonorList.protoMergeImpl(plus: Message?): ReqUserHonorList = (plus as? ReqUserHonorList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
