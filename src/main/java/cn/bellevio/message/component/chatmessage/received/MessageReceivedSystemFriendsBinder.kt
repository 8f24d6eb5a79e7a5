/*
 * Shows a received system message that introduces another user. The message's business data is
 * turned into a UserBase, whose avatar, nickname, age and level icon fill the card. The card's
 * visit button opens that user's home page. The create hook inflates the card, and the bind hook
 * fills it for each message.
 */
package cn.bellevio.message.component.chatmessage.received

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.extend.protobuf.toObject
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.message.R

import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MessageReceivedSystemFriendsBinder :
    MessageReceivedFrameBinder<ImMessage, MessageReceivedSystemFriendsBinder.ReceivedSystemFriendsViewHolder>() {

    override fun onCreateContentViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): MessageReceivedContentViewHolder {
        val view = inflater.inflate(R.layout.message_chat_item_system_friends_content, parent, false)
        return ReceivedSystemFriendsViewHolder(view)
    }

    override fun onBindContentViewHolder(holder: ReceivedSystemFriendsViewHolder, content: ImMessage) {
        // This is declared outside the let so the click listener can read it. It stays null when
        // the message has no business data, and then the fields are not set and the button opens
        // nothing.
        var userBase: UserBase? = null
        content.imBizData?.let {
            userBase = UserBase.toObject(it)
            GlideUtil.show(userBase!!.avatarUrl, holder.userIcon)
            holder.nickName.text = userBase!!.nick
            holder.userAge.text = userBase!!.age.toString()
            // The level code is looked up through UserUtil, and the result may be null. A null
            // level passes a null icon url to GlideUtil.showNo.
            val level = UserUtil.getLevel(userBase!!.level)
            GlideUtil.showNo(level?.levelIconUrl, holder.userLevel)
        }

        // Each bind replaces the old listener, so a recycled holder opens the page of the user now
        // shown. The click is reported to Sensors analytics whether or not navigation ran.
        holder.visitBtn.setOnClickListener {
            if (userBase != null) {
                // The user's uid goes as an int extra, and the holder's context starts the page.
                ARouter.getInstance().build("/mine/homepage_activity")
                    .withInt("key_type_enter_home_activity", userBase!!.uid)
                    .navigation(holder.itemView.context)
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    class ReceivedSystemFriendsViewHolder(itemView: View) : MessageReceivedContentViewHolder(itemView) {
        val userIcon: ImageView = itemView.findViewById(R.id.message_chat_item_system_friends_content_layout_user_icon)
        val nickName: TextView = itemView.findViewById(R.id.message_chat_item_system_friends_content_layout_nick_name)
        val userAge: TextView = itemView.findViewById(R.id.message_chat_item_system_friends_content_layout_age)
        val userLevel: ImageView = itemView.findViewById(R.id.message_chat_item_system_friends_content_layout_level)
        val visitBtn: Button = itemView.findViewById(R.id.message_chat_item_system_friends_content_layout_visit_btn)
    }
}
