package cn.bellevio.bibi.proto

import pbandk.ByteArr
import pbandk.Message
import pbandk.MessageDecoder

public fun MqMsg?.orDefault(): MqMsg = this ?: MqMsg.defaultInstance

/**
 * Type and content come from plus, and unknown fields merge with plus winning on shared numbers. A
 * null or non-MqMsg plus returns this.
 */
internal fun MqMsg.protoMergeImpl(plus: Message?): MqMsg = (plus as? MqMsg)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

internal fun MqMsg.Companion.decodeWithImpl(u: MessageDecoder): MqMsg {
    var type: MqType = MqType.fromValue(0)
    var content: ByteArr = ByteArr.empty

    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum)  {
            1 -> type = fieldVal as MqType
            2 -> content = fieldVal as ByteArr
        }
    }

    return MqMsg(type, content, unknownFields)
}
