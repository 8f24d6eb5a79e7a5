/*
 * Feeds a RecyclerView with rows of followed users, kept in an internal list that setAttentionList
 * replaces, addAttentionList appends to and clearAttentionList empties, each followed by a full
 * redraw. Every bind fills in the avatar, nick, age with a sex badge, level, intimacy, room icon
 * and follow icon. It also wires three taps: the row opens the user's homepage through ARouter,
 * the room icon opens the user's voice room, and the follow icon passes uid, a type and the row
 * position to callBack. updateItemAttentionStatus is the way back: it rewrites the entry at a
 * position and rebinds only that row.
 */
package cn.bellevio.account.mine.attentions

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.Sex
import cn.bellevio.bibi.proto.UserAttentionInfo
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.common.utils.UserUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.makeramen.roundedimageview.RoundedImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MineAttentionRecyclerViewAdapter: RecyclerView.Adapter<MineAttentionRecyclerViewAdapter.AttentionRecyclerViewHolder>() {

    /**
     * Holds only the inflated row, so every bind looks up its child views again with findViewById.
     */
    class AttentionRecyclerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    /**
     * The adapter keeps its own list, and the setters copy elements into it with addAll rather
     * than keeping the caller's list; positions sent through callBack index into this list.
     */
    private val mAttentionList: MutableList<UserAttentionInfo> = mutableListOf()

    // type：未关注时为 1，否则为 2
    var callBack: (( uid: Int, type: Int, position: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttentionRecyclerViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.mine_list_attention_item, parent, false)
        return AttentionRecyclerViewHolder(inflate)
    }

    override fun getItemCount() = mAttentionList.size

    override fun onBindViewHolder(holder: AttentionRecyclerViewHolder, position: Int) {
        val itemView = holder.itemView
        bindAttentionData(itemView, position)
    }

    /**
     * Replaces every entry, even with an empty list, then redraws all rows.
     */
    fun setAttentionList(attentionList: List<UserAttentionInfo>) {
        mAttentionList.clear()
        mAttentionList.addAll(attentionList)
        notifyDataSetChanged()
    }

    fun addAttentionList(attentionList: List<UserAttentionInfo>) {
        // Skips the full redraw when a page brings nothing new.
        if (attentionList.isEmpty()) {
            return
        }
        mAttentionList.addAll(attentionList)
        notifyDataSetChanged()
    }

    fun clearAttentionList() {
        // Notifies only when something was removed, so clearing an already empty adapter causes no
        // redraw.
        if (mAttentionList.isNotEmpty()) {
            mAttentionList.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Rows are recycled, so each branch must overwrite every listener and visibility that a
     * previous entry may have set; otherwise a reused row would keep a stale click target.
     */
    private fun bindAttentionData(itemView: View, position: Int) {

        val attentionInfo = mAttentionList[position]
        // Entries without userBase are shown as a hidden row with no listeners.
        val userBase = attentionInfo.userBase ?: run {
            itemView.setOnClickListener(null)
            itemView.findViewById<ImageView>(R.id.mine_list_attention_item_room_icon).setOnClickListener(null)
            itemView.findViewById<ImageView>(R.id.mine_list_attention_item_attention_icon).setOnClickListener(null)
            itemView.visibility = View.INVISIBLE
            return
        }
        // Undoes an INVISIBLE left on this recycled row by an earlier entry without userBase.
        itemView.visibility = View.VISIBLE

        itemView.setOnClickListener {
            ARouter.getInstance()
                .build("/mine/homepage_activity")
                .withInt("key_type_enter_home_activity", userBase.uid)
                .navigation(itemView.context)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val userIcon = itemView.findViewById<RoundedImageView>(R.id.mine_list_attention_item_user_icon)
        val userName = itemView.findViewById<TextView>(R.id.mine_list_attention_item_user_name)
        val userAge = itemView.findViewById<TextView>(R.id.mine_list_attention_item_age)
        val levelIcon = itemView.findViewById<ImageView>(R.id.mine_list_attention_item_level)
        val intimacyValue = itemView.findViewById<TextView>(R.id.mine_list_attention_item_intimacy_value)
        val roomIcon = itemView.findViewById<ImageView>(R.id.mine_list_attention_item_room_icon)
        val displayUidIcon = itemView.findViewById<ImageView>(R.id.mine_list_attention_item_display_uid_icon)
        // When inRoomId is 0 a tap is only tracked; any other value opens the voice room with that
        // id, for example inRoomId 42 opens room 42.
        roomIcon.setOnClickListener {
            if (userBase.inRoomId == 0) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            } else {
                ActivityIntentUtil.intentVoiceRoomActivity(itemView.context, userBase.inRoomId)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }
        val attentionIcon = itemView.findViewById<ImageView>(R.id.mine_list_attention_item_attention_icon)
        // The lambda captures attentionInfo and position from this bind, and
        // updateItemAttentionStatus rebinds the row so the next tap sees the new isAttention; an
        // entry with isAttention FALSE sends type 1.
        attentionIcon.setOnClickListener {
            if (attentionInfo.isAttention == Bool.FALSE) {
                callBack?.invoke(userBase.uid,1, position)
            } else {
                callBack?.invoke(userBase.uid,2, position)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        GlideUtil.show(userBase.avatarUrl, userIcon, R.drawable.common_default_avatar)
        userName.text = userBase.nick
        userAge.text = userBase.age.toString()
        if (userBase.sex == Sex.MALE) {
            userAge.setBackgroundResource(R.drawable.common_male_icon)
        } else {
            userAge.setBackgroundResource(R.drawable.common_female_icon)
        }
        // getLevel can return null, in which case showNo receives a null url.
        GlideUtil.showNo(UserUtil.getLevel(userBase.level)?.levelIconUrl,
            levelIcon)
        intimacyValue.text = attentionInfo.intimacyValue.toString()
        if (userBase.inRoomId == 0) {
            roomIcon.setImageResource(R.drawable.mine_room_dark_icon)
        } else {
            roomIcon.setImageResource(R.drawable.mine_room_light_icon)
        }
        // Mutual follow takes precedence over plain follow, so an entry with both flags TRUE shows
        // the mutual icon.
        if (attentionInfo.isAttentionEachOther == Bool.TRUE) {
            attentionIcon.setImageResource(R.drawable.mine_user_attention_mutual_icon)
        } else if (attentionInfo.isAttention == Bool.TRUE) {
            attentionIcon.setImageResource(R.drawable.mine_user_attention_icon)
        } else {
            attentionIcon.setImageResource(R.drawable.mine_user_unattention_icon)
        }
        // The uid badge shows only when displayUid is neither null nor empty.
        if (TextUtils.isEmpty(userBase.displayUid)) {
            displayUidIcon.visibility = View.GONE
        } else {
            displayUidIcon.visibility = View.VISIBLE
        }

    }

    // 修改item 所对应数据集的数据
    fun updateItemAttentionStatus(isConcerned: Bool, position: Int) {
        // Toggles the entry by replacing it with a copy. A not-followed entry becomes followed,
        // and also mutual when isConcerned is TRUE; a followed entry becomes unfollowed and loses
        // mutual. For example, isAttention FALSE with isConcerned FALSE yields isAttention TRUE
        // and leaves isAttentionEachOther as it was. position must still index mAttentionList, or
        // the lookup throws.
        val info = mAttentionList[position]
        if (info.isAttention == Bool.FALSE) {
            if (isConcerned == Bool.TRUE) {
                mAttentionList[position] = info.copy(isAttention = Bool.TRUE, isAttentionEachOther = Bool.TRUE)
                notifyItemChanged(position)
                return
            } else {
                mAttentionList[position] = info.copy(isAttention = Bool.TRUE)
                notifyItemChanged(position)
                return
            }
        } else {
            mAttentionList[position] = info.copy(isAttention = Bool.FALSE, isAttentionEachOther = Bool.FALSE)
            notifyItemChanged(position)
            return
        }

    }
}
