package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Field numbers 1, 2 and 3 below must match the sender's schema. Fields this class does not know
 * are kept in unknownFields, so re-encoding preserves them.
 */
data class RspNobleList(
    val nobleLevelList: List<NobleLevel> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    val count: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Computed once per instance, which holds because every field is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<RspNobleList> {
        override fun decodeWith(u: MessageDecoder): RspNobleList = RspNobleList.decodeWithImpl(u)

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
