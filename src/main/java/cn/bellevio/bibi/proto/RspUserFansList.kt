package cn.bellevio.bibi.proto

/**
 * Field 2 defaults to enum number 0, the proto3 default, so a response without is_end decodes to
 * that value. unknownFields keeps unrecognised field numbers so re-encoding preserves them.
 */
public data class RspUserFansList(
    public val userFansInfo: List<UserFansInfo> = emptyList(),
    public val isEnd: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Follows protobuf merge rules: the userFansInfo entries from other are appended after these
     * ones.
     */
    override operator fun plus(other: pbandk.Message?): RspUserFansList = protoMergeImpl(other)
    /**
     * Computed once on first access, which holds because every field is immutable.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: pbandk.MessageDescriptor<RspUserFansList> get() = Companion.descriptor
    public companion object : pbandk.Message.Companion<RspUserFansList> {
        public val defaultInstance: RspUserFansList by lazy { RspUserFansList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspUserFansList = RspUserFansList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspUserFansList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspUserFansList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_fans_info",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(UserFansInfo.Companion)),
                        jsonName = "userFansInfo",
                        value = RspUserFansList::userFansInfo
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_end",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(Bool.Companion),
                        jsonName = "isEnd",
                        value = RspUserFansList::isEnd
                    )
                )
            )
        }
    }
}
