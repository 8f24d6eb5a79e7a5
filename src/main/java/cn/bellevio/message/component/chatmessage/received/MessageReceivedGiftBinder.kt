/*
 * Renders a received gift message inside the received-message frame. It inflates the gift layout,
 * then on each bind decodes the message's protobuf business data into gift, sender and receiver
 * details and reads the thank-you state stored as JSON in the message's local data. The thanks
 * button starts in its default look and switches to the thanked look only when the stored state
 * says thanked and its timestamp equals this message's time. Tapping thanks posts a text-reply
 * event and writes the thanked state back into local data. The rebate button opens a gift dialog
 * aimed at the sender, whose callback posts a send-gift event, and every bind with business data
 * posts the mutual intimacy value over EventBus.
 */
package cn.bellevio.message.component.chatmessage.received

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.ImGiveGiftInfo
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.widget.dialog.gift.MessagePrivateChatSendGiftDialog
import cn.bellevio.message.R
import cn.bellevio.message.component.chatmessage.event.FeedBackTextMessageEvent
import cn.bellevio.message.component.chatmessage.event.SendGiftMessageEvent
import cn.bellevio.message.component.chatmessage.event.UpdateIntimacyValueEvent
import cn.bellevio.message.component.chatmessage.localbean.ReceivedGiftMessageBean

import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus

