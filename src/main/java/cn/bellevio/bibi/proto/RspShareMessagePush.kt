package cn.bellevio.bibi.proto

/**
 * Same shape as RspShareConfigGet but carries ShareConfigInApp; a null value means field 1 was not
 * sent.
 */
data class RspShareMessagePush(
    val shareConfig: cn.bellevio.bibi.proto.ShareConfigInApp? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)

    override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.RspShareMessagePush> get() = Companion.descriptor
    /**
     * Cached once; safe to reuse because no property can be reassigned.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspShareMessagePush> {
        val defaultInstance by lazy { RspShareMessagePush() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspShareMessagePush.decodeWithImpl(u)

        /**
         * Lazy since the field descriptor refers to this descriptor itself. Tag 1 must stay fixed
         * to read existing messages.
         */
        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.RspShareMessagePush> by lazy {
            pbandk.MessageDescriptor(
                        messageClass = cn.bellevio.bibi.proto.RspShareMessagePush::class,
                        messageCompanion = this,
                        fields = listOf(
                            pbandk.FieldDescriptor(
                                messageDescriptor = this::descriptor,
                                name = "share_config",
                                number = 1,
                                type = pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.ShareConfigInApp.Companion),
                                jsonName = "shareConfig",
                                value = RspShareMessagePush::shareConfig
                            )
                        )
                    )
        }
    }
}
