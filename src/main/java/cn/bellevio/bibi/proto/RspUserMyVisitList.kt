/*
 * Defines a protobuf response message, built on pbandk, that holds a list of visit records, an end
 * flag and a count. The companion's lazily built descriptor maps field numbers 1 to 3 to these
 * properties. Decoding runs through decodeWithImpl, which gathers values field by field before
 * building the instance. Merging with plus appends records and unknown fields, and orDefault turns
 * null into one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspUserMyVisitList(
    val visitRecordList: List<VisitRecord> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    val count: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): RspUserMyVisitList = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<RspUserMyVisitList> get() = Companion.descriptor
    /**
     * Computed on first access and then cached for this instance.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override fun toString(): String = "RspUserMyVisitList(visitRecordList=$visitRecordList, isEnd=$isEnd, count=$count, unknownFields=$unknownFields)"

    companion object : pbandk.Message.Companion<RspUserMyVisitList> {
        val defaultInstance by lazy { RspUserMyVisitList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspUserMyVisitList = RspUserMyVisitList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspUserMyVisitList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspUserMyVisitList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "visit_record_list",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = VisitRecord)),
                        jsonName = "visitRecordList",
                        value = RspUserMyVisitList::visitRecordList
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_end",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isEnd",
                        value = RspUserMyVisitList::isEnd
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "count",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "count",
                        value = RspUserMyVisitList::count
                    )
                )
            )
        }
    }
}

/**
 * Every null receiver gets the same lazily created default object, not a fresh one.
 */
fun RspUserMyVisitList?.orDefault(): RspUserMyVisitList = this ?: RspUserMyVisitList.defaultInstance

/**
 * A null or different message type returns this unchanged. Otherwise records are concatenated with
 * this first, so [a] plus [b] gives [a, b], and in unknownFields the entries of plus win on equal
 * keys. isEnd and count keep this message's values.
 */
private fun RspUserMyVisitList.protoMergeImpl(plus: Message?): RspUserMyVisitList = (plus as? RspUserMyVisitList)?.copy(
    visitRecordList = visitRecordList + plus.visitRecordList,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

@Suppress("UNCHECKED_CAST")
private fun RspUserMyVisitList.Companion.decodeWithImpl(u: MessageDecoder): RspUserMyVisitList {
    // Stays null until a field-1 value arrives. Each arrival appends its sequence, so repeated
    // occurrences accumulate in wire order.
    var visitRecordList: ListWithSize.Builder<VisitRecord>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count = 0

    // readMessage returns the fields the descriptor does not list, and the when skips them.
    val unknownFields = u.readMessage(this) { fieldNumber, value ->
        when (fieldNumber) {
            1 -> visitRecordList = (visitRecordList ?: ListWithSize.Builder()).apply { this += value as Sequence<VisitRecord> }
            // A later occurrence of fields 2 or 3 overwrites an earlier one.
            2 -> isEnd = value as Bool
            // The field is declared UInt32 on the wire but is held in a Kotlin Int.
            3 -> count = value as Int
        }
    }
    return RspUserMyVisitList(ListWithSize.Builder.fixed(visitRecordList), isEnd, count, unknownFields)
}
