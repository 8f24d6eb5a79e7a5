/*
 * Binds a sent gift message by parsing the message's business data into gift info, then filling
 * the gift name, icon, intimacy value, a gradient-styled count and both avatars from it. The two
 * overrides plug into MessageSendFrameBinder: one inflates the gift layout into a
 * SendGiftViewHolder, and the other fills that holder from each message. setGiftAmount only styles
 * and sets the count text. The holder looks up its views once, and binding only changes their
 * contents.
 */
package cn.bellevio.message.component.chatmessage.send

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import cn.bellevio.bibi.proto.ImGiveGiftInfo
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.message.R

class MessageSendGiftBinder : MessageSendFrameBinder<ImMessage, MessageSendGiftBinder.SendGiftViewHolder>() {

    override fun onCreateContentViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageSendContentViewHolder {
        val contentView = inflater.inflate(R.layout.message_chat_item_gift_content, parent, false)
        return SendGiftViewHolder(contentView)
    }

    override fun onBindContentViewHolder(holder: SendGiftViewHolder, content: ImMessage) {
        //背景卡片水平翻转
        holder.bgCard.scaleX = -1f
        // If imBizData is null or parsing yields null, nothing below runs and every view keeps its
        // current contents.
        content.imBizData?.let { ImGiveGiftInfo.toObject(it) }?.let { info ->
            val gift = info.gift
            val from = info.fromUserBase
            val to = info.toUserBase

            // When gift is null, the name, icon and heart amount are left unchanged, but the count
            // and avatars are still set.
            gift?.let {
                holder.giftName.text = gift.giftName
                GlideUtil.show(gift.giftImageUrl, holder.giftIcon)
                holder.heartAmount.text = gift.userIntimacyValue.toString()
            }
            val count = info.count
            // A count of 3 is shown as "x3".
            setGiftAmount(holder.giftAmount, "x$count")

            //左边显示接收方头像，右边显示发送方头像
            GlideUtil.show(to?.avatarUrl, holder.leftAvatar, R.drawable.common_default_avatar)
            GlideUtil.show(from?.avatarUrl, holder.rightAvatar, R.drawable.common_default_avatar)
        }
    }

    /**
     * Makes the whole string bold italic and paints it with a horizontal gradient from #FFE000 to
     * #FF9D02.
     */
    private fun setGiftAmount(view: TextView, giftAmount: String) {
        val spannable = SpannableString(giftAmount)
        spannable.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, giftAmount.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val paint = view.paint
        // The gradient spans one text-size width. For example, at a 42 px text size it runs from x
        // = 0 to 42, and CLAMP keeps glyphs past 42 in the end color.
        val width = paint.textSize
        val shader = LinearGradient(
                0f,
                0f,
                width,
                0f,
                Color.parseColor("#FFE000"),
                Color.parseColor("#FF9D02"),
                Shader.TileMode.CLAMP
        )
        // The shader is set on the view's own paint, so it also applies to any later text in this
        // TextView.
        view.paint.shader = shader
        view.text = spannable
    }

    /**
     * Resolves each view of the gift layout once per holder, so that binding only assigns
     * contents.
     */
    class SendGiftViewHolder(itemView: View) : MessageSendContentViewHolder(itemView) {
        val bgCard: ImageView = itemView.findViewById(R.id.message_private_chat_gift_message_item_card)
        val giftName: TextView = itemView.findViewById(R.id.message_private_chat_gift_message_item_gift_name)
        val giftIcon: ImageView = itemView.findViewById(R.id.message_private_chat_gift_message_item_gift_icon)
        val giftAmount: TextView = itemView.findViewById(R.id.message_private_chat_gift_message_item_gift_amount)
        val leftAvatar: ImageView = itemView.findViewById(R.id.message_private_chat_gift_message_item_left_avatar)
        val rightAvatar: ImageView = itemView.findViewById(R.id.message_private_chat_gift_message_item_right_avatar)
        val heartAmount: TextView = itemView.findViewById(R.id.message_private_chat_gift_message_item_heart_amount)
        //按钮组始终隐藏
        val buttonGroup: Group = itemView.findViewById<Group>(R.id.message_private_chat_gift_message_item_group).apply {
            visibility = View.GONE
        }
    }
}
