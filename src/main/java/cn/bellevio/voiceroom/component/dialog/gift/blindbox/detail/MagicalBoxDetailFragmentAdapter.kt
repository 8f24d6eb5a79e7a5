/*
 * Binds blind-box gifts to grid cells. Each cell shows the gift's image, name and price, plus a
 * currency icon chosen from its pay type. setGiftList copies the given gifts into the adapter's
 * own list and redraws every cell. Each view holder looks up its four child views once, when its
 * cell is inflated.
 */
package cn.bellevio.voiceroom.component.dialog.gift.blindbox.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.PayType
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.voiceroom.R

class MagicalBoxDetailFragmentAdapter :
    RecyclerView.Adapter<MagicalBoxDetailFragmentAdapter.BlindBoxDetailRecyclerViewHolder>() {

    /**
     * Owned by the adapter. Filled only through setGiftList, which copies the elements, so later
     * changes to the caller's list do not show here.
     */
    private val mGiftList: MutableList<Gift> = mutableListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BlindBoxDetailRecyclerViewHolder {
        return BlindBoxDetailRecyclerViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.gift_blind_box_detail_adapter,parent,false))
    }

    override fun getItemCount(): Int {
        return mGiftList.size
    }

    override fun onBindViewHolder(holder: BlindBoxDetailRecyclerViewHolder, position: Int) {
        val gift = mGiftList[position]
        GlideUtil.showNo(gift.giftImageUrl,holder.giftIcon)
        holder.giftName.text = gift.giftName
        // The price is turned into text with a string template, without formatting.
        holder.giftValue.text = "${gift.giftPrice}"
        // RM shows the diamond icon and VM shows the crystal icon. Any other pay type sets no
        // image on this call.
        if (gift.payType == PayType.RM.value){
            holder.giftTypeImg.setImageResource(R.drawable.common_diamond_icon)
        }else if(gift.payType == PayType.VM.value){
            holder.giftTypeImg.setImageResource(R.drawable.common_crystal_icon)
        }
    }

    fun setGiftList(giftList: List<Gift>) {
        // Null or empty input returns early, leaving the current items in place, so this method
        // cannot clear the list.
        if (giftList.isNullOrEmpty()) return
        mGiftList.clear()
        mGiftList.addAll(giftList)
        // Refreshes every cell, because the whole list is replaced.
        notifyDataSetChanged()
    }

    /**
     * Finds the icon, name, currency image and price views once per inflated cell, for reuse on
     * every bind.
     */
    class BlindBoxDetailRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val giftIcon: ImageView = itemView.findViewById(R.id.gift_blind_box_detail_item_icon)
        val giftName: TextView = itemView.findViewById(R.id.gift_blind_box_detail_item_name)
        val giftTypeImg: ImageView = itemView.findViewById(R.id.gift_blind_box_detail_item_value_type)
        val giftValue: TextView = itemView.findViewById(R.id.gift_blind_box_detail_item_value)
    }

}
