/*
 * Pairs a message type with a protobuf request body that may be null.
 */
package cn.bellevio.common.component.network

import cn.bellevio.bibi.proto.MsgType
import pbandk.Message

internal data class ProtobufRequestData(
    val type: MsgType,
    val requestBodyMessage: Message?
)
