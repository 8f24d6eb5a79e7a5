package cn.bellevio.bibi.proto

/**
 * Get app config.
 */
data class ReqAppConfigGet(override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Instances never change, so the encoded size is computed on first use and then reused.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqAppConfigGet> {
        val defaultInstance by lazy { ReqAppConfigGet() }

        override fun decodeWith(u: pbandk.MessageDecoder) = ReqAppConfigGet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqAppConfigGet> by lazy {
            // No fields are declared, so any field met while decoding is kept in unknownFields.
            pbandk.MessageDescriptor(
                messageClass = ReqAppConfigGet::class,
                messageCompanion = this,
                fields = listOf()
            )
        }
    }
}
