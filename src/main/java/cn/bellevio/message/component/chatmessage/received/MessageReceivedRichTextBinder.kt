/*
 * Shows a received message about a given or expiring decoration as a line of text plus an
 * underlined clickable label. onCreateContentViewHolder inflates the content layout, and the
 * holder looks up both TextViews once. onBindContentViewHolder then decodes the message's protobuf
 * payload according to its business type and writes the formatted text. It also sets a click
 * listener that routes through ARouter to "/mine/mall_my_item" with the decoration type in a
 * Bundle. Only DECORATION and EXPIRE payloads are handled.
 */
package cn.bellevio.message.component.chatmessage.received

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.bibi.proto.ImDecorationExpire
import cn.bellevio.bibi.proto.ImGiveDecorationInfo
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.message.R

import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MessageReceivedRichTextBinder :
    MessageReceivedFrameBinder<ImMessage, MessageReceivedRichTextBinder.ReceivedRichTextViewHolder>() {

    override fun onCreateContentViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): MessageReceivedContentViewHolder = ReceivedRichTextViewHolder(
        inflater.inflate(
            R.layout.message_chat_item_received_rich_text_content,
            parent,
            false
        )
    )

    override fun onBindContentViewHolder(
        holder: ReceivedRichTextViewHolder,
        content: ImMessage,
    ) {
        // Binding is skipped when the message has no business payload. The when below picks which
        // protobuf type to decode the same bytes as, because that field holds a different message
        // for each business type.
        content.imBizData?.let { bizData ->
            when (content.imBizType) {
                ImBizType.DECORATION -> {
                    // The decoration on the decoded gift is nullable, so a missing decoration
                    // gives an empty name in the text and type 0 in the Bundle on click.
                    val giveDecorationInfo = ImGiveDecorationInfo.toObject(bizData)
                    holder.richTextDesc.text = StringUtil.getString(
                        R.string.str_msg_store_send_gift,
                        giveDecorationInfo.decoration?.name ?: ""
                    )
                    holder.richTextClick.run {
                        //设置TextView下划线
                        paint.flags = Paint.UNDERLINE_TEXT_FLAG
                        // The listener captures this message's decoded info, so a click opens the
                        // item page for whichever decoration was last bound to this holder.
                        setOnClickListener { view ->
                            val bundle = Bundle().apply {
                                putInt(
                                    "DECORATION_TYPE",
                                    giveDecorationInfo.decoration?.type?.value ?: 0
                                )
                            }
                            ARouter.getInstance().build("/mine/mall_my_item").with(bundle)
                                .navigation(holder.itemView.context)
                            // Reports the click to the Sensors Data analytics SDK after navigation
                            // has been requested.
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    }

                }
                ImBizType.EXPIRE -> {
                    // Unlike the gift branch, the expiry's name and type are read directly with no
                    // fallback. The same route and Bundle key are used, so both cases land on the
                    // same page with only the type differing.
                    val expire = ImDecorationExpire.toObject(bizData)
                    holder.richTextDesc.text = StringUtil.getString(
                        R.string.str_msg_item_expire,
                        expire.decorationName
                    )
                    holder.richTextClick.run {
                        //设置TextView下划线
                        paint.flags = Paint.UNDERLINE_TEXT_FLAG
                        setOnClickListener { view ->
                            val bundle = Bundle()
                            bundle.putInt(
                                "DECORATION_TYPE", expire.decorationType.value
                            )
                            ARouter.getInstance().build("/mine/mall_my_item").with(bundle)
                                .navigation(holder.itemView.context)
                            SensorsDataAutoTrackHelper.trackViewOnClick(view)
                        }
                    }

                }
                else -> {}
            }
        }
    }

    class ReceivedRichTextViewHolder(itemView: View) :
        MessageReceivedContentViewHolder(itemView) {
        val richTextDesc: TextView =
            itemView.findViewById(R.id.message_chat_item_received_rich_text_desc)
        val richTextClick: TextView =
            itemView.findViewById(R.id.message_chat_item_received_rich_text_click)

    }
}
