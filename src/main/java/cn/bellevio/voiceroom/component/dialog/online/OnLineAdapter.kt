/*
 * Binds one RoomUser to each row of the online list. The row shows the avatar frame, avatar,
 * nickname, age on a sex-based background, level icon, room-role icon and a display-uid marker.
 * Every field is read from userBase through safe calls, so a missing userBase gives empty or
 * default values instead of throwing. Taps on the avatar leave through callback with the user's
 * uid, and OnLineFragment adds the room id before passing them on.
 */
package cn.bellevio.voiceroom.component.dialog.online

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.bellevio.bibi.proto.RoomUser
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.common.widget.recyclerview.CommonAdapter
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.utils.JudgeRoleControlUtil
import com.airbnb.lottie.LottieAnimationView

class OnLineAdapter(context: Context) :
    CommonAdapter<RoomUser>(context, R.layout.online_item) {

    /**
     * 点击头像回调
     */
    var callback: ((Int) -> Unit)? = null

    /**
     * A null holder or item returns before any view is touched, so a recycled row keeps what it
     * showed for its previous item.
     */
    override fun convert(holder: ViewHolder?, t: RoomUser?, position: Int) {
        holder ?: return
        t ?: return
        val userBase = t.userBase
        holder.getView<LottieAnimationView>(R.id.room_online_head_frame)?.run {
            GlideUtil.showNo(userBase?.avatarFrameUrl, this)
        }

        //头像
        holder.getView<ImageView>(R.id.room_online_head)?.run {
            GlideUtil.show(userBase?.avatarUrl, this, R.drawable.default_img)
            // The listener is set again on each bind, so it captures this row's userBase; a
            // missing userBase or uid sends 0.
            setOnClickListener {
                callback?.invoke(userBase?.uid ?: 0)
            }
        }
        //名称
        holder.getView<TextView>(R.id.room_online_name)?.run {
            this.text = userBase?.nick
        }
        //性别 和年龄
        holder.getView<TextView>(R.id.room_online_sex)?.run {
            this.text = userBase?.age.toString()
            this.setBackgroundResource(UserUtil.getSexDrawable(userBase?.sex))
        }
        //等级
        holder.getView<ImageView>(R.id.room_online_level)?.run {
            // A missing level falls back to 1, and getLevel can return null, so the icon URL
            // handed to GlideUtil may be null.
            GlideUtil.show(UserUtil.getLevel(userBase?.level ?: 1)?.levelIconUrl, this)
        }
        //角色
        holder.getView<ImageView>(R.id.room_online_role)?.run {
            // The role drawable comes from the RoomUser itself, not from userBase, so it is set
            // even when userBase is missing.
            val resId = JudgeRoleControlUtil.getRoomRoleRes(t.roleType)
            GlideUtil.showLocal(resId, this)
        }

        holder.getView<ImageView>(R.id.room_online_display_uid_icon)?.run {
            // TextUtils.isEmpty treats null as empty, so a missing userBase hides the marker too;
            // both branches set visibility because rows are reused.
            if (TextUtils.isEmpty(userBase?.displayUid)) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
    }
}
