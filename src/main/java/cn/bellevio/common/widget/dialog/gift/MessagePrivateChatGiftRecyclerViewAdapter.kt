/*
 * Binds Gift protos into grid cells showing an image, name, price, currency icon and intimacy
 * value, plus a frame around the selected gift. Selection is stored as a gift id rather than a
 * position. A tap only reports the gift through mItemSelectedCallBack, and the frame moves only
 * when the owner calls setSelectedItem. setGiftList fills the list, and both setters redraw every
 * cell.
 */
package cn.bellevio.common.widget.dialog.gift

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.bibi.proto.Gift
import cn.bellevio.common.R
import cn.bellevio.common.component.image.newVersion.GlideUtil

class MessagePrivateChatGiftRecyclerViewAdapter : RecyclerView.Adapter<MessagePrivateChatGiftRecyclerViewAdapter.MessagePrivateChatGiftRecyclerViewHolder>() {

    /**
     * Starts at 0 with no selection made, so a gift whose giftId is 0 would be framed from the
     * first bind.
     */
    private var mSelectedGiftId: Long = 0
    /**
     * Invoked with the tapped gift; when it is null, taps do nothing.
     */
    var mItemSelectedCallBack: ((Gift) -> Unit)? = null

    private val mGiftList: MutableList<Gift> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): MessagePrivateChatGiftRecyclerViewHolder {
        return MessagePrivateChatGiftRecyclerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.message_private_chat_gift_item, parent, false))
    }

    override fun getItemCount(): Int {
        return mGiftList.size
    }

    override fun onBindViewHolder(holder: MessagePrivateChatGiftRecyclerViewHolder, pos: Int) {
        bindGiftData(holder, pos)
    }

    /**
     * Appends instead of replacing, so calling it twice with the same three gifts gives six cells.
     */
    fun setGiftList(giftList: List<Gift>) {
        mGiftList.addAll(giftList)
        notifyDataSetChanged()
    }

    /**
     * 设置选中item
     *
     * @param gift
     */
    fun setSelectedItem(gift: Gift) {
        // Re-selecting the current gift skips the full redraw.
        if (mSelectedGiftId == gift.giftId) {
            return
        }
        mSelectedGiftId = gift.giftId
        // A full refresh is needed because both the previous and the new cell must rebind to move
        // the frame.
        notifyDataSetChanged()
    }


    private fun bindGiftData(holder: MessagePrivateChatGiftRecyclerViewHolder, pos: Int) {
        val giftInfo: Gift = mGiftList.get(pos)
        // The listener captures the gift at bind time; the position can change but the captured
        // gift cannot.
        holder.itemView.setOnClickListener { v ->
            mItemSelectedCallBack?.invoke(giftInfo)
        }
        if (mSelectedGiftId == giftInfo.giftId) {
            holder.giftSelectedFrame.visibility = View.VISIBLE
        } else {
            holder.giftSelectedFrame.visibility = View.GONE
        }
        GlideUtil.showNo(giftInfo.giftImageUrl, holder.giftIcon)
        holder.giftName.text = giftInfo.giftName
        // A payType of 2 shows the crystal icon, and any other value shows the diamond icon.
        if (giftInfo.payType == 2) {
            holder.giftTypeIcon.setImageResource(R.drawable.common_crystal_icon)
        } else {
            holder.giftTypeIcon.setImageResource(R.drawable.common_diamond_icon)
        }
        holder.giftValue.text = giftInfo.giftPrice.toString()
//        region key：礼物心率值
        holder.giftHeartRate.text = giftInfo.userIntimacyValue.toString()
//        endregion
    }

    /**
     * Looks up each child view once per holder so rebinding avoids repeated findViewById calls.
     */
    class MessagePrivateChatGiftRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val giftSelectedFrame: ImageView = itemView.findViewById(R.id.message_private_chat_gift_item_selected_frame)
        val giftIcon: ImageView = itemView.findViewById(R.id.message_private_chat_gift_item_icon)
        val giftName: TextView = itemView.findViewById(R.id.message_private_chat_gift_item_name)
        val giftTypeIcon: ImageView = itemView.findViewById(R.id.message_private_chat_gift_item_gift_value_type)
        val giftValue: TextView = itemView.findViewById(R.id.message_private_chat_gift_item_gift_value)
        val giftHeartRate: TextView = itemView.findViewById(R.id.message_private_chat_gift_item_heart_rate)
    }

}
