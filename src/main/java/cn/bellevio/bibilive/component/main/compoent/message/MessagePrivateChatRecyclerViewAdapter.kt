package cn.bellevio.bibilive.component.main.compoent.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.bibi.proto.ImGiveDecorationInfo
import cn.bellevio.bibi.proto.Sex
import cn.bellevio.bibilive.R
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.storage.database.bean.Conversation
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.NumberFormatterUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.TimeUtil
import cn.bellevio.common.utils.UserUtil

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * Rows are bound by position against conversations, and both callbacks hand out the conversation
 * at that position.
 */
class MessagePrivateChatRecyclerViewAdapter : RecyclerView.Adapter<MessagePrivateChatRecyclerViewAdapter.MessagePrivateChatRecyclerViewHolder>() {

    private val conversations = ArrayList<Conversation>()

    class MessagePrivateChatRecyclerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    // 删除会话事件，提供会话索引和会话信息，进行删除操作前
    var messagePrivateChatDeleteCallback: ((index: Int, conversations: Conversation) -> Unit)? = null
    // 设置会话项单击触发事件，提供单击会话信息，跳转页面
    var messagePrivateChatItemClickCallback : ((conversations: Conversation) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):  MessagePrivateChatRecyclerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.message_fragment_private_chat_list_item, parent, false)
        return MessagePrivateChatRecyclerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return conversations.size
    }

    override fun onBindViewHolder(holder: MessagePrivateChatRecyclerViewHolder, position: Int) {
        bindPrivateChatData(holder.itemView, position)
    }

    // 更新会话信息，采用冒泡排序，根据会话最后一条消息时间排序，时间越晚越靠近顶部
    fun updateConversation(conversations: List<Conversation>) {
        // An empty list returns here and leaves the current rows shown.
        if (conversations.isEmpty()) {
            return
        }
        // Sorts a copy, so the caller's list keeps its order.
        var temp = ArrayList(conversations)
        for (i in 0 until temp.size) {
            for (j in 0 until temp.size-i-1) {
                // The bubble sort puts the oldest first, and the reverse below puts the newest on
                // top. For example, times 5, 9, 2 become 2, 5, 9 and then 9, 5, 2. Equal times end
                // up in the reverse of their input order.
                if (temp[j].lastMsgTimeMillis > temp[j+1].lastMsgTimeMillis) {
                    val swap: Conversation = temp[j]
                    temp[j] = temp[j+1]
                    temp[j+1] = swap
                }
            }
        }
        temp.reverse()
        this.conversations.clear()
        this.conversations.addAll(temp)
        notifyDataSetChanged()
    }

    /**
     * position must be a valid index, or removeAt throws.
     */
    fun deletePrivateChatItem(position: Int) {
        conversations.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds every row after the removed one so their listeners capture the shifted
        // positions. For example, removing index 2 of 6 leaves size 5 and rebinds positions 2 to
        // 4.
        notifyItemRangeChanged(position, conversations.size - position)
    }

    // 绑定会话项资源，并定义长按会话事件与单击会话事件
    private fun bindPrivateChatData(itemView: View, position: Int) {
        // The listeners read conversations[position] when fired, so the position from the latest
        // bind must still be valid then.
        itemView.setOnLongClickListener {
            // 通过长按回调接口，提供需要删除的会话索引和会话内容
            messagePrivateChatDeleteCallback?.invoke(position, conversations[position])
            true
        }
        itemView.setOnClickListener {
            messagePrivateChatItemClickCallback?.invoke(conversations[position])
            // Rebinds the tapped row so it redraws from the current conversation data after the
            // callback runs.
            notifyItemChanged(position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        val avatar = itemView.findViewById<ImageView>(R.id.message_private_chat_list_item_avatar)
        val nickName = itemView.findViewById<TextView>(R.id.message_private_chat_list_item_nick_name)
        val age = itemView.findViewById<TextView>(R.id.message_private_chat_list_item_age)
        val levelIcon = itemView.findViewById<ImageView>(R.id.message_private_chat_list_item_level)
        val time = itemView.findViewById<TextView>(R.id.message_private_chat_list_item_time)
        val redDot = itemView.findViewById<TextView>(R.id.message_private_chat_list_item_red_dot)
        val messageContent = itemView.findViewById<TextView>(R.id.message_private_chat_list_item_message_content)

        val conversation = conversations[position]
        GlideUtil.show(conversation.profileIcon, avatar, R.drawable.common_default_avatar)
        nickName.text = conversation.profileName
        age.text = conversation.profileUserAge.toString()
        time.text = TimeUtil.timeFormat(conversation.lastMsgTimeMillis, "MM-dd HH:mm")
        GlideUtil.showNo(UserUtil.getLevel(conversation.profileUserLevel)?.levelIconUrl, levelIcon)

        // 根据消息类型，进行文本替换，替换为预览文本
        val bizData = conversation.lastMsgBizData
        // Null or empty business data falls back to the stored preview, or to "unknown" when that
        // is null.
        if (bizData == null || bizData.isEmpty()){
            messageContent.text = conversation.lastMsgPreview ?: "unknown"
        } else if (conversation.lastMsgBizType == ImBizType.DECORATION.value) {
            val decorationInfo = ImGiveDecorationInfo.toObject(bizData)
            // A decoration without a name puts an empty name into the text.
            val name = decorationInfo.decoration?.name ?: ""
            messageContent.text = StringUtil.getString(R.string.str_show_msg_store_send_gift, name)
        } else if (conversation.lastMsgBizType == ImBizType.GIFT.value) {
            val previewWord = StringUtil.getString(R.string.str_base_show_preview_gift)
            messageContent.text = "[$previewWord]"
        } else if (conversation.lastMsgBizType == ImBizType.SHARE_ROOM.value) {
            val previewWord = StringUtil.getString(R.string.str_base_show_preview_share_room)
            messageContent.text = "[$previewWord]"
        }
        // 未读消息数目大于0时显示红点，数量为未读消息数目
        redDot.text = NumberFormatterUtil.messageAmountFormat(conversation.unreadCount)
        // The dot is set to GONE when there are no unread messages, so a reused row does not keep
        // an old count visible.
        if (conversation.unreadCount > 0) {
            redDot.visibility = View.VISIBLE
        } else {
            redDot.visibility = View.GONE
        }

        if (conversation.profileUserSex == Sex.MALE.value) {
            age.setBackgroundResource(R.drawable.common_male_icon)
        } else if (conversation.profileUserSex == Sex.FEMALE.value) {
            age.setBackgroundResource(R.drawable.common_female_icon)
        } else {
            // Resource 0 clears the background, so a reused row drops the previous sex icon.
            age.setBackgroundResource(0)
        }
    }
}
