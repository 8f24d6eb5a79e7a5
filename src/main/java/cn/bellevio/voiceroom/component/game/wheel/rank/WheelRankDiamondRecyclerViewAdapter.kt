/*
 * Shows wheel rank users as list rows. Each row has a rank mark, avatar, nickname, won amount and
 * a diamond icon. Ranks 1 to 3 get a drawable with empty text, and any other rank gets text such
 * as "4.". setDiamondRankList replaces the whole list and redraws it, and ignores null or empty
 * input, so the previous rows stay visible.
 */
package cn.bellevio.voiceroom.component.game.wheel.rank

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.bibi.proto.GameWheelRankUser
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.voiceroom.R

class WheelRankDiamondRecyclerViewAdapter : RecyclerView.Adapter<WheelRankDiamondRecyclerViewAdapter.DiamondRecyclerViewHolder>() {

    private val mDiamondRankList = mutableListOf<GameWheelRankUser>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiamondRecyclerViewHolder {
        return DiamondRecyclerViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.wheel_rank_dialog_list_item, parent, false))
    }

    override fun getItemCount(): Int {
        return mDiamondRankList.size
    }

    override fun onBindViewHolder(holder: DiamondRecyclerViewHolder, position: Int) {
        val rankUser = mDiamondRankList[position]
        val userBase = rankUser.userBase
        // The rank mark comes from the user's index field, not from the row position.
        when(rankUser.index) {
            1 -> {
                val drawable = holder.itemView.context.resources.getDrawable(R.drawable.zp_icon_phb_jp)
                holder.rank.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                // The text is cleared so that only the drawable shows for the top three.
                holder.rank.text = ""
            }
            2 -> {
                val drawable = holder.itemView.context.resources.getDrawable(R.drawable.zp_icon_phb_yp)
                holder.rank.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                holder.rank.text = ""
            }
            3 -> {
                val drawable = holder.itemView.context.resources.getDrawable(R.drawable.zp_icon_phb_tp)
                holder.rank.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                holder.rank.text = ""
            }
            else -> {
                holder.rank.text = "${rankUser.index}."
                // Holders are recycled, so a row that last showed a medal drawable must have it
                // removed here.
                holder.rank.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }

        // userBase may be null; then a null URL and a null nickname are passed on, and the default
        // avatar is given as the fallback image.
        GlideUtil.show(userBase?.avatarUrl, holder.avatar, R.drawable.common_default_avatar)
        holder.nickName.text = userBase?.nick
        // The amount is shown as a plain number, with no formatting.
        holder.rewardAmount.text = "${rankUser.winTargetAmount}"
        holder.rewardType.setImageResource(R.drawable.common_diamond_icon)
    }

    fun setDiamondRankList(diamondRankList: List<GameWheelRankUser>?) {
        diamondRankList?.run {
            // Returning early keeps the rows already shown.
            if (isEmpty()) {
                return
            }

            mDiamondRankList.clear()
            mDiamondRankList.addAll(this)

            // The whole list is refreshed, because the content is swapped out as a block.
            notifyDataSetChanged()
        }
    }

    /**
     * Each row's views are looked up once when the holder is created, not on every bind.
     */
    class DiamondRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rank: TextView = itemView.findViewById(R.id.wheel_rank_dialog_list_item_rank)
        val avatar: ImageView = itemView.findViewById(R.id.wheel_rank_dialog_list_item_avatar)
        val nickName: TextView = itemView.findViewById(R.id.wheel_rank_dialog_list_item_nick)
        val rewardAmount: TextView = itemView.findViewById(R.id.wheel_rank_dialog_list_item_reward_amount)
        val rewardType: ImageView = itemView.findViewById(R.id.wheel_rank_dialog_list_item_reward_type)
    }
}
