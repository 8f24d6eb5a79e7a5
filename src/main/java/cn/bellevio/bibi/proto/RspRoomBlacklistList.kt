package cn.bellevio.bibi.proto

data class RspRoomBlacklistList(
    val userBase: List<UserBase> = emptyList(), // message@1
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Merging follows protobuf rules: the other message's userBase entries are appended after this
     * one's instead of replacing them.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<RspRoomBlacklistList> get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomBlacklistList> {
        val defaultInstance by lazy { RspRoomBlacklistList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspRoomBlacklistList = decodeWithImpl(u)

        /**
         * Each field-1 occurrence on the wire decodes as one UserBase, appended in arrival order;
         * an empty list writes nothing.
         */
        override val descriptor: pbandk.MessageDescriptor<RspRoomBlacklistList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspRoomBlacklistList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_base",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = UserBase)),
                        jsonName = "userBase",
                        value = RspRoomBlacklistList::userBase
                    )
                )
            )
        }
    }
}
