/*
 * Models a protobuf response whose only declared field, number 1, is an optional ShareConfigInApp
 * message, encoded with pbandk. Incoming bytes are read by decodeWithImpl through the companion,
 * and merges go through plus. orDefault maps a null reference to one lazily built empty instance.
 * The lazy descriptor gives the library the field's name, number, type and JSON name.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

data class RspShareMessagePush(
    val shareConfig: cn.bellevio.bibi.proto.ShareConfigInApp? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)

    override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.RspShareMessagePush> get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspShareMessagePush> {
        val defaultInstance by lazy { RspShareMessagePush() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspShareMessagePush.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.RspShareMessagePush> by lazy {
            pbandk.MessageDescriptor(
                        messageClass = cn.bellevio.bibi.proto.RspShareMessagePush::class,
                        messageCompanion = this,
                        fields = listOf(
                            pbandk.FieldDescriptor(
                                messageDescriptor = this::descriptor,
                                name = "share_config",
                                number = 1,
                                type = pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.ShareConfigInApp.Companion),
                                jsonName = "shareConfig",
                                value = RspShareMessagePush::shareConfig
                            )
                        )
                    )
        }
    }
}

public fun RspShareMessagePush?.orDefault(): RspShareMessagePush = this ?: RspShareMessagePush.defaultInstance

/**
 * Returns this unchanged when the other message is null or of another type; otherwise it starts
 * from a copy of the other message.
 */
private fun RspShareMessagePush.protoMergeImpl(plus: Message?): RspShareMessagePush = (plus as? RspShareMessagePush)?.let {
    it.copy(
        shareConfig = shareConfig?.plus(it.shareConfig) ?: it.shareConfig,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspShareMessagePush.Companion.decodeWithImpl(u: MessageDecoder): RspShareMessagePush {
    var shareConfig: ShareConfigInApp? = null

    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            // This is a plain assignment, not a merge: if the callback sees field 1 more than
            // once, the last value is kept.
            1 -> shareConfig = fieldVal as ShareConfigInApp
            else -> Unit // no-op
        }
    }

    return RspShareMessagePush(
        shareConfig = shareConfig,
        unknownFields = unknownFields
    )
}
