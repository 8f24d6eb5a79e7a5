/*
 * Defines a protobuf message with four fields (two strings, an unsigned 64-bit number and a third
 * string) for the pbandk runtime. Decoding reads the fields into locals, then builds one immutable
 * instance. The companion holds a lazily built descriptor that maps each field number to a
 * property. Merging with `plus` keeps the other message's fields and combines the unknown fields
 * of both.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ShareConfigOutApp(
    val jumpUrl: String = "",
    val param: Long = 0L,
    val text: String = "",
    val imageUrl: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Computed on first access and then reused, which holds only because every property is a
     * `val`.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?): ShareConfigOutApp = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<ShareConfigOutApp> {
        override fun decodeWith(u: MessageDecoder): ShareConfigOutApp = ShareConfigOutApp.decodeWithImpl(u)

        /**
         * Lazy because each field descriptor refers back to `this::descriptor`, so the descriptor
         * must exist before those references are read.
         */
        override val descriptor: MessageDescriptor<ShareConfigOutApp> by lazy {
            MessageDescriptor(
                ShareConfigOutApp::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "jump_url",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "jumpUrl",
                        value = ShareConfigOutApp::jumpUrl
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "param",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "param",
                        value = ShareConfigOutApp::param
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "text",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "text",
                        value = ShareConfigOutApp::text
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_url",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "imageUrl",
                        value = ShareConfigOutApp::imageUrl
                    )
                )
            )
        }

        val defaultInstance by lazy { ShareConfigOutApp() }
    }
}

private fun ShareConfigOutApp.Companion.decodeWithImpl(u: MessageDecoder): ShareConfigOutApp {
    var jumpUrl = ""
    var param = 0L
    var text = ""
    var imageUrl = ""

    // Fields missing from the input keep the defaults above. If a field number repeats, the last
    // value read wins.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> jumpUrl = fieldValue as String
            // A uint64 held in a signed Long: wire values of 2^63 and above read as negative
            // numbers.
            2 -> param = fieldValue as Long
            3 -> text = fieldValue as String
            4 -> imageUrl = fieldValue as String
        }
    }
    return ShareConfigOutApp(jumpUrl, param, text, imageUrl, unknownFields)
}

/**
 * Given another `ShareConfigOutApp`, the result has the other's four fields and both unknown maps,
 * with the other's entries winning on equal keys. Given null or another type, `this` is returned
 * unchanged.
 */
private fun ShareConfigOutApp.protoMergeImpl(plus: Message?): ShareConfigOutApp = (plus as? ShareConfigOutApp)?.let {
    it.copy(
        unknownFields = (unknownFields + plus.unknownFields)
    )
} ?: this

/**
 * A null receiver gets the shared all-defaults instance.
 */
fun ShareConfigOutApp?.orDefault(): ShareConfigOutApp = this ?: ShareConfigOutApp.defaultInstance
