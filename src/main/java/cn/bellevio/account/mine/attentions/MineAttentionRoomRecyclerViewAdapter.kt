/*
 * Shows the user's followed rooms in a RecyclerView and routes taps on each row. The adapter owns
 * a private mutable list. Callers fill it with setAttentionRoomList, extend it with
 * addAttentionRoomList or empty it with clearAttentionRoomList, and each of these redraws the
 * whole list. Binding looks up the row views by id, fills in the cover, name, description and
 * icons, and attaches two click listeners. A tap on the follow icon only reports the room id, a
 * status code and the row position through mAttentionCallBack. The row's state changes only when
 * the caller later passes that position to updateItemAttentionRoomStatus.
 */
package cn.bellevio.account.mine.attentions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.RoomAttentionInfo
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.utils.ActivityIntentUtil

/**
 * desc: 我的关注房间列表 RecyclerView Adapter类
 */
class MineAttentionRoomRecyclerViewAdapter :
    RecyclerView.Adapter<MineAttentionRoomRecyclerViewAdapter.AttentionRoomRecyclerViewHolder>() {

    // 请求操作回调（房间ID，操作类型：1 关注 / 2 取消关注，列表位置）
    var mAttentionCallBack: ((roomId: Int, status: Int, position: Int) -> Unit)? = null

    // 所有的关注房间数据
    private val mAttentionRoomList = mutableListOf<RoomAttentionInfo>()

    /**
     * 自定义 RecyclerView.ViewHolder 子类
     */
    class AttentionRoomRecyclerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    //<editor-fold desc="RecyclerView.Adapter 相关">
    // 创建 ViewHolder 对象
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttentionRoomRecyclerViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the layout params from the row layout apply.
        return AttentionRoomRecyclerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.mine_list_attention_room_item, parent, false)
        )
    }

    // 列表项总数
    override fun getItemCount() = mAttentionRoomList.size

    // 绑定数据，提供给 ViewHolder 对象使用
    override fun onBindViewHolder(holder: AttentionRoomRecyclerViewHolder, position: Int) {
        // The holder keeps no view references, so every bind repeats the findViewById lookups on
        // the row.
        bindAttentionRoomData(holder.itemView, position)
    }
    //</editor-fold>

    //<editor-fold desc="公共方法区">
    /**
     * [公有方法] 给列表添加所有的关注房间数据
     * @param [attentionRoomList] 传入的关注房间数据列表
     */
    fun setAttentionRoomList(attentionRoomList: List<RoomAttentionInfo>) {
        // The incoming list is copied into the owned list, so later changes to the caller's list
        // do not reach the adapter.
        mAttentionRoomList.clear()
        mAttentionRoomList.addAll(attentionRoomList)
        notifyDataSetChanged()
    }

    /**
     * [公有方法] 添加更多的关注房间数据
     * @param [attentionRoomList] 补进的关注房间数据列表
     */
    fun addAttentionRoomList(attentionRoomList: List<RoomAttentionInfo>) {
        // An empty page returns early and skips the full redraw.
        if (attentionRoomList.isEmpty())
            return
        mAttentionRoomList.addAll(attentionRoomList)
        notifyDataSetChanged()
    }

    /**
     * [公有方法] 清空列表数据
     */
    fun clearAttentionRoomList() {
        // Notifies only when something was removed, so clearing an already empty list causes no
        // redraw.
        if (mAttentionRoomList.isNotEmpty()) {
            mAttentionRoomList.clear()
            notifyDataSetChanged()
        }
    }
    //</editor-fold>

    //<editor-fold desc="私有方法区">
    // 根据位置取出需要显示的数据，提供给 ViewHolder 对象使用
    private fun bindAttentionRoomData(itemView: View, position: Int) {
        // The item and position are captured by the listeners below, so a tap acts on the data as
        // it was at this bind.
        val attentionRoomInfo = mAttentionRoomList[position]
        val roomIcon = itemView.findViewById<ImageView>(R.id.mine_list_attention_room_item_icon)
        val roomName = itemView.findViewById<TextView>(R.id.mine_list_attention_room_item_name)
        val onlineIcon = itemView.findViewById<ImageView>(R.id.mine_list_attention_room_item_room_is_online)
        val attentionIcon = itemView.findViewById<ImageView>(R.id.mine_list_attention_room_item_attention_icon)
        val roomDescribe = itemView.findViewById<TextView>(R.id.mine_list_attention_room_item_room_induction_content)
        // 设置在线按钮的点击事件
        onlineIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Only an explicit FALSE blocks navigation; any other isOnline value opens the
                // voice room for roomId.
                if (attentionRoomInfo.isOnline == Bool.FALSE) {
                    // 房间不在线时不跳转
                } else {
                    ActivityIntentUtil.intentVoiceRoomActivity(itemView.context, attentionRoomInfo.roomId)
                }
            }
        })
        // 设置关注按钮的点击事件
        attentionIcon.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Status codes follow the callback contract: a followed room sends 2 (unfollow)
                // and any other state sends 1 (follow). For example, a TRUE row at position 3
                // sends (roomId, 2, 3).
                if (attentionRoomInfo.isAttention == Bool.TRUE) {
                    mAttentionCallBack?.invoke(attentionRoomInfo.roomId, 2, position)
                } else {
                    mAttentionCallBack?.invoke(attentionRoomInfo.roomId, 1, position)
                }
            }
        })
        // 房间头像
        GlideUtil.show(attentionRoomInfo.roomCoverImageUrl, roomIcon, R.drawable.common_default_avatar)
        // 房间名称
        roomName.text = attentionRoomInfo.roomName
        // 是否在线
        if (attentionRoomInfo.isOnline == Bool.TRUE) {
            // The icon image reflects isOnline but does not control the click; the click checks
            // the flag again itself.
            onlineIcon.setImageResource(R.drawable.mine_room_light_icon)
        } else {
            onlineIcon.setImageResource(R.drawable.mine_room_dark_icon)
        }
        // 是否关注
        if (attentionRoomInfo.isAttention == Bool.TRUE) {
            attentionIcon.setImageResource(R.drawable.mine_room_attention_icon)
        } else {
            attentionIcon.setImageResource(R.drawable.mine_room_unattention_icon)
        }
        // 房间介绍
        roomDescribe.text = attentionRoomInfo.roomDescribe
    }

    /**
     * [公有方法] 更新关注状态
     * @param [position] 关注房间在recyclerView中的位置
     */
    fun updateItemAttentionRoomStatus(position: Int) {
        // Flips isAttention by replacing the element with a copy. notifyItemChanged rebinds just
        // this row, so its listener captures the new state: after TRUE becomes FALSE, the next tap
        // sends 1.
        val attentionRoomInfo = mAttentionRoomList[position]
        if (attentionRoomInfo.isAttention == Bool.TRUE) {
            mAttentionRoomList[position] = attentionRoomInfo.copy(
                isAttention = Bool.FALSE
            )
            notifyItemChanged(position)
        } else {
            mAttentionRoomList[position] = attentionRoomInfo.copy(
                isAttention = Bool.TRUE
            )
            notifyItemChanged(position)
        }
    }
    //</editor-fold>
}
