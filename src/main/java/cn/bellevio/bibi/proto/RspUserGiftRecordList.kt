package cn.bellevio.bibi.proto

/**
 * count is a Kotlin Int carrying a uint32 field, so wire values above Int.MAX_VALUE read back as
 * negative numbers. isEnd defaults to enum value 0, the proto3 default.
 */
public data class RspUserGiftRecordList(
        public val userGiftList: List<cn.bellevio.bibi.proto.UserGiftRecord> = emptyList(),
        public val isEnd: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0),
        public val count: Int = 0,
        public override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Returns a new message combining this one with other; neither operand is modified.
     */
    override operator fun plus(other: pbandk.Message?): cn.bellevio.bibi.proto.RspUserGiftRecordList = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.RspUserGiftRecordList> get() = Companion.descriptor
    /**
     * Cached once per instance; this is safe only because every property is a val, so the encoded
     * size cannot change after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.RspUserGiftRecordList> {
        override fun decodeWith(u: pbandk.MessageDecoder): cn.bellevio.bibi.proto.RspUserGiftRecordList = cn.bellevio.bibi.proto.RspUserGiftRecordList.decodeWithImpl(u)
        public val defaultInstance: cn.bellevio.bibi.proto.RspUserGiftRecordList by lazy { RspUserGiftRecordList() }

        /**
         * Field numbers 1 to 3 fix the wire format, and the jsonName values fix the JSON keys.
         * Renumbering or retyping a field breaks decoding of data encoded before the change.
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
                                    type = pbandk.FieldDescriptor.Type.Repeated<cn.bellevio.bibi.proto.UserGiftRecord>(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = cn.bellevio.bibi.proto.UserGiftRecord.Companion)),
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
