package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

public fun ReqShareMessagePush?.orDefault(): ReqShareMessagePush = this ?: ReqShareMessagePush.defaultInstance

/**
 * Every field is taken from plus; only the unknown fields of both are kept, this one's first.
 */
private fun ReqShareMessagePush.protoMergeImpl(plus: Message?): ReqShareMessagePush = (plus as? ReqShareMessagePush)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqShareMessagePush.Companion.decodeWithImpl(u: MessageDecoder): ReqShareMessagePush {
    // Fields absent from the input keep these proto3 defaults.
    var toUid = 0
    var scene = ""
    var param = ""

    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> toUid = fieldVal as Int
            2 -> scene = fieldVal as String
            3 -> param = fieldVal as String
            else -> Unit // no-op
        }
    }

    return ReqShareMessagePush(
        toUid = toUid,
        scene = scene,
        param = param,
        unknownFields = unknownFields
    )
}

public fun RspShareMessagePush?.orDefault(): RspShareMessagePush = this ?: RspShareMessagePush.defaultInstance

/**
 * When this side has no shareConfig, plus's shareConfig is taken as it is.
 */
private fun RspShareMessagePush.protoMergeImpl(plus: Message?): RspShareMessagePush = (plus as? RspShareMessagePush)?.let {
    it.copy(
        shareConfig = shareConfig?.plus(it.shareConfig) ?: it.shareConfig,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspShareMessagePush.Companion.decodeWithImpl(u: MessageDecoder): RspShareMessagePush {
    // Stays null when field 1 is absent, unlike the scalar fields, which get defaults.
    var shareConfig: ShareConfigInApp? = null

    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> shareConfig = fieldVal as ShareConfigInApp
            else -> Unit // no-op
        }
    }

    return RspShareMessagePush(
        shareConfig = shareConfig,
        unknownFields = unknownFields
    )
}