class MessageReceivedGiftBinder :
    MessageReceivedFrameBinder<ImMessage,
            MessageReceivedGiftBinder.ReceivedGiftViewHolder>() {

    override fun onCreateContentViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): MessageReceivedContentViewHolder {

        val itemView =
            inflater.inflate(R.layout.message_chat_item_gift_content, parent, false)
        return ReceivedGiftViewHolder(itemView)
    }

    override fun onBindContentViewHolder(holder: ReceivedGiftViewHolder, content: ImMessage) {

        val bizData = content.imBizData
        // localData may hold the JSON written by the thanks click below; Gson returns null for a
        // null string, and the later null-safe let tolerates that.
        val receivedGiftMessageBean = Gson().fromJson(
            content.localData,
            ReceivedGiftMessageBean::class.java
        )
        val feedBackMessage =
            holder.itemView.context.getString(R.string.str_msg_gift_received_thanked)

        // 礼物信息有效才展示
        bizData?.let {

            // Decoding happens only when bizData is non-null; if the decoded info has no gift, the
            // name, icon and heart texts are not set.
            val imGiveGiftInfo = ImGiveGiftInfo.toObject(bizData)
            val gift = imGiveGiftInfo.gift
            val fromUserBase = imGiveGiftInfo.fromUserBase
            val toUserBase = imGiveGiftInfo.toUserBase
            val msgTime = content.msgTime
            gift?.let {
                holder.giftName.text = gift.giftName
                GlideUtil.showNo(
                    url = gift.giftImageUrl,
                    view = holder.giftIcon,
                )
                // Shows the intimacy gain with a plus sign, e.g. 5 becomes "+5".
                holder.heartAmount.text = "+${gift.userIntimacyValue}"
            }
            val giftCount = imGiveGiftInfo.count
            // A count of 3 is shown as "x3" in bold italic with a yellow-to-orange gradient.
            setGiftAmount(
                    view = holder.giftAmount,
                    giftAmount = "x$giftCount"
            )
            // 头像展示
            GlideUtil.show(
                fromUserBase?.avatarUrl,
                holder.leftAvatar,
                R.drawable.common_default_avatar
            )
            GlideUtil.show(
                toUserBase?.avatarUrl,
                holder.rightAvatar,
                R.drawable.common_default_avatar
            )

            // The button is reset to its default look first because holders are reused; isThanked
            // is captured by the click listener, so it holds the stored state at bind time, not
            // later clicks.
            var isThanked = false
            holder.thanksButton.setText(R.string.message_chat_thanks)
            holder.thanksButton.setTextColor(Color.WHITE)
            holder.thanksButton.setBackgroundResource(R.drawable.message_chat_button_bg)
            receivedGiftMessageBean?.let {
                // 已回复过 修改为不可点击状态
                val messageTime = it.messageTime
                if (it.isThanked) {
                    isThanked = true
                }
                // The timestamp match ties the stored thanked flag to this exact message, so the
                // thanked look is applied only to the message it was saved for.
                if (isThanked && messageTime == msgTime) {
                    updateThanksButton(holder.thanksButton, feedBackMessage)
                }
            }
            // 更新亲密值为最新的值
            EventBus.getDefault().post(UpdateIntimacyValueEvent(imGiveGiftInfo.mutualIntimacyValue))
            holder.thanksButton.setOnClickListener {
                if (isThanked) {
                    return@setOnClickListener
                }
                // This second guard covers repeat taps within the same bind, when isThanked is
                // still false but the text has already been switched to the feedback message.
                if (holder.thanksButton.text == feedBackMessage) {
                    return@setOnClickListener
                }
                updateThanksButton(holder.thanksButton, feedBackMessage)
                //发送一条普通的消息回复送礼者
                EventBus.getDefault().post(
                    FeedBackTextMessageEvent(
                        holder.itemView.context.getString(
                            R.string.str_msg_gift_send_back_message
                        )
                    )
                )
                // 这里只修改beanItem中数据
                val receivedGiftMessageBeanItem =
                    ReceivedGiftMessageBean(
                        isThanked = true,
                        messageTime = msgTime
                    )
                // Persists only the thanked flag and this message's time, so the next bind
                // restores the thanked look.
                content.updateLocalData(Gson().toJson(receivedGiftMessageBeanItem))
            }
            holder.rebateButton.setOnClickListener {

                // The view's context is cast to BaseMvvmActivity, so a ClassCastException is
                // thrown if the list is hosted anywhere else.
                MessagePrivateChatSendGiftDialog.showDialog(
                    activity = (holder.itemView.context as BaseMvvmActivity),
                    toUid = fromUserBase!!.uid,
                    sendGiftCallBack = object : MessagePrivateChatSendGiftDialog.ISendGiftCallBack {
                        override fun onSendGiftCallBack(gift: Gift, giftAmount: Int) {

                            // 发送送礼事件
                            EventBus.getDefault().post(SendGiftMessageEvent(gift, giftAmount))
                        }

                    },
                )
            }

        }
    }

    /**
     * Spans the whole string in bold italic and paints it with a horizontal gradient as wide as
     * the text size in pixels; CLAMP keeps characters past that width in the end colour.
     */
    private fun setGiftAmount(
            view: TextView,
            giftAmount: String,
    ) {

        val spannableString = SpannableString(giftAmount)
        spannableString.setSpan(StyleSpan(Typeface.BOLD_ITALIC), 0, giftAmount.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val paint = view.paint
        val width = paint.textSize

        val start = Color.parseColor("#FFE000")
        val end = Color.parseColor("#FF9D02")

        val shader = LinearGradient(0f, 0f, width, 0f,

            start,
            end,
            Shader.TileMode.CLAMP
        )

        // The shader is set on the TextView's own paint, so it affects all text this view draws
        // until it is replaced.
        view.paint.shader = shader
        view.text = spannableString
    }

    /**
     * Switches the button to the thanked state, with the feedback text, a light grey text colour
     * and the thanked background; the click guard compares against this same text.
     */
    fun updateThanksButton(thanksButton: Button, feedBackMessage: String) {
        thanksButton.text = feedBackMessage
        thanksButton.setTextColor(ColorUtils.parseColor("#F7F7F7"))
        thanksButton.setBackgroundResource(R.drawable.message_received_gift_thanked_bg)
    }

    class ReceivedGiftViewHolder(itemView: View) :
        MessageReceivedContentViewHolder(itemView) {

        val giftName: TextView = itemView.findViewById(R.id.message_private_chat_gift_message_item_gift_name)
        val giftIcon: ImageView = itemView.findViewById(R.id.message_private_chat_gift_message_item_gift_icon)
        val giftAmount: TextView = itemView.findViewById(R.id.message_private_chat_gift_message_item_gift_amount)
        val leftAvatar: ImageView = itemView.findViewById(R.id.message_private_chat_gift_message_item_left_avatar)
        val rightAvatar: ImageView = itemView.findViewById(R.id.message_private_chat_gift_message_item_right_avatar)
        val heartAmount: TextView = itemView.findViewById(R.id.message_private_chat_gift_message_item_heart_amount)
        val thanksButton: Button = itemView.findViewById(R.id.message_private_chat_gift_message_item_thanks)
        val rebateButton: Button = itemView.findViewById(R.id.message_private_chat_gift_message_item_rebate)
        val buttonGroup: Group = itemView.findViewById(R.id.message_private_chat_gift_message_item_group)

        init{
            // The button group is made visible each time a holder is created.
            buttonGroup.visibility = View.VISIBLE
        }
    }
}
