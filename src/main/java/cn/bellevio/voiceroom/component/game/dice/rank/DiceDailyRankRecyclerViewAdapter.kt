/*
 * Shows the daily dice ranking list. setRankList replaces the stored rows and refreshes every one.
 * Each bind fills in the rank number, avatar, nickname and win amount from a GameDiceRankUser.
 */
package cn.bellevio.voiceroom.component.game.dice.rank

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.bibi.proto.GameDiceRankUser
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.voiceroom.R

class DiceDailyRankRecyclerViewAdapter : RecyclerView.Adapter<DiceDailyRankRecyclerViewAdapter.DailyRankRecyclerViewHolder>() {

    private val mRankList = mutableListOf<GameDiceRankUser>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyRankRecyclerViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.game_dice_fragment_rank_list_item, parent, false)
        return DailyRankRecyclerViewHolder(view)
    }

    override fun getItemCount(): Int = mRankList.size

    override fun onBindViewHolder(holder: DailyRankRecyclerViewHolder, position: Int) {
        val item = mRankList[position]
        // Shows the index the item carries, followed by a dot, so index 3 shows "3."; the row
        // position is not used.
        holder.rank.text = "${item.index}."

        val userBase = item.userBase
        // When userBase is null, a null URL is passed, and the default avatar drawable is given
        // for that case. The nick is then set to null, which leaves the text empty.
        GlideUtil.show(userBase?.avatarUrl, holder.avatar, R.drawable.common_default_avatar)
        holder.nick.text = userBase?.nick
        holder.rewardAmount.text = item.winAmount.toString()
    }


    /**
     * The list passed in is copied into mRankList, so later changes to the caller's list do not
     * reach the adapter.
     */
    fun setRankList(rankList: List<GameDiceRankUser>) {
        mRankList.clear()
        mRankList.addAll(rankList)
        notifyDataSetChanged()
    }


    class DailyRankRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rank: TextView = itemView.findViewById(R.id.game_dice_fragment_daily_rank_item_rank)
        val avatar: ImageView = itemView.findViewById(R.id.game_dice_fragment_daily_rank_item_avatar)
        val nick: TextView = itemView.findViewById(R.id.game_dice_fragment_daily_rank_item_nick)
        val rewardAmount: TextView = itemView.findViewById(R.id.game_dice_fragment_daily_rank_item_reward)
    }

}
