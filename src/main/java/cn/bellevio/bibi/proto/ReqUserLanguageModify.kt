package cn.bellevio.bibi.proto

public data class ReqUserLanguageModify(
    public val userLanguage: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
): pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqUserLanguageModify = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqUserLanguageModify> {
        val defaultInstance: ReqUserLanguageModify by lazy { ReqUserLanguageModify() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqUserLanguageModify = ReqUserLanguageModify.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqUserLanguageModify> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqUserLanguageModify::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "user_language",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "userLanguage",
                        value = ReqUserLanguageModify::userLanguage
                    )
                )
            )
        }
    }
}
