/*
 * Binds blacklist entries to rows showing avatar, nickname and ID, each with a remove button. Rows
 * are stored in one mutable list that the owning screen replaces, extends or trims through the
 * public methods. Clicking remove does not change the list; it reports the row's uid and position
 * through the callback. The list changes only when the owner calls removeBlackListItem.
 */
package cn.bellevio.account.setting.blacklist

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Blacklist
import cn.bellevio.common.component.image.newVersion.GlideUtil

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class BlackListRecyclerViewAdapter : RecyclerView.Adapter<BlackListRecyclerViewAdapter.BlackListRecyclerViewHolder>() {

    private val mBlackList = mutableListOf<Blacklist>()

    /**
     * Receives (uid, adapter position) from a row's remove button; left null, clicks do nothing.
     */
    var mBlackListRemoveCallback: ((Int, Int) -> Unit)? = null

    class BlackListRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlackListRecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.settings_blacklist_recyclerview_item, parent, false)
        return BlackListRecyclerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mBlackList.size
    }

    override fun onBindViewHolder(holder: BlackListRecyclerViewHolder, position: Int) {
        bindBlackListData(holder.itemView, position)
    }

    fun setBlackList(blackList: List<Blacklist>) {
        mBlackList.clear()
        mBlackList.addAll(blackList)
        notifyDataSetChanged()
    }

    /**
     * Appends a following page after the rows already loaded.
     */
    fun addBlackList(blackList: List<Blacklist>) {
        mBlackList.addAll(blackList)
        notifyDataSetChanged()
    }

    fun removeBlackListItem(position: Int) {
        mBlackList.removeAt(position)
        notifyItemRemoved(position)
        // Rows after the removed one are rebound, because each click listener holds the position
        // it was bound with. Example: removing position 2 of 5 leaves 4 items, so positions 2 and
        // 3 are rebound with their new indexes.
        notifyItemRangeChanged(position, mBlackList.size - position)
    }

    @SuppressLint("SetTextI18n")
    private fun bindBlackListData(itemView: View, position: Int) {

        // Rows without `toUser` are shown empty, with no remove action.
        val blackListUserInfo = mBlackList[position].toUser

        val icon = itemView.findViewById<ImageView>(R.id.settings_blacklist_recyclerview_item_icon)
        val nameView = itemView.findViewById<TextView>(R.id.settings_blacklist_recyclerview_item_name)
        val idView = itemView.findViewById<TextView>(R.id.settings_blacklist_recyclerview_item_id_numbers)
        val removeView = itemView.findViewById<ImageView>(R.id.settings_blacklist_recyclerview_item_remove)

        if (blackListUserInfo == null) {
            // Recycled views may still hold a previous row's listener, so it is cleared for rows
            // with no user.
            removeView.setOnClickListener(null)
            GlideUtil.show("", icon, R.drawable.common_default_avatar)
            nameView.text = ""
            idView.text = ""
            return
        }

        removeView.setOnClickListener {
            // Sends the position captured at bind time, which stays correct only because removals
            // rebind the later rows.
            mBlackListRemoveCallback?.invoke(blackListUserInfo.uid, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        GlideUtil.show(blackListUserInfo.avatarUrl, icon, R.drawable.common_default_avatar)

        nameView.text = blackListUserInfo.nick
        val uid = blackListUserInfo.displayUid
        // When the display ID is empty, the row shows the numeric uid instead.
        if (TextUtils.isEmpty(uid)) {
            idView.text = blackListUserInfo.uid.toString()
        } else {
            idView.text = uid
        }
    }
}
