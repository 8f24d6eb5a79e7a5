/*
 * Defines an immutable protobuf message with four fields and connects it to pbandk. The
 * companion's descriptor maps field numbers 1 to 4 to the properties. Decoding goes through
 * decodeWithImpl, which fills local defaults from the decoder's callback. Merging goes through
 * protoMergeImpl, and orDefault gives callers a shared empty instance in place of null.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

data class ShareConfigInApp(
    val scene: String = "",
    val param: Long = 0L,
    val text: String = "",
    val imageUrl: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once on first access and then reused, which works because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ShareConfigInApp> {
        val defaultInstance by lazy { ShareConfigInApp() }
        override fun decodeWith(u: pbandk.MessageDecoder) = ShareConfigInApp.decodeWithImpl(u)

        /**
         * Built lazily on first use; each field descriptor refers back to it through
         * this::descriptor.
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

/**
 * Returns this unchanged when the argument is null or another message type. Otherwise it keeps
 * this message's four fields and joins both unknown-field maps; on a shared field number the entry
 * from the argument wins, because Map plus lets the right side override.
 */
private fun ShareConfigInApp.protoMergeImpl(plus: Message?): ShareConfigInApp = (plus as? ShareConfigInApp)?.let {
    it.copy(
        unknownFields = (unknownFields + plus.unknownFields)
    )
} ?: this

private fun ShareConfigInApp.Companion.decodeWithImpl(u: MessageDecoder): ShareConfigInApp {
    var scene = ""
    var param = 0L
    var text = ""
    var imageUrl = ""

    // The callback runs for each field the decoder reads. A number seen twice overwrites the
    // earlier value, and a field never seen keeps its default. Numbers outside 1 to 4 match no
    // branch and are left to the map that readMessage returns.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> scene = fieldValue as String
            // The Long cast matches the UInt64 type declared for field 2 in the descriptor.
            2 -> param = fieldValue as Long
            3 -> text = fieldValue as String
            4 -> imageUrl = fieldValue as String
        }
    }

    return ShareConfigInApp(
        scene = scene,
        param = param,
        text = text,
        imageUrl = imageUrl,
        unknownFields = unknownFields,
    )
}

/**
 * Returns the single lazily created default instance, so repeated calls on null share one object.
 */
fun ShareConfigInApp?.orDefault(): ShareConfigInApp = this ?: ShareConfigInApp.defaultInstance
