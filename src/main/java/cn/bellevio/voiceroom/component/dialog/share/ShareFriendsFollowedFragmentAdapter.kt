/*
 * Shows followed users as rows with avatar, nickname, age, level icon and ID, and passes a tapped
 * row's UserBase to a callback. The adapter owns one mutable list of UserAttentionInfo.
 * setAttentionList replaces it, addAttentionList appends to it and clearAttentionList empties it,
 * and each change calls notifyDataSetChanged so RecyclerView rebinds every row. onBindViewHolder
 * reads the entry at the bound position and fills the views that the holder looked up once.
 */
package cn.bellevio.voiceroom.component.dialog.share

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.bibi.proto.Sex
import cn.bellevio.bibi.proto.UserAttentionInfo
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.voiceroom.R

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ShareFriendsFollowedFragmentAdapter : RecyclerView.Adapter<ShareFriendsFollowedFragmentAdapter.ShareFollowedRecyclerViewHolder>() {

    var itemClickCallBack: ((shareUserBase: UserBase) -> Unit)? = null//Item击事件回调
    private val mShareFollowedList = mutableListOf<UserAttentionInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareFollowedRecyclerViewHolder {
        return ShareFollowedRecyclerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.share_friends_list_item,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return mShareFollowedList.size
    }

    override fun onBindViewHolder(holder: ShareFollowedRecyclerViewHolder, position: Int) {
        // An entry without a userBase gets an empty row with no click action.
        val data = mShareFollowedList[position].userBase ?: run {
            // Holders are recycled, so every view and the listener must be reset here, or this row
            // would keep the previous user's data and click target.
            holder.itemView.setOnClickListener(null)
            GlideUtil.showNo(null, holder.userIcon)
            GlideUtil.showNo(null, holder.userLevel)
            holder.userName.text = ""
            holder.userAge.text = ""
            holder.userID.text = ""
            return
        }
        val uid = data.uid
        GlideUtil.show(data.avatarUrl, holder.userIcon, R.drawable.common_default_avatar)
        holder.userName.text = data.nick
        holder.userAge.text = data.age.toString()
        // Only Sex.MALE gets the male badge background. Any other sex value falls through to the
        // female one.
        if (data.sex == Sex.MALE) {
            holder.userAge.setBackgroundResource(R.drawable.common_male_icon)
        } else {
            holder.userAge.setBackgroundResource(R.drawable.common_female_icon)
        }
        // getLevel may return null, in which case showNo receives a null URL rather than failing
        // on the lookup.
        GlideUtil.showNo(UserUtil.getLevel(data.level)?.levelIconUrl, holder.userLevel)
        // A non-empty displayUid is shown instead of uid. For example, uid 1024 with displayUid ""
        // shows "ID: 1024", and with displayUid "888" shows "ID: 888". isEmpty treats null and ""
        // alike.
        if (TextUtils.isEmpty(data.displayUid)) {
            holder.userID.text = "ID: $uid"
        } else {
            holder.userID.text = "ID: ${data.displayUid}"
        }

        // itemClickCallBack is read at tap time, so a callback set after binding still receives
        // the UserBase captured for this row. With no callback, the tap is only tracked.
        holder.itemView.setOnClickListener {
            itemClickCallBack?.invoke(data)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setAttentionList(attentionList: List<UserAttentionInfo>) {
        mShareFollowedList.clear()
        mShareFollowedList.addAll(attentionList)
        notifyDataSetChanged()
    }

    fun addAttentionList(attentionList: List<UserAttentionInfo>) {
        // An empty page returns early and skips a full refresh.
        if (attentionList.isEmpty()) {
            return
        }
        mShareFollowedList.addAll(attentionList)
        notifyDataSetChanged()
    }

    fun clearAttentionList() {
        // An already-empty list skips the refresh.
        if (mShareFollowedList.isNotEmpty()) {
            mShareFollowedList.clear()
            notifyDataSetChanged()
        }
    }

    class ShareFollowedRecyclerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val userIcon: ImageView = itemView.findViewById(R.id.share_friends_list_item_user_icon)
        val userName: TextView = itemView.findViewById(R.id.share_friends_list_item_user_name)
        val userAge: TextView = itemView.findViewById(R.id.share_friends_list_item_age)
        val userLevel: ImageView = itemView.findViewById(R.id.share_friends_list_item_level)
        val userID: TextView = itemView.findViewById(R.id.share_friends_list_item_user_id)
    }
}
