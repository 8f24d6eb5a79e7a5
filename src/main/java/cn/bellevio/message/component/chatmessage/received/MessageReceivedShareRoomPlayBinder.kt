/*
 * Renders a received invitation to a voice room. The payload is decoded as ShareConfigInApp, its
 * image is loaded into the room icon, and its text goes into a formatted description. The join
 * button opens the voice room for the room id. The holder caches the three views when it is
 * created, and binding only acts when the business type is SHARE_ROOM.
 */
package cn.bellevio.message.component.chatmessage.received

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.bibi.proto.ShareConfigInApp
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.message.R

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MessageReceivedShareRoomPlayBinder :
    MessageReceivedFrameBinder<ImMessage, MessageReceivedShareRoomPlayBinder.ReceivedRoomPlayViewHolder>() {

    override fun onCreateContentViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): MessageReceivedContentViewHolder = ReceivedRoomPlayViewHolder(
        inflater.inflate(
            R.layout.message_chat_item_received_share_room_play_content,
            parent,
            false
        )
    )

    override fun onBindContentViewHolder(
        holder: ReceivedRoomPlayViewHolder,
        content: ImMessage,
    ) {
        content.imBizData?.let { bizData ->
            if (content.imBizType == ImBizType.SHARE_ROOM) {
                val shareRoom = ShareConfigInApp.toObject(bizData)
                // param carries the room id as text and is parsed at bind time, e.g. "1024"
                // becomes 1024. A value that is not a decimal Int throws NumberFormatException
                // before any view is filled.
                val roomId = shareRoom.param.toInt()
                val roomName = shareRoom.text
                GlideUtil.show(shareRoom.imageUrl, holder.roomIcon, R.drawable.common_default_avatar)
                holder.describe.text = StringUtil.getString(R.string.str_msg_share_room, roomName)
                // Captures roomId, so the button opens the room from the message most recently
                // bound to this holder. The click is then reported to analytics.
                holder.joinBtn.setOnClickListener { view ->
                    ActivityIntentUtil.intentVoiceRoomActivity(holder.itemView.context, roomId)
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }
            }
        }
    }

    class ReceivedRoomPlayViewHolder(itemView: View) :
        MessageReceivedContentViewHolder(itemView) {
        val roomIcon =
            itemView.findViewById<ImageView>(R.id.message_chat_item_received_room_play_content_room_icon)
        val describe =
            itemView.findViewById<TextView>(R.id.message_chat_item_received_room_play_content_room_describe)
        val joinBtn =
            itemView.findViewById<Button>(R.id.message_chat_item_received_room_play_content_join_btn)
    }
}
