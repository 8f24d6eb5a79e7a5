/*
 * Defines a two-field protobuf message for pbandk: `type` is field 1 and `url` is field 2, both
 * strings that default to empty. The companion's descriptor lists the fields for generic encoding
 * and JSON, and decoding fills local variables from `MessageDecoder.readMessage`.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/*
message UrlInfo {
  string type=1;
  string url=2;
}
*/
data class UrlInfo(
    val type: String = "",
    val url: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): UrlInfo = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<UrlInfo> get() = Companion.descriptor
    /**
     * Computed on first access and then cached; this holds because every property is a `val`.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<UrlInfo> {
        val defaultInstance: UrlInfo by lazy { UrlInfo() }

        override fun decodeWith(u: MessageDecoder): UrlInfo = decodeWithImpl(u)

        /**
         * Each field refers back through `this::descriptor`, a property reference, so building the
         * list does not re-enter this lazy block.
         */
        override val descriptor: MessageDescriptor<UrlInfo> by lazy {
            MessageDescriptor(
                messageClass = UrlInfo::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "type",
                        value = UrlInfo::type
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "url",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "url",
                        value = UrlInfo::url
                    )
                )
            )
        }
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun UrlInfo?.orDefault() = this ?: UrlInfo.defaultInstance

/**
 * The merge takes `type` and `url` entirely from `plus`, even when they are empty. Unknown-field
 * maps are joined, and `plus` wins on shared numbers. A null or non-`UrlInfo` argument returns
 * `this` unchanged.
 */
private fun UrlInfo.protoMergeImpl(plus: pbandk.Message?): UrlInfo = (plus as? UrlInfo)?.let {it.copy(
        unknownFields = unknownFields + plus.unknownFields
) } ?: this

private fun UrlInfo.Companion.decodeWithImpl(u: MessageDecoder): UrlInfo {
    var type = ""
    var url = ""

    // Absent fields stay empty. A repeated number overwrites the earlier value.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> type = _fieldValue as String
            2 -> url = _fieldValue as String
        }
    }

    return UrlInfo(type, url, unknownFields)
}
