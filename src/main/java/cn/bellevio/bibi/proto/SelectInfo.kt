/*
 * A small message pairing a numeric id (protobuf uint32, field 1) with a name string (field 2).
 * Decoding starts both at their zero values and overwrites them as fields arrive. Merging keeps
 * plus's id and name and joins the unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.MessageDecoder

data class SelectInfo(
    val id: Int = 0,
    val name: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<SelectInfo> {
        val defaultInstance by lazy { SelectInfo() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<SelectInfo> by lazy {
            pbandk.MessageDescriptor(
                messageClass = SelectInfo::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "id",
                        value = SelectInfo::id
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "name",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "name",
                        value = SelectInfo::name
                    )
                )
            )
        }
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun SelectInfo?.orDefault() = this ?: SelectInfo.defaultInstance

/**
 * A null or foreign plus leaves this unchanged. Otherwise plus's id and name replace this one's,
 * even when plus holds the defaults 0 and "". So merging {id=5} with SelectInfo() yields id 0.
 */
private fun SelectInfo.protoMergeImpl(plus: pbandk.Message?): SelectInfo = (plus as? SelectInfo)?.let {it.copy(
        unknownFields = unknownFields + plus.unknownFields
) } ?: this

private fun SelectInfo.Companion.decodeWithImpl(u: MessageDecoder): SelectInfo {
    var id = 0
    var name = ""
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The uint32 value is held in a Kotlin Int, so ids above Int.MAX_VALUE cannot appear
            // as positive numbers.
            1 -> id = _fieldValue as Int
            2 -> name = _fieldValue as String
        }
    }
    return SelectInfo(id, name, unknownFields)
}
