/*
 * Builds the outer row for a sent message and hosts a content holder that a subclass supplies.
 * onCreateViewHolder inflates the frame, asks the subclass for its content holder and links that
 * holder back to the frame. onBindViewHolder fills in the time, avatar and send status, and moves
 * the content view into either the centred card or the bubble container. It then hands the message
 * to onBindContentViewHolder. Subclasses choose between centre and bubble by overriding
 * onShowCenterContentLayout.
 */
package cn.bellevio.message.component.chatmessage.send

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.messsage.Status
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.TimeUtil
import cn.bellevio.message.R
import cn.bellevio.message.component.chatmessage.localbean.SendMessageBean
import cn.bellevio.message.component.im.ItemViewBinder

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson

/**
 * The frame of a message the user sent: time, the user's avatar on the trailing side and the
 * content in a bubble beside it, or the content alone in the centre. A send in progress shows a
 * spinner; a failed one (status FAIL, or kept on this device as blocked, see SendMessageBean)
 * shows the failed mark.
 */
abstract class MessageSendFrameBinder<Content, SUBVH : MessageSendContentViewHolder> :
    ItemViewBinder<Content, MessageSendFrameBinder.MessageSendFrameViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageSendFrameViewHolder {
        val view = inflater.inflate(R.layout.message_chat_item_base_send, parent, false)
        // The content holder is inflated against the same parent, and its parent link is set
        // before any bind uses it.
        val holder = MessageSendFrameViewHolder(view, onCreateContentViewHolder(inflater, parent))
        holder.subViewHolder.parent = holder
        return holder
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ImMessage) {
        // A holder created by another binder makes this cast throw ClassCastException.
        holder as MessageSendFrameViewHolder
        // Formats msgTime with the 24-hour pattern HH:mm.
        holder.sendTime.text = TimeUtil.timeFormat(item.msgTime, "HH:mm")
        val itemView = holder.subViewHolder.itemView
        (itemView.parent as? ViewGroup)?.removeView(itemView)
        val center = onShowCenterContentLayout()
        holder.centerContentLayout.visibility = if (center) View.VISIBLE else View.GONE
        holder.contentContainer.visibility = if (center) View.GONE else View.VISIBLE
        holder.avatar.visibility = if (center) View.GONE else View.VISIBLE
        // Centred content never shows the failed or progress mark, whatever the message status.
        if (center) {
            holder.centerContentLayout.addView(itemView)
            holder.failed.visibility = View.GONE
            holder.progress.visibility = View.GONE
        } else {
            holder.contentContainer.addView(itemView)
            GlideUtil.show(item.fromProfile?.avatarUrl, holder.avatar, R.drawable.common_default_avatar)
            // The listener is replaced on every bind so it captures the current item. If there is
            // no profile or uid, a tap does nothing.
            holder.avatar.setOnClickListener {
                item.fromProfile?.uid?.let { uid ->
                    ARouter.getInstance()
                        .build("/mine/homepage_activity")
                        .withInt("key_type_enter_home_activity", uid)
                        .navigation(holder.itemView.context)
                }
            }
            // localData is parsed as JSON into SendMessageBean. A null result, an unset flag or a
            // parse exception all count as not failed.
            val keptAsFailed = try {
                Gson().fromJson(item.localData, SendMessageBean::class.java)?.isSendFailed == true
            } catch (e: Exception) {
                false
            }
            // The failed mark shows for status FAIL or for the locally kept flag, and the spinner
            // shows only for INPROGRESS.
            holder.failed.visibility = if (item.status == Status.FAIL || keptAsFailed) View.VISIBLE else View.GONE
            holder.progress.visibility = if (item.status == Status.INPROGRESS) View.VISIBLE else View.GONE
        }
        // This unchecked cast holds only while onCreateContentViewHolder returns the SUBVH type
        // that the subclass binds.
        onBindContentViewHolder(holder.subViewHolder as SUBVH, item)
    }

    protected abstract fun onCreateContentViewHolder(inflater: LayoutInflater, parent: ViewGroup): MessageSendContentViewHolder

    protected abstract fun onBindContentViewHolder(holder: SUBVH, content: ImMessage)

    /**
     * Content shown in the centre, without avatar (local tips); by default it sits in a bubble.
     */
    protected open fun onShowCenterContentLayout(): Boolean {
        return false
    }

    class MessageSendFrameViewHolder(itemView: View, val subViewHolder: MessageSendContentViewHolder) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Each child is looked up once, when the holder is created, and reused on every bind.
         */
        val sendTime: TextView = itemView.findViewById(R.id.message_chat_item_base_send_time)
        val avatar: ImageView = itemView.findViewById(R.id.message_chat_item_base_send_avatar)
        val contentContainer: ConstraintLayout = itemView.findViewById(R.id.message_chat_item_base_send_content_fl)
        val centerContentLayout: CardView = itemView.findViewById(R.id.message_chat_item_base_send_center_content_cv)
        val failed: ImageView = itemView.findViewById(R.id.message_chat_item_base_send_failed)
        val progress: ProgressBar = itemView.findViewById(R.id.message_chat_item_base_send_progress)
    }
}
