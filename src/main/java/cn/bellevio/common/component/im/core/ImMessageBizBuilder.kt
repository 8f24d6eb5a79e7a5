/*
 * Fills in business fields on an existing ImMessage through chained setters that mutate it in
 * place, then build supplies a default sender and verifies the message before returning the same
 * instance.
 */
package cn.bellevio.common.component.im.core

import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.bibi.proto.ImChatType
import cn.bellevio.bibi.proto.ImData
import cn.bellevio.bibi.proto.ImUserProfile
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.utils.verifyImMessage
import cn.bellevio.common.component.user.UserManager


class ImMessageBizBuilder internal constructor(val message:ImMessage) {

    /**
     * Delegates with null bizData, so it clears any biz data set earlier.
     */
    fun with(type: ImBizType): ImMessageBizBuilder {
        return with(bizType = type)
    }

    fun setToProfile(toProfile: ImData.ToProfile<*>, imChatType: ImChatType): ImMessageBizBuilder {
        message.toProfile = toProfile
        message.imChatType = imChatType
        return this
    }

    fun with(bizType: ImBizType, bizData: ByteArray? = null): ImMessageBizBuilder {
        message.imBizType = bizType
        message.imBizData = bizData
        return this
    }

    fun setFrom(fromProfile: ImUserProfile): ImMessageBizBuilder {
        message.fromProfile = fromProfile
        return this
    }

    fun build(): ImMessage {
        //未设置发送者时, 使用当前用户的资料
        if (message.fromProfile == null) {
            // Without a sender, the current user's base info is required; the !! throws if
            // UserManager has none.
            message.fromProfile = createFromProfile(UserManager.getInstance().getUserBase()!!)
        }
        verifyImMessage(message)
        return message
    }

}
