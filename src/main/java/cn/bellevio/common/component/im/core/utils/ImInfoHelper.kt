/*
 * Helpers that turn IM protocol data into app-side conversation data: they map a raw int to a chat
 * type, derive a single-chat conversation id from the peer's IM user name, build the
 * conversation-list preview of a message, and create a conversation from a user profile. The
 * functions are independent of each other, and only conversation creation touches shared state, by
 * saving through ImManager's conversation model.
 */
package cn.bellevio.common.component.im.core.utils

import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.bibi.proto.ImChatType
import cn.bellevio.bibi.proto.ImToUserProfile
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.R
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.im.core.messsage.Direct
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.messsage.body.ImTextMessageBody
import cn.bellevio.common.component.storage.database.bean.Conversation
import cn.bellevio.common.utils.StringUtil

/**
 * Compares the int with each constant's value, so any value that matches none of them yields
 * UNKNOWN instead of throwing.
 */
fun getImChatType(value: Int):ImChatType{

    return when(value){

        ImChatType.SINGLE.value -> ImChatType.SINGLE
        ImChatType.GROUP.value -> ImChatType.GROUP
        ImChatType.ROOM.value -> ImChatType.ROOM
        else -> ImChatType.UNKNOWN
    }

}


/**
 * The id is the other party's IM user name, which is the sender for received messages and the
 * recipient otherwise; group and room chats, or a missing profile, return null.
 */
fun getConversationId(message:ImMessage):String?{

    if ((message.imChatType == ImChatType.SINGLE) && (message.fromProfile != null) && (message.toProfile != null)) {

        // toProfile.value is cast to ImToUserProfile, so a value of any other type throws
        // ClassCastException.
        return if (message.direct == Direct.RECEIVE) {

            message.fromProfile!!.imUserName

        } else {

            (message.toProfile!!.value as ImToUserProfile).imUserName
        }

    }

    return null
}


fun getLastMessageShowText(imMessage:ImMessage):String?{

    return when(imMessage.imBizType){

        // A text or rich-text message whose body is not an ImTextMessageBody, or has a null
        // message, also falls back to "unknown".
        ImBizType.TEXT,ImBizType.RICH_TEXT -> (imMessage.body as? ImTextMessageBody)?.message ?: "unknown"
        ImBizType.IMAGE -> "[${StringUtil.getString(R.string.str_base_show_message_preview_image)}]"
        ImBizType.SOUND -> "[${StringUtil.getString(R.string.str_base_show_preview_voice)}]"
        ImBizType.GIFT -> "[${StringUtil.getString(R.string.str_base_show_preview_gift)}]"
        // Null means local tips give no preview text at all.
        ImBizType.LOCAL_TIPS -> null
        else -> "unknown"
    }
}


/**
 * 通过 UserBase 创建对象
 */
fun createConversationByUserBase(userBase:UserBase):Conversation{

    Conversation().apply {

        imChatType = ImChatType.SINGLE.value
        conversationId = userBase.imUserName
        profileId = userBase.uid
        profileIcon = userBase.avatarUrl
        profileName = userBase.nick
        profileUserAge = userBase.age
        profileUserSex = userBase.sex.value
        showState = 0
        // The conversation is saved before it is returned, so every call has a persistence side
        // effect.
        ImManager.instance.conversationModel.update(this)

        return this
    }
}
