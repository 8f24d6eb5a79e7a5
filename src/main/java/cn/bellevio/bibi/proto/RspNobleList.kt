/*
 * Holds a protobuf response with a repeated NobleLevel list, an is_end enum and a uint32 count,
 * for the pbandk runtime. Decoding runs through the companion's decodeWith into decodeWithImpl.
 * That reads fields 1 to 3 and keeps the rest as unknown fields. The lazily built descriptor maps
 * each field number and type to its property for encoding and size. Instances are immutable, so
 * plus returns a new merged copy.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspNobleList(
    val nobleLevelList: List<NobleLevel> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    val count: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Computed on first access and then cached for this instance.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<RspNobleList> {
        override fun decodeWith(u: MessageDecoder): RspNobleList = RspNobleList.decodeWithImpl(u)

        /**
         * Shared by orDefault, so every null receiver maps to this one reused empty instance.
         */
        val defaultInstance: RspNobleList by lazy { RspNobleList() }

        override val descriptor: MessageDescriptor<RspNobleList> by lazy {
            MessageDescriptor(
                RspNobleList::class,
                RspNobleList.Companion,
                listOf(
                    FieldDescriptor(
                        RspNobleList.Companion::descriptor,
                        "noble_level_list",
                        1,
                        FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(NobleLevel.Companion)),
                        RspNobleList::nobleLevelList,
                        false,
                        "nobleLevelList"
                    ),
                    FieldDescriptor(
                        RspNobleList.Companion::descriptor,
                        "is_end",
                        2,
                        FieldDescriptor.Type.Enum(Bool.Companion, false),
                        RspNobleList::isEnd,
                        false,
                        "isEnd"
                    ),
                    FieldDescriptor(
                        RspNobleList.Companion::descriptor,
                        "count",
                        3,
                        FieldDescriptor.Type.Primitive.UInt32(false),
                        RspNobleList::count,
                        false,
                        "count"
                    )
                )
            )
        }
    }
}

public fun RspNobleList?.orDefault(): RspNobleList = this ?: RspNobleList.defaultInstance

/**
 * The copy starts from the other message, so isEnd and count come from it, while the lists
 * concatenate: [a] plus [b, c] gives [a, b, c]. On a duplicate unknown-field key the other's entry
 * wins. A null argument or a different message type returns this unchanged.
 */
private fun RspNobleList.protoMergeImpl(plus: Message?): RspNobleList = (plus as? RspNobleList)?.let {
    it.copy(
        nobleLevelList = nobleLevelList + plus.nobleLevelList,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspNobleList.Companion.decodeWithImpl(u: MessageDecoder): RspNobleList {
    var nobleLevelList: ListWithSize.Builder<NobleLevel>? = null
    var isEnd = Bool.fromValue(0)
    var count = 0

    val unknownFields = u.readMessage(this) { fieldNumber: Int, fieldValue: Any ->
        when (fieldNumber) {
            // A repeated field can arrive in several chunks, so each decoded sequence is appended
            // to a single builder created on the first chunk.
            1 -> nobleLevelList = (nobleLevelList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<NobleLevel> }
            // A later occurrence of field 2 or 3 replaces the earlier value.
            2 -> isEnd = fieldValue as Bool
            3 -> count = fieldValue as Int
        }
    }

    return RspNobleList(
        nobleLevelList = ListWithSize.Builder.fixed(nobleLevelList),
        isEnd = isEnd,
        count = count,
        unknownFields = unknownFields
    )
}
