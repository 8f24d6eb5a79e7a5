package cn.bellevio.bibi.proto

/**
 * Field 2, param, is a protobuf uint64 held in a signed Long, so values of 2^63 and above show up
 * here as negative numbers.
 */
data class ShareConfigInApp(
    val scene: String = "",
    val param: Long = 0L,
    val text: String = "",
    val imageUrl: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * Computed on first use and then cached, which relies on every field being a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ShareConfigInApp> {
        /**
         * All strings are empty and param is 0.
         */
        val defaultInstance by lazy { ShareConfigInApp() }
        override fun decodeWith(u: pbandk.MessageDecoder) = ShareConfigInApp.decodeWithImpl(u)

        /**
         * Lazy because every FieldDescriptor points back through this::descriptor, which needs the
         * companion to exist before the list is built.
         */
        override val descriptor: pbandk.MessageDescriptor<ShareConfigInApp> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ShareConfigInApp::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "scene",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "scene",
                        value = ShareConfigInApp::scene
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "param",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "param",
                        value = ShareConfigInApp::param
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "text",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "text",
                        value = ShareConfigInApp::text
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_url",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "imageUrl",
                        value = ShareConfigInApp::imageUrl
                    )
                )
            )
        }
    }
}
