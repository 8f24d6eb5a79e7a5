/*
 * Binds a shared-room message. It parses the message's business data as a share config, loads the
 * config's image into the room icon and formats the config's text into a localized description.
 * The holder resolves both views once, and binding only fills them.
 */
package cn.bellevio.message.component.chatmessage.send

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.bibi.proto.ShareConfigInApp
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.message.R

class MessageSendShareRoomPlayBinder :
        MessageSendFrameBinder<ImMessage, MessageSendShareRoomPlayBinder.SendRoomPlayViewHolder>() {

    override fun onCreateContentViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageSendContentViewHolder {
        val contentView = inflater.inflate(R.layout.message_chat_item_send_share_room_play_content, parent, false)
        return SendRoomPlayViewHolder(contentView)
    }

    override fun onBindContentViewHolder(holder: SendRoomPlayViewHolder, content: ImMessage) {
        // If imBizData is null or parsing yields null, binding is skipped and the icon and
        // description keep their current contents.
        content.imBizData?.let { ShareConfigInApp.toObject(it) }?.let { data ->
            val roomName = data.text
            val icon = data.imageUrl
            GlideUtil.show(icon, holder.roomIcon, R.drawable.common_default_avatar)
            // roomName is passed as the format argument to str_msg_share_room, so the final
            // wording comes from the string resources.
            holder.describe.text = StringUtil.getString(R.string.str_msg_share_room, roomName)
        }
    }

    class SendRoomPlayViewHolder(itemView: View) : MessageSendContentViewHolder(itemView) {
        val roomIcon: ImageView = itemView.findViewById(R.id.message_chat_item_send_room_play_content_room_icon)
        val describe: TextView = itemView.findViewById(R.id.message_chat_item_send_room_play_content_room_describe)
    }
}
