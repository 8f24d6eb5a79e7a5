/*
 * Shows users from a list of fan entries as rows with avatar, nick, an age on a sex-specific
 * badge, a level icon and an ID. Row taps are reported through itemClickCallBack. setFansList
 * replaces the list, addFansList extends it and clearFansList empties it, and each one redraws
 * every row with notifyDataSetChanged.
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
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.bibi.proto.UserFansInfo
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.voiceroom.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.ArrayList

class ShareFriendsFansFragmentAdapter :
    RecyclerView.Adapter<ShareFriendsFansFragmentAdapter.ShareFansRecyclerViewHolder>() {

    /**
     * 关注/粉丝 列表数据源
     */
    private val mShareFollowersList: MutableList<UserFansInfo> = ArrayList()


    /**
     * 列表item点击事件回调
     */
    var itemClickCallBack: ((UserBase) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareFansRecyclerViewHolder {
        return ShareFansRecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.share_friends_list_item, parent, false))
    }


    override fun getItemCount(): Int {
        return mShareFollowersList.size
    }

    override fun onBindViewHolder(holder: ShareFansRecyclerViewHolder, position: Int) {
        // An entry without userBase clears the row and leaves it without a click listener.
        val userBase = mShareFollowersList.get(position).userBase ?: run {
            holder.itemView.setOnClickListener(null)
            GlideUtil.show("", holder.userIcon, R.drawable.common_default_avatar)
            GlideUtil.showNo(null, holder.userLevel)
            holder.userName.text = ""
            holder.userAge.text = ""
            holder.userID.text = ""
            return
        }
        val uid = userBase.uid
        GlideUtil.show(userBase.avatarUrl, holder.userIcon, R.drawable.common_default_avatar)
        holder.userName.text = userBase.nick

        holder.userAge.text = userBase.age.toString()

        // Any value other than MALE, including an unset sex, gets the female badge.
        if (userBase.sex == Sex.MALE) {
            holder.userAge.setBackgroundResource(R.drawable.common_male_icon)
        } else {
            holder.userAge.setBackgroundResource(R.drawable.common_female_icon)
        }
        // An unknown level yields a null config, so a null URL is passed to showNo.
        val levelConfig = UserUtil.getLevel(userBase.level)
        val levelIconUrl = levelConfig?.levelIconUrl
        GlideUtil.showNo(levelIconUrl, holder.userLevel)
        val displayUid = userBase.displayUid
        // Falls back to the internal uid when no display ID is set. For example, an empty
        // displayUid with uid 1024 shows "ID: 1024".
        if (TextUtils.isEmpty(displayUid)) {
            holder.userID.text = "ID: $uid"
        } else {
            holder.userID.text = "ID: $displayUid"
        }
        // The listener captures the user from this bind, so a rebound holder reports its new user.
        holder.itemView.setOnClickListener { view ->
            itemClickCallBack?.invoke(userBase)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    fun setFansList(fansList: List<UserFansInfo>) {
        mShareFollowersList.clear()
        mShareFollowersList.addAll(fansList)
        notifyDataSetChanged()
    }

    fun addFansList(fansList: List<UserFansInfo>) {
        // An empty page adds nothing, so the refresh is skipped.
        if (fansList.isEmpty()) return
        mShareFollowersList.addAll(fansList)
        notifyDataSetChanged()
    }

    fun clearFansList() {
        // Notifies only when rows existed, so an already empty list is not redrawn.
        if (mShareFollowersList.isNotEmpty()) {
            mShareFollowersList.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * 自定义ViewHolder
     */
    class ShareFansRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val userIcon: ImageView = itemView.findViewById(R.id.share_friends_list_item_user_icon)
        val userName: TextView = itemView.findViewById(R.id.share_friends_list_item_user_name)
        val userAge: TextView = itemView.findViewById(R.id.share_friends_list_item_age)
        val userLevel: ImageView = itemView.findViewById(R.id.share_friends_list_item_level)
        val userID: TextView = itemView.findViewById(R.id.share_friends_list_item_user_id)
    }

}
