/*
 * Defines a protobuf message with two string fields, number 1 "type" and number 2 "value", built
 * on pbandk. The lazily built companion descriptor lists both fields with their numbers and JSON
 * names. Decoding goes from decodeWith to decodeWithImpl, which fills locals from the decoder's
 * callback and builds the instance together with the leftover unknown fields. Merging through plus
 * replaces the strings and only combines the unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ExtInfo(
    val type: String = "",
    val value: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Computed on first read and then cached, which holds because every field is a val and the
     * size cannot change.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?): ExtInfo = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ExtInfo> get() = Companion.descriptor

    companion object : Message.Companion<ExtInfo> {
        val defaultInstance: ExtInfo by lazy { ExtInfo() }

        override fun decodeWith(u: MessageDecoder): ExtInfo = ExtInfo.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ExtInfo> by lazy {
            MessageDescriptor(
                ExtInfo::class, Companion,
                listOf(
                    FieldDescriptor(
                        Companion::descriptor,
                        "type",
                        1,
                        FieldDescriptor.Type.Primitive.String(),
                        ExtInfo::type,
                        jsonName = "type"
                    ),
                    FieldDescriptor(
                        Companion::descriptor,
                        "value",
                        2,
                        FieldDescriptor.Type.Primitive.String(),
                        ExtInfo::value,
                        jsonName = "value"
                    )
                )
            )
        }
    }
}

fun ExtInfo?.orDefault() = this ?: ExtInfo.defaultInstance

/**
 * A null or non-ExtInfo argument returns this unchanged. Otherwise the result takes the argument's
 * type and value, even empty ones, plus both unknown-field maps combined, with the argument's
 * entry winning on a shared field number.
 */
private fun ExtInfo.protoMergeImpl(plus: Message?): ExtInfo = (plus as? ExtInfo)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("MISSING_DEPENDENCY_CLASS", "UNRESOLVED_REFERENCE")
private fun ExtInfo.Companion.decodeWithImpl(u: MessageDecoder): ExtInfo {
    var type: String = ""
    var value: String = ""
    // Fields missing from the input keep their empty-string defaults, and numbers other than 1 and
    // 2 end up in the returned unknown-field map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue
        ->
        when (fieldNumber) {
            1 -> type = fieldValue as String
            2 -> value = fieldValue as String
        }
    }
    return ExtInfo(
        type,
        value,
        unknownFields
    )
}
