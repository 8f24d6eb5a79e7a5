/*
 * Binds each RoomUser to a dialog_invite_item row that shows the avatar, the nickname, the age on
 * a sex-based background and an ID. It also wires the row's tv_mic button to report that user's
 * uid through callback.
 */
package cn.bellevio.voiceroom.component.dialog.invite

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import cn.bellevio.bibi.proto.RoomUser
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.common.widget.recyclerview.CommonAdapter
import cn.bellevio.common.widget.recyclerview.base.ViewHolder
import cn.bellevio.voiceroom.R

import com.makeramen.roundedimageview.RoundedImageView

class RoomInviteAdapter(context: Context) :
    CommonAdapter<RoomUser>(context, R.layout.dialog_invite_item) {

    /**
     * Receives the tapped row's uid, or 0 when the user has no UserBase; while unset, taps do
     * nothing.
     */
    var callback: ((Int) -> Unit)? = null

    override fun convert(holder: ViewHolder?, item: RoomUser?, position: Int) {
        if (holder == null || item == null) return;
        holder.getView<RoundedImageView>(R.id.img_head)?.let {
            GlideUtil.show(item.userBase?.avatarUrl, it)
        }

        holder.getView<TextView>(R.id.tv_name)?.let {
            it.text = (item.userBase?.nick)
        }
        holder.getView<TextView>(R.id.tv_age)?.let {
            it.text = (item.userBase?.age.toString())
            it.setBackgroundResource(UserUtil.getSexDrawable(item.userBase?.sex))
        }
        holder.getView<TextView>(R.id.tv_uid)?.let {
            val dis = item.userBase?.displayUid
            // An empty or null displayUid falls back to the numeric uid, so uid 1234 shows as
            // ID:1234.
            if (TextUtils.isEmpty(dis)) {
                it.text = ("ID:${item.userBase?.uid}")
            } else {
                it.text = ("ID:${dis}")
            }
        }

        holder.getView<TextView>(R.id.tv_mic)?.let {
            // The listener is set again on every bind, so a recycled row reports its current item.
            it.setOnClickListener {
                callback?.invoke(item.userBase?.uid ?: 0)
            }
        }

    }

}
