/*
 * Builds single-chat IM messages addressed to a given user and hands them to ImManager. Each send
 * method first looks up the conversation by the user's IM chat name, or creates one from the
 * UserBase when none is found. It then fills a builder from ImMessageFactory with a ToProfile
 * carrying that conversation's profileId and conversationId, and sets the business type. Gift and
 * room-share messages carry a serialized protobuf payload, are marked SUCCESS and go to
 * sendMessageLocal. Text messages go to sendMessage. init is empty, so no setup call is needed
 * before sending.
 */
package cn.bellevio.message.provider

import android.content.Context

import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.bibi.proto.ImChatType
import cn.bellevio.bibi.proto.ImData
import cn.bellevio.bibi.proto.ImGiveGiftInfo
import cn.bellevio.bibi.proto.ImToUserProfile
import cn.bellevio.bibi.proto.ShareConfigInApp
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.im.core.ImMessageFactory
import cn.bellevio.common.component.im.core.messsage.Status
import cn.bellevio.common.component.im.core.utils.createConversationByUserBase
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.extend.protobuf.toBytes
import cn.bellevio.common.provider.message.MessageProvider

class MessageProviderImpl: MessageProvider {
    override fun init(context: Context?) {

    }

    /**
     * The gift info names the current user from UserManager as giver and toUser as receiver. count
     * is passed through unchecked. The conversationId!! below throws NullPointerException if the
     * found or created conversation has no id.
     */
    override fun sendGiftLocalMessage(toUser: UserBase, gift: Gift, count: Int) {
        val conversation = ImManager.instance.conversationModel.getByImChatName(toUser.imUserName)
            ?: createConversationByUserBase(toUser)

        val giftInfo = ImGiveGiftInfo(
            UserManager.instance.userBase,
            toUser,
            gift,
            count
        )

        val imMessageBuilder = ImMessageFactory().createGiftMessage()
        val message = imMessageBuilder.setToProfile(
            ImData.ToProfile.UserProfile(
                ImToUserProfile(
                    conversation.profileId,
                    conversation.conversationId!!
                )
            ), ImChatType.SINGLE
        )
            .with(ImBizType.GIFT, giftInfo.toBytes())
            .build()

        // The status is set to SUCCESS before sendMessageLocal receives the message. The text
        // path, by contrast, keeps the built status and calls sendMessage.
        message.status = Status.SUCCESS
        ImManager.instance.sendMessageLocal(message)
    }

    override fun sendTextMessage(toUser: UserBase, content: String) {
        val conversation = ImManager.instance.conversationModel.getByImChatName(toUser.imUserName)
            ?: createConversationByUserBase(toUser)

        // content goes straight into the text message, and an empty string is not rejected. The
        // TEXT type below is set with no payload bytes.
        val imMessageBuilder = ImMessageFactory().createTxtMessage(content)
        val message = imMessageBuilder.setToProfile(ImData.ToProfile.UserProfile(
            ImToUserProfile(
                conversation.profileId,
                conversation.conversationId!!
            )
        ), ImChatType.SINGLE)
            .with(ImBizType.TEXT)
            .build()

        ImManager.instance.sendMessage(message)
    }

    override fun sendShareRoomPlayMessage(toUser: UserBase, shareConfigInApp: ShareConfigInApp) {
        val conversation = ImManager.instance.conversationModel.getByImChatName(toUser.imUserName)
            ?: createConversationByUserBase(toUser)

        // createMessage has no type-specific setup. The share config is serialized and becomes the
        // SHARE_ROOM payload, and the message is then marked SUCCESS and passed to
        // sendMessageLocal like the gift message.
        val imMessageBuilder = ImMessageFactory().createMessage()
        val message = imMessageBuilder.setToProfile(ImData.ToProfile.UserProfile(
            ImToUserProfile(
                conversation.profileId,
                conversation.conversationId!!
            )
        ), ImChatType.SINGLE)
            .with(ImBizType.SHARE_ROOM, shareConfigInApp.toBytes())
            .build()

        message.status = Status.SUCCESS
        ImManager.instance.sendMessageLocal(message)
    }

}
