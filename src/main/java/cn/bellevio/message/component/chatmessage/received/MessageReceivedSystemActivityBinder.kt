/*
 * Renders a received system activity card with an image, title and subtitle. Tapping anywhere on
 * the item opens the activity link in WebViewActivity. Unlike the other received binders, this one
 * does not check the business type: any non-null payload is decoded as ImActivityInfo. It also
 * answers true to onShowCenterContentLayout.
 */
package cn.bellevio.message.component.chatmessage.received

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.bibi.proto.ImActivityInfo
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.webview.WebViewActivity
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.message.R

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MessageReceivedSystemActivityBinder :
    MessageReceivedFrameBinder<ImMessage, MessageReceivedSystemActivityBinder.ReceivedSystemActivityViewHolder>() {

    override fun onCreateContentViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): MessageReceivedContentViewHolder = ReceivedSystemActivityViewHolder(
        inflater.inflate(
            R.layout.message_chat_item_system_announcement_content,
            parent,
            false
        )
    )

    override fun onBindContentViewHolder(
        holder: ReceivedSystemActivityViewHolder,
        content: ImMessage,
    ) {
        content.imBizData?.let { bizData ->
            val imActivityInfo = ImActivityInfo.toObject(bizData)
            GlideUtil.show(imActivityInfo.imageUrl, holder.activityImg, R.drawable.common_photo_default)
            holder.activityTitle.text = imActivityInfo.title
            holder.activitySubtitle.text = imActivityInfo.subtitle
            // The listener is set on itemView rather than on a child view, so a tap anywhere on
            // the card opens the link. The cast requires the row's context to be an Activity;
            // otherwise it throws ClassCastException.
            holder.itemView.setOnClickListener { view ->
                WebViewActivity.goWebViewActivity(
                    view.context as Activity,
                    imActivityInfo.activityLink
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    /**
     * Returns true for every message, regardless of its payload.
     */
    override fun onShowCenterContentLayout(): Boolean {
        return true
    }

    class ReceivedSystemActivityViewHolder(itemView: View) :
        MessageReceivedContentViewHolder(itemView) {
        /**
         * These views are looked up once per holder and reused when the holder is rebound to
         * another activity message.
         */
        val activityImg =
            itemView.findViewById<ImageView>(R.id.message_activity_message_item_iv)
        val activityTitle =
            itemView.findViewById<TextView>(R.id.message_activity_message_item_title)
        val activitySubtitle =
            itemView.findViewById<TextView>(R.id.message_activity_message_item_subtitle)

    }
}
