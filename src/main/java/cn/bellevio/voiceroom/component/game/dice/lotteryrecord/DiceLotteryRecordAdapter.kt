/*
 * Binds the dice draw history to a RecyclerView. Each GameDiceValue gives one row: its
 * dash-separated value text becomes three point icons, and its result becomes the result label.
 * setRecordList replaces the whole list and redraws every row.
 */
package cn.bellevio.voiceroom.component.game.dice.lotteryrecord

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.bibi.proto.GameDiceValue
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.game.dice.util.DiceUtil

class DiceLotteryRecordAdapter : RecyclerView.Adapter<DiceLotteryRecordAdapter.LotteryRecordRecyclerViewHolder>() {

    /**
     * Backing list for the rows; only setRecordList changes it.
     */
    private val mRecordList = mutableListOf<GameDiceValue>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LotteryRecordRecyclerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.game_dice_lottery_record_item, parent, false)
        return LotteryRecordRecyclerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mRecordList.size
    }

    override fun onBindViewHolder(holder: LotteryRecordRecyclerViewHolder, position: Int) {

        // A value such as "1-4-6" splits into ["1","4","6"]. A value with fewer than three parts
        // returns early, so that row's views are not set for this item.
        val splitList = mRecordList[position].value.split("-")
        if (splitList.isNullOrEmpty() || splitList.size < 3) {
            return
        }

        val pointFirst = splitList[0]
        val pointSecond = splitList[1]
        val pointThree = splitList[2]

        // Only the first row's result text is yellow and every other row is white, so the colour
        // must be set on each bind; a recycled holder would otherwise keep the wrong colour.
        if (position != 0) {
            holder.result.setTextColor(ColorUtils.parseColor("#FFFFFFFF"))
        } else {
            holder.result.setTextColor(ColorUtils.parseColor("#F8E71C"))
        }

        holder.result.text = DiceUtil.getResultString(mRecordList[position].result)
        // Each part must be integer text, because toInt throws NumberFormatException on anything
        // else, such as a space around a number.
        holder.pointFirst.setImageResource(DiceUtil.getPointIcon(pointFirst.toInt()))
        holder.pointSecond.setImageResource(DiceUtil.getPointIcon(pointSecond.toInt()))
        holder.pointThree.setImageResource(DiceUtil.getPointIcon(pointThree.toInt()))
    }

    /**
     * A null list is ignored and the rows already shown stay. A non-null list, even an empty one,
     * replaces all current rows.
     */
    fun setRecordList(diceRecord: List<GameDiceValue>?) {
        if (diceRecord == null) {
            return
        }

        mRecordList.clear()
        mRecordList.addAll(diceRecord)
        notifyDataSetChanged()
    }

    class LotteryRecordRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val result: TextView = itemView.findViewById(R.id.game_dice_lottery_record_result)
        val pointFirst: ImageView = itemView.findViewById(R.id.game_dice_lottery_record_point_first)
        val pointSecond: ImageView = itemView.findViewById(R.id.game_dice_lottery_record_point_second)
        val pointThree: ImageView = itemView.findViewById(R.id.game_dice_lottery_record_point_three)
    }
}
