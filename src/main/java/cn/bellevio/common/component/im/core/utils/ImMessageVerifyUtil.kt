/*
 * Checks that a message has every required field set, throwing ImMessageIllegalStateException
 * otherwise. The checks run in a fixed order (sender, recipient, chat type, business type), so
 * only the first missing field is reported.
 */
package cn.bellevio.common.component.im.core.utils

import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.bibi.proto.ImChatType
import cn.bellevio.common.component.im.core.exception.ImMessageIllegalStateException
import cn.bellevio.common.component.im.core.messsage.ImMessage

fun verifyImMessage(message: ImMessage){

    if (message.fromProfile == null){

        throw ImMessageIllegalStateException("message must set from user")
    }
    if (message.toProfile == null){

        throw ImMessageIllegalStateException("message must set to toProfile")
    }
    if (message.imChatType == ImChatType.UNKNOWN){

        throw ImMessageIllegalStateException("message must set imChatType")
    }
    if (message.imBizType == ImBizType.UNKNOWN){

        throw ImMessageIllegalStateException("message must set imBizType")
    }

}
