/*
 * Shows a list of UserGift records in a RecyclerView, one row per gift with its icon, name and
 * count. Callers replace, append to or empty the backing list through the three public list
 * methods, and each of them redraws the whole list. onBindViewHolder then reads the record at the
 * row's position and fills that row's inflated views.
 */
package cn.bellevio.account.mine.gifts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.account.R
import cn.bellevio.bibi.proto.UserGift
import cn.bellevio.common.component.image.newVersion.GlideUtil

class MineGiftStatisticRecyclerViewAdapter : RecyclerView.Adapter<MineGiftStatisticRecyclerViewAdapter.GiftStatisticRecyclerViewHolder>() {

    /**
     * This is the only backing store, and both getItemCount and binding read it. Change it only
     * through the methods below, because they notify the adapter afterwards.
     */
    private val mGiftStatisticList: MutableList<UserGift> = mutableListOf()

    class GiftStatisticRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GiftStatisticRecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.mine_list_gift_statistics_item, parent, false)
        return GiftStatisticRecyclerViewHolder(view)
    }

    override fun getItemCount(): Int = mGiftStatisticList.size

    override fun onBindViewHolder(holder: GiftStatisticRecyclerViewHolder, position: Int) {
        val itemView = holder.itemView
        bindGiftStatisticData(itemView,position)

    }

    fun setGiftStatisticList(giftStatisticList:List<UserGift>){
        mGiftStatisticList.clear()
        mGiftStatisticList.addAll(giftStatisticList)
        notifyDataSetChanged()
    }

    /**
     * Appends a page of records: with 50 rows shown and 50 more added, the count becomes 100.
     * Every row is rebound, not only the new ones.
     */
    fun addGiftStatisticList(giftStatisticList:List<UserGift>){
        mGiftStatisticList.addAll(giftStatisticList)
        notifyDataSetChanged()
    }

    /**
     * Skips the notify when the list is already empty, so a second clear causes no redraw.
     */
    fun clearGiftStatisticList(){
        if(mGiftStatisticList.isNotEmpty()){
            mGiftStatisticList.clear()
            notifyDataSetChanged()
        }
    }

    private fun bindGiftStatisticData(itemView: View,position: Int){
        val userGift = mGiftStatisticList[position]
        val giftIcon = itemView.findViewById<ImageView>(R.id.mine_gift_statistics_gift_icon)
        val giftName = itemView.findViewById<TextView>(R.id.mine_gift_statistics_gift_name)
        val gifCount = itemView.findViewById<TextView>(R.id.mine_gift_statistics_gift_numbers)

        // A record whose giftInfo is null shows an empty row.
        val giftInfo = userGift.giftInfo
        if (giftInfo == null) {
            // Every view is reset because this row may be a recycled one that still shows another
            // gift.
            giftIcon.setImageDrawable(null)
            giftName.text = ""
            gifCount.text = ""
            return
        }

        GlideUtil.show(giftInfo.giftImageUrl,giftIcon)

        giftName.text = giftInfo.giftName

        gifCount.text = userGift.giftCount.toString()
    }
}
