/*
 * Shows a sent image from its local file path and opens a full-screen image pager on tap. The
 * click listener passes on the path captured while binding.
 */
package cn.bellevio.message.component.chatmessage.send

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.messsage.body.ImImageMessageBody
import cn.bellevio.common.component.image.ImageLoaderProxy
import cn.bellevio.common.widget.pickerview.album.ShowBigImagePagerActivity
import cn.bellevio.message.R

class MessageSendImageBinder : MessageSendFrameBinder<ImMessage, MessageSendImageBinder.SendImageViewHolder>() {

    override fun onCreateContentViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageSendContentViewHolder {
        val contentView = inflater.inflate(R.layout.message_chat_item_send_img_content, parent, false)
        return SendImageViewHolder(contentView)
    }

    override fun onBindContentViewHolder(holder: SendImageViewHolder, content: ImMessage) {

        // Stays null unless the body is an image body, and the click listener reads it after
        // binding finishes.
        var localImgUrl: String? = null
        content.body?.let { body ->
            if (body is ImImageMessageBody) {
                localImgUrl = body.localUrl
                ImageLoaderProxy.getInstance().displayImage("file://$localImgUrl", holder.sendImageView, R.drawable.common_photo_default)
            }
        }

        // 跳转到大图
        holder.sendImageView.setOnClickListener { v ->
            val imgs = ArrayList<String>()
            // A null path is replaced by "", so the list still holds one entry for index 0.
            imgs.add(localImgUrl ?: "")
            // The clicked view's context is cast to Activity, and the pager opens at the single
            // image.
            ShowBigImagePagerActivity.goBrowseBigImage(v?.context as Activity, imgs, 0)
        }
    }

    class SendImageViewHolder(itemView: View) : MessageSendContentViewHolder(itemView) {
        val sendImageView: ImageView = itemView.findViewById(R.id.message_chat_item_send_img_layout_img)
    }
}
