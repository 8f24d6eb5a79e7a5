/*
 * Shows a ranked list of wheel game winners with crystal rewards in a RecyclerView.
 * setCrystalRankList replaces the adapter's private list and refreshes it. onBindViewHolder then
 * reads each entry by position. It marks the top three rows with an icon and later rows with a
 * 1-based number, and it fills in the avatar, nick and win amount through the views the holder
 * looked up once.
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

class WheelRankCrystalRecyclerViewAdapter :
    RecyclerView.Adapter<WheelRankCrystalRecyclerViewAdapter.CrystalRecyclerViewHolder>() {
    /**
     * Backing data owned by the adapter; only setCrystalRankList changes it. Elements are added
     * into this list, so later changes to the caller's list do not show here.
     */
    private val mCrystalRankList = mutableListOf<GameWheelRankUser>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CrystalRecyclerViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(
                R.layout.wheel_rank_dialog_list_item,
                parent,
                false
            )
        return CrystalRecyclerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mCrystalRankList.size
    }

    override fun onBindViewHolder(holder: CrystalRecyclerViewHolder, position: Int) {
        val winUser = mCrystalRankList[position]
        val userInfo = winUser.userBase

        // Rows are recycled, so each branch sets both the drawable and the text. Otherwise an icon
        // or a number from an earlier bind would remain.
        when (position) {
            0 -> {
                holder.rank.setCompoundDrawablesWithIntrinsicBounds(
                    holder.itemView.context.resources.getDrawable(R.drawable.zp_icon_phb_jp),
                    null,
                    null,
                    null
                )
                holder.rank.text = ""
            }
            1 -> {
                holder.rank.setCompoundDrawablesWithIntrinsicBounds(
                    holder.itemView.context.resources.getDrawable(R.drawable.zp_icon_phb_yp),
                    null,
                    null,
                    null
                )
                holder.rank.text = ""
            }
            2 -> {
                holder.rank.setCompoundDrawablesWithIntrinsicBounds(
                    holder.itemView.context.resources.getDrawable(R.drawable.zp_icon_phb_tp),
                    null,
                    null,
                    null
                )
                holder.rank.text = ""
            }
            else -> {
                // Positions are zero-based, so position 3 shows "4".
                holder.rank.text = (position + 1).toString()
                holder.rank.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            }
        }

        // userBase is nullable, so the avatar url and the nick become null when it is missing.
        GlideUtil.show(userInfo?.avatarUrl, holder.avatar, R.drawable.common_default_avatar)
        holder.nickName.text = userInfo?.nick
        holder.rewardAmount.text = winUser.winTargetAmount.toString()
        // Every row shows the crystal icon, whatever the entry holds.
        holder.rewardType.setImageResource(R.drawable.common_crystal_icon)
    }

    class CrystalRecyclerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val rank: TextView = itemView.findViewById(R.id.wheel_rank_dialog_list_item_rank)

        val avatar: ImageView = itemView.findViewById(R.id.wheel_rank_dialog_list_item_avatar)

        val nickName: TextView = itemView.findViewById(R.id.wheel_rank_dialog_list_item_nick)

        val rewardAmount: TextView =
            itemView.findViewById(R.id.wheel_rank_dialog_list_item_reward_amount)

        val rewardType: ImageView =
            itemView.findViewById(R.id.wheel_rank_dialog_list_item_reward_type)
    }

    fun setCrystalRankList(crystalRankList: List<GameWheelRankUser>?) {
        // A null or empty list is ignored, so the rows already shown stay instead of being
        // cleared.
        if (crystalRankList.isNullOrEmpty()) {
            return
        }

        mCrystalRankList.clear()
        mCrystalRankList.addAll(crystalRankList)
        // Full refresh of every row; no per-item diff is computed.
        notifyDataSetChanged()
    }
}
