/*
 * Shows visit records in a RecyclerView list and passes follow clicks back to its owner. The
 * adapter keeps its own copy of the records. setVisitorsList replaces that copy, addVisitorsList
 * appends a page and clearVisitorList empties it, and each of these redraws the whole list.
 * onBindViewHolder hands every row to bindVisitorData, which fills the row views and wires clicks
 * to the voice room, the user homepage and the follow icon. A follow click calls
 * visitorsAttentionCallBack with the uid, a type and the row position. Once the owner has the
 * server reply, it calls updateItemAttentionStatus with that position so only that row is redrawn.
 */
package cn.bellevio.account.mine.visitors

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
import cn.bellevio.bibi.proto.VisitRecord
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.common.utils.TimeUtil
import cn.bellevio.common.utils.UserUtil
import com.alibaba.android.arouter.launcher.ARouter

class MineVisitorsRecyclerViewAdapter : RecyclerView.Adapter<MineVisitorsRecyclerViewAdapter.VisitorsRecyclerViewHolder>() {
    /**
     * Positions handed to the callback and to updateItemAttentionStatus index into this list, so
     * it must not be reordered between a click and its reply.
     */
    private val mVisitorList = mutableListOf<VisitRecord>()
    /**
     * Set by the owner; while it is null, follow clicks do nothing. type is 1 to follow and 2 to
     * unfollow, as chosen in bindVisitorData.
     */
    var visitorsAttentionCallBack: ((uid: Int, type: Int, position: Int) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisitorsRecyclerViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.mine_list_visitors_item, parent, false)
        return VisitorsRecyclerViewHolder(itemView)
    }

    override fun getItemCount() = mVisitorList.size

    override fun onBindViewHolder(holder: VisitorsRecyclerViewHolder, position: Int) {
        bindVisitorData(holder.itemView, position)
    }

    /**
     * 设置访客列表数据
     */
    fun setVisitorsList(visitorsList: List<VisitRecord>) {
        mVisitorList.clear()
        mVisitorList.addAll(visitorsList)
        notifyDataSetChanged()
    }

    /**
     * 追加访客列表数据
     */
    fun addVisitorsList(visitorsList: List<VisitRecord>) {
        // An empty page returns early, which avoids a full redraw that would change nothing.
        if (visitorsList.isEmpty()) return
        mVisitorList.addAll(visitorsList)
        notifyDataSetChanged()
    }

    /**
     * 清空列表
     */
    fun clearVisitorList() {
        if (mVisitorList.isEmpty()) {
            return
        }
        mVisitorList.clear()
        notifyDataSetChanged()
    }

    /**
     * 设置个人信息数据
     */
    private fun bindVisitorData(itemView: View, position: Int) {
        val visitRecord = mVisitorList[position]
        // A record without visitor hides this row and binds nothing else.
        val targetVisitorData = visitRecord.visitor ?: run {
            itemView.visibility = View.GONE
            return
        }
        // Rows are recycled, so a row hidden for an earlier record without a visitor must be made
        // visible again here.
        itemView.visibility = View.VISIBLE
        val visitorsUserPortrait = itemView.findViewById<ImageView>(R.id.mine_list_visitors_item_user_icon)
        val visitorsUserName = itemView.findViewById<TextView>(R.id.mine_list_visitors_item_user_name)
        val visitorsUserAge = itemView.findViewById<TextView>(R.id.mine_list_visitors_item_age)
        val visitorsUserLevel = itemView.findViewById<ImageView>(R.id.mine_list_visitors_item_level)
        val visitorsUserInRoomIcon = itemView.findViewById<ImageView>(R.id.mine_list_visitors_item_room_icon)
        val mine_list_visitors_item_attention_icon = itemView.findViewById<ImageView>(R.id.mine_list_visitors_item_attention_icon)
        val visitorsUserSignatureContent = itemView.findViewById<TextView>(R.id.mine_list_visitors_item_signature_content)
        val visitorsUserTime = itemView.findViewById<TextView>(R.id.mine_list_visitors_item_time)
        val mine_list_visitors_item_display_uid_icon = itemView.findViewById<ImageView>(R.id.mine_list_visitors_item_display_uid_icon)

        //房间跳转
        visitorsUserInRoomIcon.setOnClickListener {
            // inRoomId 0 means the visitor is in no room, which also selects the dark icon below;
            // a click then does nothing.
            if (targetVisitorData.inRoomId != 0) {
                ActivityIntentUtil.intentVoiceRoomActivity(itemView.context, targetVisitorData.inRoomId)
            }
        }

        GlideUtil.show(targetVisitorData.avatarUrl, visitorsUserPortrait, R.drawable.common_default_avatar)
        //用户主页跳转
        itemView.setOnClickListener {
            ARouter.getInstance()
                    .build("/mine/homepage_activity")
                    .withInt("key_type_enter_home_activity", targetVisitorData.uid)
                    .navigation(itemView.context)
        }
        //状态 1 为未关注：点击时关注（type 1），否则取消关注（type 2）
        mine_list_visitors_item_attention_icon.setOnClickListener {
            // The bind-time position is passed back so the server reply can update this same row.
            if (visitRecord.attentionStatus == 1) {
                visitorsAttentionCallBack?.invoke(targetVisitorData.uid, 1, position)
            } else {
                visitorsAttentionCallBack?.invoke(targetVisitorData.uid, 2, position)
            }
        }
        visitorsUserName.text = targetVisitorData.nick
        visitorsUserAge.text = targetVisitorData.age.toString()
        //性别图标设置
        if (targetVisitorData.sex == Sex.MALE) {
            visitorsUserAge.setBackgroundResource(R.drawable.common_male_icon)
        } else {
            visitorsUserAge.setBackgroundResource(R.drawable.common_female_icon)
        }
        val levelData = UserUtil.getLevel(targetVisitorData.level)
        // UserUtil.getLevel may return null, in which case a null URL is passed on to showNo.
        GlideUtil.showNo(levelData?.levelIconUrl, visitorsUserLevel)
        //用户当前位置信息：在房间内，还是在房间外
        if (targetVisitorData.inRoomId == 0) {
            visitorsUserInRoomIcon.setImageResource(R.drawable.mine_room_dark_icon)
        } else {
            visitorsUserInRoomIcon.setImageResource(R.drawable.mine_room_light_icon)
        }
        //设置关注图标样式：3 互相关注，2 已关注，其他为未关注
        when (visitRecord.attentionStatus) {
            3 -> mine_list_visitors_item_attention_icon.setImageResource(R.drawable.mine_user_attention_mutual_icon)
            2 -> mine_list_visitors_item_attention_icon.setImageResource(R.drawable.mine_user_attention_icon)
            else -> mine_list_visitors_item_attention_icon.setImageResource(R.drawable.mine_user_unattention_icon)
        }
        visitorsUserSignatureContent.text = visitRecord.personalText
        // visitTime holds seconds, and the formatter is given milliseconds: 90 s becomes 90000 ms.
        // A missing visitTime is formatted as 0.
        visitorsUserTime.text = TimeUtil.timeFormat((visitRecord.visitTime?.seconds ?: 0L) * 1000)

        //显示UID靓号icon
        if (TextUtils.isEmpty(targetVisitorData.displayUid)) {
            mine_list_visitors_item_display_uid_icon.visibility = View.GONE
        } else {
            mine_list_visitors_item_display_uid_icon.visibility = View.VISIBLE
        }
    }

    /**
     * 更新item 关注状态
     */
    fun updateItemAttentionStatus(isConcerned: Bool, position: Int) {
        // Status 1 (not followed) becomes 3 (mutual) when isConcerned is TRUE and 2 (followed)
        // otherwise. Any other status, as after an unfollow, goes back to 1. The record is
        // replaced by a copy and only that row is rebound. A position outside the list throws
        // IndexOutOfBoundsException.
        val lastVisitRecord = mVisitorList[position]
        if (lastVisitRecord.attentionStatus == 1) {
            if (isConcerned == Bool.TRUE) {
                val itemData = lastVisitRecord.copy(attentionStatus = 3)
                mVisitorList[position] = itemData
                notifyItemChanged(position)
            } else {
                val itemData = lastVisitRecord.copy(attentionStatus = 2)
                mVisitorList[position] = itemData
                notifyItemChanged(position)
            }
        } else {
            val itemData = lastVisitRecord.copy(attentionStatus = 1)
            mVisitorList[position] = itemData
            notifyItemChanged(position)
        }
    }

    /**
     * Holds no view references, so bindVisitorData looks up each view from itemView on every bind.
     */
    class VisitorsRecyclerViewHolder(item: View) : RecyclerView.ViewHolder(item)
}
