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
     * Cached once per instance. This works because every property is a val, so the encoded size
     * cannot change after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspDecorationList> {
        val defaultInstance: RspDecorationList by lazy { RspDecorationList() }

        override fun decodeWith(u: MessageDecoder): RspDecorationList = RspDecorationList.decodeWithImpl(u)

        /**
         * Field numbers and names form the wire and JSON contract. Renumbering breaks decoding of
         * existing payloads.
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
