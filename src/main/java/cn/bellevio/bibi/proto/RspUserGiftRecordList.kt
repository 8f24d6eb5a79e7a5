/*
 * Models a pbandk protobuf response that holds a list of user gift records, an end flag and a
 * count. The companion's descriptor maps field numbers 1 to 3 onto the properties, which pbandk
 * uses for encoding and JSON. decodeWith hands the decoder to decodeWithImpl, which collects each
 * field into locals and then builds one immutable instance. plus merges two messages, and fields
 * missing from the input keep their defaults: an empty list, Bool.fromValue(0) and 0.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

public data class RspUserGiftRecordList(
        public val userGiftList: List<cn.bellevio.bibi.proto.UserGiftRecord> = emptyList(),
        public val isEnd: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0),
        public val count: Int = 0,
        public override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): cn.bellevio.bibi.proto.RspUserGiftRecordList = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.RspUserGiftRecordList> get() = Companion.descriptor
    /**
     * Computed on first access and then cached, which works because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.RspUserGiftRecordList> {
        override fun decodeWith(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.RspUserGiftRecordList = cn.bellevio.bibi.proto.RspUserGiftRecordList.decodeWithImpl(u)
        /**
         * Shared empty message returned by orDefault for a null receiver.
         */
        public val defaultInstance: cn.bellevio.bibi.proto.RspUserGiftRecordList by lazy { RspUserGiftRecordList() }

        /**
         * Built lazily because each field descriptor points back to this property through
         * this::descriptor.
         */
        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.RspUserGiftRecordList> by lazy {
            pbandk.MessageDescriptor(
                    messageClass = cn.bellevio.bibi.proto.RspUserGiftRecordList::class,
                    messageCompanion = this,
                    fields = listOf(
                            pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "user_gift_list",
                                    number = 1,
                                    type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.UserGiftRecord.Companion)),
                                    jsonName = "userGiftList",
                                    value = cn.bellevio.bibi.proto.RspUserGiftRecordList::userGiftList
                            ),
                            pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "is_end",
                                    number = 2,
                                    type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = cn.bellevio.bibi.proto.Bool.Companion),
                                    jsonName = "isEnd",
                                    value = cn.bellevio.bibi.proto.RspUserGiftRecordList::isEnd
                            ),
                            pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "count",
                                    number = 3,
                                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "count",
                                    value = cn.bellevio.bibi.proto.RspUserGiftRecordList::count
                            )
                    )
            )
        }
    }
}

/**
 * Lets callers treat a missing response as an empty one, with no gifts and a count of 0.
 */
fun RspUserGiftRecordList?.orDefault(): RspUserGiftRecordList = this ?: RspUserGiftRecordList.defaultInstance

/**
 * Gift lists and unknown fields are concatenated, receiver first. isEnd and count come from other,
 * because copy is called on it. Null, or any other message type, returns the receiver unchanged.
 */
private fun RspUserGiftRecordList.protoMergeImpl(plus: Message?): RspUserGiftRecordList = (plus as? RspUserGiftRecordList)?.let {
    it.copy(
        userGiftList = userGiftList + it.userGiftList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun RspUserGiftRecordList.Companion.decodeWithImpl(u: MessageDecoder): RspUserGiftRecordList {
    // Stays null until field 1 is seen. Each occurrence appends to the same builder, so two chunks
    // of 2 and 3 records yield 5 records in wire order.
    var userGiftList: ListWithSize.Builder<UserGiftRecord>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count: Int = 0

    // readMessage calls the lambda once for each field it reads and returns the fields this
    // message does not define.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userGiftList = ((userGiftList as? ListWithSize.Builder<UserGiftRecord>) ?: ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<UserGiftRecord>) }
            // If field 2 or 3 appears more than once, the last value read wins.
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
        }
    }

    // The builder, null if field 1 never appeared, is turned into the message's list here.
    return RspUserGiftRecordList(ListWithSize.Builder.fixed(userGiftList), isEnd, count, unknownFields)
}
