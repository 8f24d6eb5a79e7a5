/*
 * Shows decoration items as a two-column grid of rows, each with a name, a remaining-days label,
 * an in-use mark and an operate button. Tapping a row's body toggles one selection, tracked by
 * mSelectId and isClicked, reports it through itemSelectedCallback and redraws every row; the
 * operate button appears only on the selected row. Pressing that button passes the item, its
 * in-use flag as 1 or 0, its position and the in-use item's position to clickCallback.
 * updateItemData then writes a new in-use flag into the list, clearing it at the previous
 * position.
 */
package cn.bellevio.account.mall.adapter.myitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.UserDecorationBaseInfo
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.wire.getLongZero

import java.util.concurrent.TimeUnit

class MyDisplayUidAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mDisplayUidList: MutableList<UserDecorationBaseInfo> = mutableListOf()
    // Two columns with 15dp margins on both sides and between them
    private var itemWidth = (ScreenUtil.getDeviceWidth() - DisPlayUtil.dp2px(15) * 3) / 2
    /**
     * Keeps a 168:130 width-to-height ratio; for example, a 1080px screen at 3x density gives
     * (1080 - 135) / 2 = 472px wide and 472 * 130 / 168 = 365px high after integer division.
     */
    private var itemHeight = itemWidth * 130 / 168

    /**
     * -1 means nothing is selected yet; a row counts as selected only while its id matches and
     * isClicked is true.
     */
    protected var mSelectId: Long = -1
    protected var isClicked = false

    // Position of the item currently in use
    protected var prePosition: Int = -1
    /**
     * status is 1 when the tapped item is in use and 0 otherwise; prePosition is -1 when no item
     * is in use.
     */
    var clickCallback: ((itemId: Long, status: Int, currentPosition: Int, prePosition: Int, data: UserDecorationBaseInfo) -> Unit)? =
        null

    var itemSelectedCallback: ((selected: Boolean, data: UserDecorationBaseInfo) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.mall_my_item_display_uid_item, parent, false)

        return MyDisplayUidViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDisplayUidList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder as MyDisplayUidViewHolder

        val layoutParams = holder.itemRoot.layoutParams
        // If the inflated root has no layout params, both size assignments are skipped.
        layoutParams?.apply { this.height = itemHeight }
        layoutParams?.apply { this.width = itemWidth }
        holder.itemRoot.layoutParams = layoutParams

        val decorationBaseInfo = mDisplayUidList[position]

        // Tapping the selected row again clears isClicked but keeps mSelectId, so the highlight
        // and button disappear here.
        if (mSelectId == decorationBaseInfo.id.getLongZero() && isClicked) {
            holder.itemContentRoot.isSelected = true
            holder.operateBtn.visibility = View.VISIBLE
        } else {
            holder.itemContentRoot.isSelected = false
            holder.operateBtn.visibility = View.GONE
        }

        holder.uidTv.text = decorationBaseInfo.name

        val nowSeconds: Long = decorationBaseInfo.now?.seconds.getLongZero()

        val expireTimeSeconds: Long = decorationBaseInfo.expireTime?.seconds.getLongZero()

        // No expire time means the item never expires
        val dateStr: String
        if (expireTimeSeconds != 0L) {
            // toDays truncates, so the +1 rounds partial days up; 2 days and 100 seconds left
            // gives 2 + 1 = 3, and under a day gives 1.
            val days: Long = TimeUnit.SECONDS.toDays(expireTimeSeconds - nowSeconds) + 1
            dateStr = StringUtil.getString(R.string.str_me_store_left, days)
        } else {
            dateStr = ""
        }
        holder.dateTv.text = dateStr

        if (decorationBaseInfo.inUse == Bool.TRUE) {
            // Set during binding and looked up again from the list when the operate button is
            // clicked, where it is passed on as prePosition.
            prePosition = position
            holder.userMark.visibility = View.VISIBLE
            holder.operateBtn.text = StringUtil.getString(R.string.str_me_store_use_cancel)
        } else {
            holder.userMark.visibility = View.GONE
            holder.operateBtn.text = StringUtil.getString(R.string.str_me_store_use)
        }

        holder.itemContentRoot.setOnClickListener {
            val currentId = decorationBaseInfo.id.getLongZero()
            // A different row becomes selected; the same row toggles between selected and
            // unselected.
            if (mSelectId != currentId) {
                isClicked = true
                mSelectId = currentId
            } else {
                isClicked = !isClicked
            }
            itemSelectedCallback?.invoke(isClicked, decorationBaseInfo)
            // Every row is redrawn so the previously selected row loses its highlight and operate
            // button.
            notifyDataSetChanged()
        }

        holder.operateBtn.setOnClickListener {
            val inUse = if (decorationBaseInfo.inUse == Bool.TRUE) 1 else 0
            // Recomputed from the list at click time because the field only reflects whichever
            // in-use row was bound last; it is -1 when no item is in use.
            prePosition = mDisplayUidList.indexOfFirst { it.inUse == Bool.TRUE }
            clickCallback?.invoke(
                decorationBaseInfo.id,
                inUse,
                position,
                prePosition,
                decorationBaseInfo
            )
        }
    }

    fun setDisplayUidList(displayUidList: List<UserDecorationBaseInfo>) {
        // An empty list is ignored, so the previous items stay on screen.
        if (displayUidList.isEmpty()) {
            return;
        }
        mDisplayUidList.clear()
        mDisplayUidList.addAll(displayUidList)
        notifyDataSetChanged()
    }

    fun updateItemData(currentPosition: Int, prePosition: Int, inUse: Bool) {
        // Items are replaced in the list by copies that carry the new flag, not changed in place.
        val data = mDisplayUidList[currentPosition].copy(
            inUse = inUse,
        )
        mDisplayUidList[currentPosition] = data
        // Skipped when no previous in-use item exists, or when it is the same row, so that row
        // keeps the new flag.
        if(prePosition>=0 && prePosition!=currentPosition) {
            val preData = mDisplayUidList[prePosition].copy(
                inUse = Bool.FALSE,
            )
            mDisplayUidList[prePosition] = preData
        }
        notifyDataSetChanged()
    }


    /**
     * Looks up each row's views once when the row is inflated, so binding does not search the
     * layout again.
     */
    class MyDisplayUidViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val itemRoot: View =
            itemView.findViewById(R.id.mall_my_item_display_uid_item_root)
        val itemContentRoot: View =
            itemView.findViewById(R.id.mall_my_item_display_uid_item_content_root)
        val uidTv: TextView = itemView.findViewById(R.id.mall_my_item_display_uid_item_uid_tv)

        val userMark: ImageView = itemView.findViewById(R.id.mall_my_item_display_uid_item_use_mark)
        val dateTv: TextView = itemView.findViewById(R.id.mall_my_item_display_uid_item_date)

        val operateBtn: Button = itemView.findViewById(R.id.mall_my_item_display_uid_item_operate_btn)
    }

}
