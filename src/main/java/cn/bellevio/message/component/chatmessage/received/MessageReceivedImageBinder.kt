/*
 * Renders a received image message. Bind takes the remote URL from the message's image body, loads
 * it with a placeholder and, on tap, opens a full-screen viewer holding that single URL.
 */
package cn.bellevio.message.component.chatmessage.received

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.messsage.body.ImImageMessageBody
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.widget.pickerview.album.ShowBigImagePagerActivity
import cn.bellevio.message.R

class MessageReceivedImageBinder :
    MessageReceivedFrameBinder<ImMessage,
            MessageReceivedImageBinder.ReceivedImageViewHolder>() {

    override fun onCreateContentViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): MessageReceivedContentViewHolder {
        val itemView = inflater.inflate(R.layout.message_chat_item_received_img_content, parent, false)
        return ReceivedImageViewHolder(itemView)
    }

    override fun onBindContentViewHolder(holder: ReceivedImageViewHolder, content: ImMessage) {

        // 获取图片uri
        val imBody = content.body as? ImImageMessageBody

        // Captured by the click listener; it stays null when the body is not an image body.
        var receivedImgUrl: String? = null
        imBody?.let {

            receivedImgUrl = it.remoteUrl
            holder.receivedImageView.tag = receivedImgUrl

            GlideUtil.show(receivedImgUrl, holder.receivedImageView, R.drawable.common_photo_default)
        }
        // 图片预览
        holder.receivedImageView.setOnClickListener {

            val urls = arrayListOf<String>()
            urls.add(receivedImgUrl ?: "")
            // The view context is cast to Activity; the list always holds exactly one entry, and
            // the viewer starts at index 0.
            ShowBigImagePagerActivity.goBrowseBigImage(it.context as Activity, urls, 0)
        }
    }

    class ReceivedImageViewHolder(itemView: View) : MessageReceivedContentViewHolder(itemView) {

        val receivedImageView: ImageView = itemView.findViewById(R.id.message_chat_item_received_img_layout_img)
    }
}
