/*
 * Defines a pbandk protobuf reply message holding a status code, text and a byte payload. The
 * companion's lazily built descriptor maps field numbers 1–3 to the properties so pbandk can
 * encode and decode it. Decoding starts every field at its default, overwrites those present on
 * the wire, and keeps the map that readMessage returns as unknownFields.
 */
package cn.bellevio.bibi.proto

import pbandk.ByteArr
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 通用回复
 */
data class Rsp(
    val code: StatusCode = StatusCode.fromValue(0),
    val text: String = "",
    val rspBytes: ByteArr = ByteArr.empty,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): Rsp = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<Rsp> get() = Companion.descriptor
    /**
     * Computed once per instance on first access; the data class is immutable, so the size cannot
     * go stale.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<Rsp> {
        val defaultInstance: Rsp by lazy { Rsp() }
        override fun decodeWith(u: MessageDecoder): Rsp = Rsp.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<Rsp> by lazy {
            val fieldsList = ArrayList<FieldDescriptor<Rsp, *>>(3)
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "code",
                number = 1,
                type = FieldDescriptor.Type.Enum(StatusCode),
                jsonName = "code",
                value = Rsp::code
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "text",
                number = 2,
                type = FieldDescriptor.Type.Primitive.String(),
                jsonName = "text",
                value = Rsp::text
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "rspBytes",
                number = 3,
                type = FieldDescriptor.Type.Primitive.Bytes(),
                jsonName = "rspBytes",
                value = Rsp::rspBytes
            )
            MessageDescriptor(Rsp::class, this, fieldsList)
        }
    }
}

/**
 * A null receiver yields the shared lazily created default instance instead of a new object.
 */
fun Rsp?.orDefault(): Rsp = this ?: Rsp.defaultInstance

/**
 * Given another Rsp, the result takes all of that message's code, text and bytes. Its unknown
 * fields are this map plus the other's, with the other's entries winning on equal keys. Null or
 * non-Rsp input returns this.
 */
private fun Rsp.protoMergeImpl(plus: Message?): Rsp = (plus as? Rsp)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun Rsp.Companion.decodeWithImpl(u: MessageDecoder): Rsp {
    var code: StatusCode = StatusCode.fromValue(0)
    var text: String = ""
    var rspBytes: ByteArr = ByteArr.empty

    // The callback runs per decoded field; numbers other than 1, 2 and 3 match no branch and
    // change nothing here.
    val unknownFields = u.readMessage(Rsp) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> code = _fieldValue as StatusCode
            2 -> text = _fieldValue as String
            3 -> rspBytes = _fieldValue as ByteArr
        }
    }
    return Rsp(code, text, rspBytes, unknownFields)
}
