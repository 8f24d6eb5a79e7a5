/*
 * Defines a protobuf response, built on pbandk, carrying a page of VisitRecord entries, an isEnd
 * flag and a count. The descriptor maps field numbers 1 to 3 onto the properties. decodeWith
 * gathers decoded values into locals before building the message, and plus merges two responses.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

public data class RspUserVisitorList(
    public val visitRecordList: List<VisitRecord> = emptyList(),
    public val isEnd: Bool = Bool.fromValue(0),
    public val count: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserVisitorList = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<RspUserVisitorList>
        get() = Companion.descriptor

    public companion object : Message.Companion<RspUserVisitorList> {
        public val defaultInstance: RspUserVisitorList by
            lazy { RspUserVisitorList() }

        public override fun decodeWith(u: MessageDecoder): RspUserVisitorList =
            decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserVisitorList> by
            lazy { MessageDescriptor(RspUserVisitorList::class, RspUserVisitorList,
                    listOf(FieldDescriptor(
                    RspUserVisitorList.Companion::descriptor,
                    name = "visit_record_list", number = 1, type =
                    FieldDescriptor.Type.Repeated(valueType =
                    FieldDescriptor.Type.Message(VisitRecord)), value =
                    RspUserVisitorList::visitRecordList, jsonName = "visitRecordList"), FieldDescriptor(
                    RspUserVisitorList.Companion::descriptor, name = "is_end", number =
                    2, type = FieldDescriptor.Type.Enum(enumCompanion = Bool), value =
                    RspUserVisitorList::isEnd, jsonName = "isEnd"), FieldDescriptor(
                    RspUserVisitorList.Companion::descriptor, name = "count", number = 3, type =
                    FieldDescriptor.Type.Primitive.UInt32(), value = RspUserVisitorList::count,
                    jsonName = "count"))) }
    }
}

fun RspUserVisitorList?.orDefault(): RspUserVisitorList = this ?: RspUserVisitorList.defaultInstance

/**
 * The record lists are concatenated, while isEnd and count come from the argument even when it
 * holds defaults. For example, 2 records plus 3 gives 5, with the second message's count.
 */
private fun RspUserVisitorList.protoMergeImpl(plus: Message?): RspUserVisitorList = (plus as? RspUserVisitorList)?.copy(
    visitRecordList = visitRecordList + plus.visitRecordList,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserVisitorList.Companion.decodeWithImpl(u: MessageDecoder): RspUserVisitorList {
    // Stays null until field 1 is seen, so no builder is made when the field is absent.
    var visitRecordList: ListWithSize.Builder<VisitRecord>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count = 0

    val unknownFields = u.readMessage(this) { fieldNumber, value ->
        when (fieldNumber) {
            // Field 1 can arrive in several pieces, and each sequence is appended in wire order
            // rather than replacing earlier records.
            1 -> visitRecordList = (visitRecordList ?: ListWithSize.Builder()).apply { this += value as Sequence<VisitRecord> }
            // A repeated occurrence of a scalar field overwrites the earlier one, so the last
            // value read wins.
            2 -> isEnd = value as Bool
            3 -> count = value as Int
        }
    }
    return RspUserVisitorList(ListWithSize.Builder.fixed(visitRecordList), isEnd, count, unknownFields)
}
