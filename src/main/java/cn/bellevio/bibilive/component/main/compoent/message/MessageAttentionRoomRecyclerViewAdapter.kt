/*
 * Shows online followed rooms as rows with a cover image and a name, and reports taps on them. The
 * caller fills it through setAttentionRoomOnlineList, which replaces the whole backing list and
 * redraws every row. onCreateViewHolder inflates a row whose holder looks up the icon and name
 * views once, and onBindViewHolder fills them for each position. A tap goes to
 * attentionRoomItemClickCallback if one is set, then to the analytics click tracker.
 */
package cn.bellevio.bibilive.component.main.compoent.message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.bibi.proto.RoomBaseInfo
import cn.bellevio.bibilive.R
import cn.bellevio.common.component.image.newVersion.GlideUtil

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MessageAttentionRoomRecyclerViewAdapter :
    RecyclerView.Adapter<MessageAttentionRoomRecyclerViewAdapter.MessageAttentionRoomRecyclerViewHolder>() {

    /**
     * The adapter owns this list and copies items into it, so later changes to the caller's list
     * don't reach the rows.
     */
    private val mAttentionRoomOnlineList = mutableListOf<RoomBaseInfo>()

    class MessageAttentionRoomRecyclerViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val attentionRoomIcon = itemView.findViewById<ImageView>(R.id.message_attention_room_online_room_icon)
        val attentionRoomName = itemView.findViewById<TextView>(R.id.message_attention_room_online_room_name)
    }

    /**
     * When this is null, a tap is only reported to the analytics tracker.
     */
    var attentionRoomItemClickCallback: ((RoomBaseInfo) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageAttentionRoomRecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).
        inflate(R.layout.message_attention_room_online_rv_item, parent, false)
        return MessageAttentionRoomRecyclerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mAttentionRoomOnlineList.size
    }

    override fun onBindViewHolder(holder: MessageAttentionRoomRecyclerViewHolder, position: Int) {
        val attentionRoomBaseInfo = mAttentionRoomOnlineList[position]
        holder.attentionRoomName.text = attentionRoomBaseInfo.name

        GlideUtil.show(attentionRoomBaseInfo.coverImageUrl, holder.attentionRoomIcon)

        // The listener is set again on every bind so that a recycled row captures the room now at
        // its position, not an older one.
        holder.itemView.setOnClickListener {
            attentionRoomItemClickCallback?.invoke(attentionRoomBaseInfo)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setAttentionRoomOnlineList (attentionRoomList:List<RoomBaseInfo>) {
        mAttentionRoomOnlineList.clear()
        mAttentionRoomOnlineList.addAll(attentionRoomList)
        // Every row is redrawn without item animations, even when only one room changed.
        notifyDataSetChanged()
    }
}
