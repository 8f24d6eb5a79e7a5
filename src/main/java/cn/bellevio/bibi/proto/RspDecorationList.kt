/*
 * Defines a protobuf message with pbandk: a response holding a repeated Decoration list (field 1),
 * an is_end flag of enum type Bool (field 2) and a uint32 count (field 3). The companion's
 * descriptor maps each field number to its property and wire type. Reads go through
 * decodeWithImpl, which gathers values by field number and then builds one immutable instance.
 * Merging with plus joins the lists and takes the other message's scalar values.
 */
package cn.bellevio.bibi.proto

import kotlin.collections.emptyList
import kotlin.collections.emptyMap
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspDecorationList(
    val decorationList: List<Decoration> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    val count: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspDecorationList = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<RspDecorationList> get() = Companion.descriptor

    /**
     * Computed once per instance on first use, which is sound because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspDecorationList> {
        /**
         * Shared instance that orDefault returns for null receivers.
         */
        val defaultInstance: RspDecorationList by lazy { RspDecorationList() }

        override fun decodeWith(u: MessageDecoder): RspDecorationList = RspDecorationList.decodeWithImpl(u)

        /**
         * The numbers 1 to 3 declared here must stay in step with the cases in decodeWithImpl, or
         * decoded values will not reach their properties.
         */
        override val descriptor: MessageDescriptor<RspDecorationList> by lazy {
            MessageDescriptor(
                messageClass = RspDecorationList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "decoration_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(
                            valueType = FieldDescriptor.Type.Message(messageCompanion = Decoration)
                        ),
                        value = RspDecorationList::decorationList,
                        jsonName = "decorationList"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_end",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        value = RspDecorationList::isEnd,
                        jsonName = "isEnd"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "count",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = RspDecorationList::count,
                        jsonName = "count"
                    )
                )
            )
        }
    }
}

public fun RspDecorationList?.orDefault(): RspDecorationList = this ?: RspDecorationList.defaultInstance

/**
 * Copies the other message, so isEnd and count come from it. For example, 2 decorations merged
 * with 3 gives 5, with this one's entries first. On duplicate unknown-field keys the other's entry
 * wins. A null argument or another message type returns this unchanged.
 */
private fun RspDecorationList.protoMergeImpl(plus: pbandk.Message?): RspDecorationList = (plus as? RspDecorationList)?.let {
    it.copy(
        decorationList = decorationList + plus.decorationList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspDecorationList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspDecorationList {
    // Stays null until a field-1 value arrives.
    var decorationList: pbandk.ListWithSize.Builder<Decoration>? = null
    var isEnd: Bool = Bool.fromValue(0)
    var count = 0
    
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Repeated entries can arrive in several batches, and each batch is appended in wire
            // order.
            1 -> decorationList = (decorationList ?: pbandk.ListWithSize.Builder()).apply { this += (_fieldValue as Sequence<Decoration>) }
            // If field 2 appears more than once, the last value read wins.
            2 -> isEnd = _fieldValue as Bool
            3 -> count = _fieldValue as Int
        }
    }
    // Field numbers not matched above do not reach these properties, and readMessage's result is
    // kept as unknownFields.
    return RspDecorationList(
        decorationList = pbandk.ListWithSize.Builder.fixed(decorationList),
        isEnd = isEnd,
        count = count,
        unknownFields = unknownFields
    )
}
