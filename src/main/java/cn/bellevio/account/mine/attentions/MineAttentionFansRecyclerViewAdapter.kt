/*
 * Shows a list of user relations, one row per user. Each row has an avatar, a nickname, the age on
 * a sex-coloured background, a level icon, an intimacy value, a room icon and a follow icon. The
 * host fills the list with setFansList, appends pages with addFansList and empties it with
 * clearFansList, and each of these redraws the whole list. A tap on the follow icon is only
 * reported through callBack. updateItemAttentionStatus flips one row's stored mutual-follow flag,
 * so its icon changes on the next bind.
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
import cn.bellevio.bibi.proto.UserFansInfo
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.common.utils.UserUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.makeramen.roundedimageview.RoundedImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MineAttentionFansRecyclerViewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Receives (uid, action, position) from a follow-icon tap. The action is 1 when the row is not
     * mutually followed and 2 otherwise. Nothing is sent while this is null.
     */
    var callBack: ((uid: Int, type: Int, position: Int) -> Unit)? = null


    /**
     * Attention List
     */
    private val mFansList: MutableList<UserFansInfo> = mutableListOf()



    /**
     * Attention List RecyclerView
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mine_list_attention_item, parent, false)
        // The holder keeps no view references, so every bind looks its views up again with
        // findViewById.
        return AttentionFansRecyclerViewHolder(view)
    }


    /**
     * item count
     */
    override fun getItemCount(): Int {
        return mFansList.size
    }


    /**
     * System Callback
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemView: View = holder.itemView
        // The click listeners capture this position, so a row's callbacks report the index it had
        // when it was last bound.
        bindAttentionFansData(itemView, position)
    }


    /**
     * 设置关注列表
     */
    fun setFansList(fansList: List<UserFansInfo>) {
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list do not reach the adapter.
        mFansList.clear()
        mFansList.addAll(fansList)
        notifyDataSetChanged()
    }


    /**
     * 增加关注列表
     */
    fun addFansList(fansList: List<UserFansInfo>) {
        // An empty page returns early and skips the full redraw.
        if (fansList.isEmpty()) {
            return
        }
        mFansList.addAll(fansList)
        notifyDataSetChanged()
    }


    /**
     * 清空关注列表
     */
    fun clearFansList() {
        if (mFansList.isEmpty()) {
            return
        }
        mFansList.clear()
        notifyDataSetChanged()
    }


    /**
     * RecyclerView 数据更新后的回调
     */
    private fun bindAttentionFansData(itemView: View, position: Int) {
        // 设置数据
        val attentionFansInfo = mFansList[position]
        // Items without userBase are shown as a hidden row with no listeners.
        val userBase = attentionFansInfo.userBase
        // The listeners are cleared as well as the row hidden, because a recycled view may still
        // carry listeners for a user bound earlier. INVISIBLE keeps the row's space in the list.
        if (userBase == null) {
            itemView.setOnClickListener(null)
            itemView.findViewById<View>(R.id.mine_list_attention_item_room_icon).setOnClickListener(null)
            itemView.findViewById<View>(R.id.mine_list_attention_item_attention_icon).setOnClickListener(null)
            itemView.visibility = View.INVISIBLE
            return
        }
        // Needed because a recycled view may have been hidden by the branch above.
        itemView.visibility = View.VISIBLE

        // 我的关注列表Item点击
        itemView.setOnClickListener { view ->
            // 跳转至用户个人主页
            ARouter.getInstance().build("/mine/homepage_activity").withInt("key_type_enter_home_activity", userBase.uid).navigation(itemView.context)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // View initializing
        val userIcon: RoundedImageView = itemView.findViewById(R.id.mine_list_attention_item_user_icon)
        val userName: TextView = itemView.findViewById(R.id.mine_list_attention_item_user_name)
        val userAge: TextView = itemView.findViewById(R.id.mine_list_attention_item_age)
        val levelIcon: ImageView = itemView.findViewById(R.id.mine_list_attention_item_level)
        val intimacyValue: TextView = itemView.findViewById(R.id.mine_list_attention_item_intimacy_value)
        val roomIcon: ImageView = itemView.findViewById(R.id.mine_list_attention_item_room_icon)
        val displayUidIcon: ImageView = itemView.findViewById(R.id.mine_list_attention_item_display_uid_icon)

        // 房间Icon点击
        roomIcon.setOnClickListener { view ->
            // 点击来判断用户是否在房间，不在房间则无响应
            if (userBase.inRoomId == 0) {
                // A tap on a user who is in no room (inRoomId 0) is still tracked but opens
                // nothing.
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }

            // 点击后直接加入用户目前的房间id，跳转至加入房间接口处理
            ActivityIntentUtil.intentVoiceRoomActivity(itemView.context, userBase.inRoomId)

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // 关注Icon点击
        val attentionIcon: ImageView = itemView.findViewById(R.id.mine_list_attention_item_attention_icon)
        attentionIcon.setOnClickListener { view ->
            // 点击后直接通过接口回调，操作关注用户（1:关注，2:取消关注）
            if (attentionFansInfo.isAttentionEachOther == Bool.FALSE) {
                // The action comes from the flag as it was at bind time: FALSE gives 1 and any
                // other value gives 2. The flag is not changed here; updateItemAttentionStatus
                // does that.
                callBack?.invoke(userBase.uid, 1, position)
            } else {
                callBack?.invoke(userBase.uid, 2, position)
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // ViewBinder
        GlideUtil.show(userBase.avatarUrl, userIcon, R.drawable.common_default_avatar)
        userName.text = userBase.nick
        // Any sex other than MALE gets the female background.
        userAge.text = userBase.age.toString()
        if (userBase.sex == Sex.MALE) {
            userAge.setBackgroundResource(R.drawable.common_male_icon)
        } else {
            userAge.setBackgroundResource(R.drawable.common_female_icon)
        }
        // The level lookup is nullable, so an unmatched level passes a null URL to showNo.
        val level = UserUtil.getLevel(userBase.level)
        GlideUtil.showNo(level?.levelIconUrl, levelIcon)
        intimacyValue.text = attentionFansInfo.intimacyValue.toString()
        // Rows with inRoomId 0 get the dark icon, matching the room click handler, which ignores
        // taps on them.
        if (userBase.inRoomId == 0) {
            roomIcon.setImageResource(R.drawable.mine_room_dark_icon)
        } else {
            roomIcon.setImageResource(R.drawable.mine_room_light_icon)
        }

        // Only Bool.TRUE shows the mutual icon, while the click handler sends action 2 for any
        // value other than FALSE.
        if (attentionFansInfo.isAttentionEachOther == Bool.TRUE) {
            attentionIcon.setImageResource(R.drawable.mine_user_attention_mutual_icon)
        } else {
            attentionIcon.setImageResource(R.drawable.mine_user_unattention_icon)
        }

        // TextUtils.isEmpty treats null and an empty string alike, so the icon is hidden in both
        // cases.
        if (TextUtils.isEmpty(userBase.displayUid)) {
            displayUidIcon.visibility = View.GONE
        } else {
            displayUidIcon.visibility = View.VISIBLE
        }

    }


    /**
     * 更新Item的关注状态
     */
    fun updateItemAttentionStatus(position: Int) {
        // Throws IndexOutOfBoundsException when the position is out of range, for example a
        // position captured before the list was cleared.
        val attentionFansInfo = mFansList[position]
        // The item is replaced with a copy and only that row is rebound. For example, FALSE
        // becomes TRUE, so the next bind shows the mutual icon and a tap then sends action 2.
        if (attentionFansInfo.isAttentionEachOther == Bool.FALSE) {
            mFansList[position] = attentionFansInfo.copy(isAttentionEachOther = Bool.TRUE)
            notifyItemChanged(position)
        } else {
            mFansList[position] = attentionFansInfo.copy(isAttentionEachOther = Bool.FALSE)
            notifyItemChanged(position)
        }
    }


    /**
     * Holds nothing beyond itemView; all view lookups happen in bindAttentionFansData.
     */
    class AttentionFansRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
