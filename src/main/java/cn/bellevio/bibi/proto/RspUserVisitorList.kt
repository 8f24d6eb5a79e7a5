package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * isEnd defaults to enum number 0 and count to 0, the proto3 defaults, so these values are not
 * written when encoding.
 */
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

        /**
         * Field numbers 1 to 3 and their types fix the wire format, so renumbering or retyping an
         * entry breaks decoding of existing data. count is uint32 on the wire but a Kotlin Int, so
         * values above Int.MAX_VALUE read as negative.
         */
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
