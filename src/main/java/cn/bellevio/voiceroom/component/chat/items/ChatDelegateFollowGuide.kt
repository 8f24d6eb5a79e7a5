/*
 * Renders the follow-guide chat row for GUIDE_ATTENTION messages. convert reads the follow state
 * from the message payload and fills in the sender's avatar frame, avatar, nick, level icon and
 * display-uid icon. It then sets up the follow button for that state. The host reacts through two
 * lambdas set on the delegate: avatarClickCallBack receives the sender uid, and callback receives
 * the follow tap. hasFollow is a single field shared by every row this delegate binds.
 */
package cn.bellevio.voiceroom.component.chat.items

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.bibi.proto.MQTTRoomChatSync
import cn.bellevio.bibi.proto.RoomPublicMsgType
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.common.widget.recyclerview.base.ItemViewDelegate
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import cn.bellevio.voiceroom.R

import com.airbnb.lottie.LottieAnimationView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ChatDelegateFollowGuide :
    ItemViewDelegate<MQTTRoomChatSync> {
    var callback: (() -> Unit)? = null
    /**
     * Kept across convert calls, so a payload that is neither empty nor one zero byte leaves
     * whatever value the previous row or an outside assignment set.
     */
    var hasFollow = false
    var avatarClickCallBack: ((uid: Int) -> Unit)? = null
    override fun getItemViewLayoutId(): Int {
        return R.layout.follow_guide
    }

    override fun isForViewType(item: MQTTRoomChatSync?, position: Int): Boolean {
        return item?.msgType == RoomPublicMsgType.GUIDE_ATTENTION
    }

    override fun convert(holder: ViewHolder?, t: MQTTRoomChatSync?, position: Int) {
        holder ?: return
        t ?: return
        // A one-byte zero payload marks the user as already followed, an empty one as not followed
        if (t.bizData.array.contentEquals(ByteArray(1))) {
            hasFollow = true
        } else if (t.bizData.array.contentEquals(ByteArray(0))) {
            hasFollow = false
        }
        val user = t.fromChatUserInfo

        holder.getView<LottieAnimationView>(R.id.chat_follow_guide_head_frame)?.let {
            GlideUtil.showNo(
                    user?.avatarFrameUrl,
                    it
                )
        }

        holder.getView<ImageView>(R.id.img_head)?.let {
            GlideUtil.show(
                user?.avatarUrl,
                it,
                R.drawable.default_img
            )
            it.setOnClickListener {
                // When there is no sender, uid 0 is passed to the host.
                this@ChatDelegateFollowGuide.avatarClickCallBack?.invoke(user?.uid ?: 0)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        holder.getView<TextView>(R.id.tv_name)?.let {
            it.text = user?.nick
        }

        holder.getView<ImageView>(R.id.img_level)?.let {
            // A missing level is looked up as level 0, and a null lookup result passes a null icon
            // URL to Glide.
            val levelInfo = UserUtil.getLevel(user?.level ?: 0)
            GlideUtil.show(
                levelInfo?.levelIconUrl,
                it
            )
        }

        if (hasFollow) {
            holder.getView<TextView>(R.id.tv_follow_guide)?.let {
                it.text = StringUtil.getString(R.string.str_rooms_followed)
                // Clears the start, top, end and bottom drawables so the followed state shows text
                // only.
                it.setCompoundDrawablesRelative(null, null, null, null)
                it.isSelected = true
            }
            holder.getView<TextView>(R.id.tv_follow_guide)?.let {
                // Replaces any follow listener left on a recycled view, so a followed row only
                // records the click and never fires callback.
                it.setOnClickListener {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        } else {
            // The listener is set again on every bind because the same view can be recycled
            // between the followed and unfollowed states.
            holder.getView<TextView>(R.id.tv_follow_guide)?.let {
                it.text = StringUtil.getString(R.string.str_rooms_in_user_profile_follow)
                it.isSelected = false
                it.setOnClickListener {
                    this@ChatDelegateFollowGuide.callback?.invoke()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
        }

        holder.getView<ImageView>(R.id.follow_guide_display_uid_icon)?.let {
            // GONE frees the icon's space when there is no display uid.
            if (TextUtils.isEmpty(user?.displayUid)) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
            }
        }
    }
}
