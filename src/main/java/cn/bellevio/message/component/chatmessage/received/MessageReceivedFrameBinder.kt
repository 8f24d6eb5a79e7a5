/*
 * Gives received chat messages a shared RecyclerView frame: one row holds the send time, the
 * avatar and two alternative content containers. Subclasses only create and bind the inner content
 * holder. onCreateViewHolder inflates the frame and the subclass holder and links them. On each
 * bind, onBindViewHolder formats the time and moves the content view into either the normal or the
 * centered container, as onShowCenterContentLayout decides. It then calls onBindContentViewHolder.
 */
package cn.bellevio.message.component.chatmessage.received

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.TimeUtil
import cn.bellevio.message.R
import cn.bellevio.message.component.im.ItemViewBinder

import com.alibaba.android.arouter.launcher.ARouter

abstract class MessageReceivedFrameBinder<Content, SUBVH : MessageReceivedContentViewHolder> :
    ItemViewBinder<Content, MessageReceivedFrameBinder.MessageReceivedFrameViewHolder>() {

    /**
     * Runs once per new row, so the content holder built here is reused and moved between
     * containers on each bind rather than recreated.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): MessageReceivedFrameViewHolder {
        // attachToRoot is false, so the RecyclerView adds the row itself; parent only supplies
        // layout params.
        val view = inflater.inflate(R.layout.message_chat_item_base_received, parent, false)
        val holder = onCreateContentViewHolder(inflater, parent) as SUBVH
        // The frame holder's init sets the content holder's parent, so its position helpers work
        // from this point on.
        return MessageReceivedFrameViewHolder(view,holder,this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ImMessage) {
        holder as MessageReceivedFrameViewHolder
        // Only hour and minute are shown, for example 14:05, with no date.
        holder.sendTime.text = TimeUtil.timeFormat(item.msgTime,"HH:mm")

        val itemView = holder.subViewHolder.itemView

        if (onShowCenterContentLayout()) {//展示中心布局

            // A View can have only one parent, and on rebind the content view is still inside
            // whichever container it joined last time, so it is detached first or addView would
            // throw.
            if (itemView.parent != null) {
                (itemView.parent as ViewGroup).removeView(itemView)
            }

            holder.centerContentLayout.visibility = View.VISIBLE
            holder.contentContainer.visibility = View.GONE
            holder.avatar.visibility = View.GONE

            // In centered mode the avatar and normal container are hidden, and no avatar image or
            // click listener is set.
            holder.centerContentLayout.addView(holder.subViewHolder.itemView)

            onBindContentViewHolder(holder.subViewHolder  as SUBVH,item)
        } else {//展示正常布局
            if (itemView.parent != null) {
                (itemView.parent as ViewGroup).removeView(itemView)
            }
            holder.centerContentLayout.visibility = View.GONE
            holder.contentContainer.visibility = View.VISIBLE
            holder.avatar.visibility = View.VISIBLE

            holder.contentContainer.addView(holder.subViewHolder.itemView)

            // A missing sender profile yields a null uid and avatar, and a null uid falls to the
            // else branch.
            val uid = item.fromProfile?.uid
            val avatar = item.fromProfile?.avatarUrl
            // The three listed uids get the fixed local icon; any other uid passes avatarUrl to
            // GlideUtil together with common_default_avatar.
            when(uid){
                1001->{
                    holder.avatar.setImageResource(R.drawable.login_launcher_icon)
                }
                1002->{
                    holder.avatar.setImageResource(R.drawable.login_launcher_icon)
                }
                1003->{
                    holder.avatar.setImageResource(R.drawable.login_launcher_icon)
                }
                else->{
                    GlideUtil.show(avatar,holder.avatar, R.drawable.common_default_avatar)
                }
            }

            onBindContentViewHolder(holder.subViewHolder  as SUBVH,item)
            // The listener is replaced on every normal bind and captures this item's uid, so a
            // recycled row does not act on the previous sender.
            holder.avatar.setOnClickListener{
                uid?.let {
                    // The three listed uids do nothing; any other non-null uid opens the route
                    // with the uid as an int extra.
                    when(uid){
                        1001->{}
                        1002->{}
                        1003->{}
                        else->{
                            //跳转用户首页
                            ARouter.getInstance()
                                .build("/mine/homepage_activity")
                                .withInt("key_type_enter_home_activity", uid)
                                .navigation(holder.itemView.context)
                        }
                    }
                }
            }
        }
    }

    /**
     * 绑定参数
     */
    protected abstract fun onBindContentViewHolder(holder:SUBVH,content:ImMessage)

    /**
     * Must return an instance of this binder's SUBVH, because onCreateViewHolder casts the result
     * to it unchecked.
     */
    protected abstract fun onCreateContentViewHolder(inflater: LayoutInflater,parent: ViewGroup):MessageReceivedContentViewHolder

    /**
     * 默认显示Frame一般个布局
     */
    protected open fun onShowCenterContentLayout(): Boolean {
        // Subclasses return true to put the content in the centered card with no avatar shown.
        return false
    }


    /**
     * Wraps the shared row layout; subViewHolder lives as long as this holder and is moved between
     * its two containers.
     */
    class  MessageReceivedFrameViewHolder(itemView: View,val subViewHolder: MessageReceivedContentViewHolder,binder: MessageReceivedFrameBinder<*,*>
    ): RecyclerView.ViewHolder(itemView) {

        val sendTime: TextView = itemView.findViewById(R.id.message_chat_item_base_received_time)//发送时间
        val avatar: ImageView = itemView.findViewById(R.id.message_chat_item_base_received_time_avatar)//头像
        val contentContainer: ConstraintLayout = itemView.findViewById(R.id.message_chat_item_base_received_content_fl)//内容容器
        val centerContentLayout: CardView = itemView.findViewById(R.id.message_chat_item_base_received_center_content_cv)//中心内容

        /**
         * This back-link lets the content holder query adapter position and recyclability through
         * this holder.
         */
        init {
            subViewHolder.parent = this
        }
    }
}
