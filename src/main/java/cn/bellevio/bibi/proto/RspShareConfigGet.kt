/*
 * Holds a protobuf response with one optional ShareConfigOutApp message as field 1, built on
 * pbandk. Decoding goes through the companion's decodeWith, which collects field 1 and keeps every
 * other field as unknown. Merging with plus combines two instances field by field, and orDefault
 * replaces a null reference with a shared empty instance. The descriptor links the Kotlin property
 * to the field number and JSON name used for encoding.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspShareConfigGet(
    val shareConfig: cn.bellevio.bibi.proto.ShareConfigOutApp? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)

    override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.RspShareConfigGet> get() = Companion.descriptor
    /**
     * Cached after first use; the instance is immutable, so a size computed once stays valid.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspShareConfigGet> {
        val defaultInstance by lazy { RspShareConfigGet() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspShareConfigGet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.RspShareConfigGet> by lazy {
            pbandk.MessageDescriptor(
                        messageClass = cn.bellevio.bibi.proto.RspShareConfigGet::class,
                        messageCompanion = this,
                        fields = listOf(
                            pbandk.FieldDescriptor(
                                messageDescriptor = this::descriptor,
                                name = "share_config",
                                number = 1,
                                type = pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.ShareConfigOutApp.Companion),
                                jsonName = "shareConfig",
                                value = RspShareConfigGet::shareConfig
                            )
                        )
                    )
        }
    }
}

fun RspShareConfigGet?.orDefault(): RspShareConfigGet {
    return this ?: RspShareConfigGet.defaultInstance
}

private fun RspShareConfigGet.protoMergeImpl(plus: Message?): RspShareConfigGet {
    return (plus as? RspShareConfigGet)?.let {
        it.copy(
            shareConfig = shareConfig?.plus(it.shareConfig) ?: it.shareConfig,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun RspShareConfigGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): RspShareConfigGet {
    var shareConfig: ShareConfigOutApp? = null
    // readMessage calls the lambda for each recognised field and returns the remaining fields as
    // the unknown-field map.
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 ->  shareConfig = fieldVal as ShareConfigOutApp
        }
    }
    return RspShareConfigGet(
        shareConfig,
        unknownFields
    )
}
