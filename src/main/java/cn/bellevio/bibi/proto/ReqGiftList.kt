/*
 * Defines a protobuf request message on the pbandk runtime that carries a paging window (offset,
 * limit) and a GiftType value. Decoding enters through the companion's decodeWith, which passes
 * the decoder a callback that fills local variables by field number and then builds one immutable
 * instance. Encoding and sizing come from pbandk reading the descriptor, so the numbers 1, 2 and 3
 * there must match the branches in decodeWithImpl. The default instance and the descriptor are
 * each built once, on first use.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

public data class ReqGiftList(
    public val offset: Int = 0,
    public val limit: Int = 0,
    public val giftInfoType: cn.bellevio.bibi.proto.GiftType = cn.bellevio.bibi.proto.GiftType.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): cn.bellevio.bibi.proto.ReqGiftList = protoMergeImpl(other)
    /**
     * Computed once per instance on first read. This is sound because every field is a val and
     * cannot change afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override fun toString(): String = "ReqGiftList(offset=$offset, limit=$limit, giftInfoType=$giftInfoType, unknownFields=$unknownFields)"
    override val descriptor get() = cn.bellevio.bibi.proto.ReqGiftList.descriptor

    public companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.ReqGiftList> {
        public val defaultInstance: cn.bellevio.bibi.proto.ReqGiftList by lazy { cn.bellevio.bibi.proto.ReqGiftList() }
        override fun decodeWith(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.ReqGiftList = cn.bellevio.bibi.proto.ReqGiftList.decodeWithImpl(u)

        /**
         * Lazy so that each FieldDescriptor can refer back through this::descriptor without
         * reading the descriptor while it is still being built.
         */
        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.ReqGiftList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = cn.bellevio.bibi.proto.ReqGiftList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 1,
                        jsonName = "offset",
                        value = cn.bellevio.bibi.proto.ReqGiftList::offset,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32()
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 2,
                        jsonName = "limit",
                        value = cn.bellevio.bibi.proto.ReqGiftList::limit,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32()
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_info_type",
                        number = 3,
                        jsonName = "giftInfoType",
                        value = cn.bellevio.bibi.proto.ReqGiftList::giftInfoType,
                        type = pbandk.FieldDescriptor.Type.Enum(cn.bellevio.bibi.proto.GiftType)
                    )
                )
            )
        }
    }
}

/**
 * Lets callers treat a null message as all defaults: offset 0, limit 0 and the GiftType for enum
 * number 0.
 */
fun ReqGiftList?.orDefault(): ReqGiftList = this ?: ReqGiftList.defaultInstance

/**
 * Every known field in the result comes from plus, even where plus holds a default value. Unknown
 * fields are combined, and plus's entry wins when both sides share a field number. A null argument
 * or a message of another type returns this unchanged.
 */
private fun ReqGiftList.protoMergeImpl(plus: Message?): ReqGiftList = (plus as? ReqGiftList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqGiftList.Companion.decodeWithImpl(u: MessageDecoder): ReqGiftList {
    // Start at the proto3 defaults, so a field missing from the wire decodes as 0 or as enum
    // number 0.
    var offset: Int = 0
    var limit: Int = 0
    var giftInfoType: GiftType = GiftType.fromValue(0)

    // readMessage calls the lambda for each known field it reads and returns the unrecognised
    // ones. Because each branch overwrites its variable, a field that appears twice keeps its last
    // value.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> offset = fieldValue as Int
            2 -> limit = fieldValue as Int
            3 -> giftInfoType = fieldValue as GiftType
        }
    }

    return ReqGiftList(offset, limit, giftInfoType, unknownFields)
}
