/*
 * Defines a four-field protobuf message (enum type, optional nested Head, byte payload, string
 * token) on pbandk. decodeWith feeds decodeWithImpl, which fills local defaults from field
 * callbacks and builds an immutable instance. The lazy descriptor maps wire numbers 1 to 4 to
 * properties for encoding and size. plus delegates to protoMergeImpl, and orDefault swaps null for
 * a shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ByteArr
import pbandk.Message
import pbandk.MessageDecoder

data class Req(
    val type: MsgType = MsgType.fromValue(0),
    val head: Head? = null,
    val reqBytes: pbandk.ByteArr = pbandk.ByteArr.Companion.empty,
    val secToken: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed from the descriptor on first read and then cached for this instance.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<Req> {
        val defaultInstance by lazy { Req() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<Req> by lazy {
            // Each FieldDescriptor pairs a wire number with a property getter; name keeps the
            // schema spelling sec_token while jsonName uses secToken.
            pbandk.MessageDescriptor(
                messageClass = Req::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = MsgType),
                        jsonName = "type",
                        value = Req::type
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "head",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = Head),
                        jsonName = "head",
                        value = Req::head
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "reqBytes",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.Bytes(),
                        jsonName = "reqBytes",
                        value = Req::reqBytes
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "sec_token",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "secToken",
                        value = Req::secToken
                    )
                )
            )
        }
    }
}

fun Req?.orDefault(): Req = this ?: Req.defaultInstance

/**
 * The result takes the other message's type, reqBytes and secToken. Heads are merged when this one
 * has a head, otherwise the other's head is used. Unknown fields are unioned, with the other's
 * entries winning on equal numbers. A null or non-Req argument returns this unchanged.
 */
private fun Req.protoMergeImpl(plus: Message?): Req = (plus as? Req)?.copy(
    head = (head?.plus(plus.head) ?: plus.head),
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun Req.Companion.decodeWithImpl(u: MessageDecoder): Req {
    var type: MsgType = MsgType.fromValue(0)
    var head: Head? = null
    var reqBytes: ByteArr = ByteArr.empty
    var secToken: String = ""

    // Fields that are missing keep their defaults. For example, input holding only field 4 yields
    // enum number 0, a null head and empty bytes.
    val unknownFields = u.readMessage(Req) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> type = _fieldValue as MsgType
            2 -> head = _fieldValue as Head
            3 -> reqBytes = _fieldValue as ByteArr
            4 -> secToken = _fieldValue as String
        }
    }
    return Req(type, head, reqBytes, secToken, unknownFields)
}
