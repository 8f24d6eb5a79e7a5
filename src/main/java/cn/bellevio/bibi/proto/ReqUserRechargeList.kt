/*
 * Defines an immutable protobuf message on the pbandk runtime that carries two unsigned 32-bit
 * values: offset as field 1 and limit as field 2. Decoding goes from the companion's decodeWith
 * into decodeWithImpl. There the decoder walks the wire fields, and anything that matches neither
 * number is kept as unknownFields. Encoding and size work from the descriptor, which is built
 * lazily once per process. plus merges two instances, and orDefault turns null into a shared
 * instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqUserRechargeList(
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override fun plus(other: pbandk.Message?): ReqUserRechargeList = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqUserRechargeList> get() = ReqUserRechargeList.descriptor
    /**
     * This is computed on first read and then cached, which holds because every property is a val
     * and an instance never changes after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<ReqUserRechargeList> {
        override fun decodeWith(u: pbandk.MessageDecoder): ReqUserRechargeList = ReqUserRechargeList.decodeWithImpl(u)

        val defaultInstance: ReqUserRechargeList by lazy { ReqUserRechargeList() }

        override val descriptor: pbandk.MessageDescriptor<ReqUserRechargeList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqUserRechargeList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "offset",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqUserRechargeList::offset,
                        oneofMember = false,
                        jsonName = "offset"
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "limit",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqUserRechargeList::limit,
                        oneofMember = false,
                        jsonName = "limit"
                    )
                )
            )
        }
    }

    override fun toString(): String {
        return "ReqUserRechargeList(" + 
            "offset=$offset, " + 
            "limit=$limit, " + 
            "unknownFields=${unknownFields}" + 
        ")"
    }
}

/**
 * A null receiver becomes the shared instance whose offset and limit are both 0.
 */
public fun ReqUserRechargeList?.orDefault(): ReqUserRechargeList = this ?: ReqUserRechargeList.defaultInstance

/**
 * The result takes the argument's offset and limit outright and joins the two unknown-field maps,
 * with the argument's entry winning on a shared field number. A null argument or another message
 * type returns this unchanged.
 */
private fun ReqUserRechargeList.protoMergeImpl(plus: Message?): ReqUserRechargeList = (plus as? ReqUserRechargeList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqUserRechargeList.Companion.decodeWithImpl(u: MessageDecoder): ReqUserRechargeList {
    var offset = 0
    var limit = 0

    // A field missing from the input keeps its 0 default. If field 1 arrives twice, the later
    // value overwrites the earlier one. Field numbers other than 1 and 2 come back from
    // readMessage in the unknown-field map.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> offset = _fieldValue as Int
            2 -> limit = _fieldValue as Int
        }
    }

    return ReqUserRechargeList(offset, limit, unknownFields)
}
