/*
 * Shows a list of game entries, each row with an icon and a name, and reports a tapped row as its
 * GameType through itemClickCallBack. setGameList replaces the whole backing list and redraws
 * every row. onBindViewHolder reads that list by position, so the list should change only through
 * setGameList.
 */
package cn.bellevio.voiceroom.component.game.entrance

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.bibi.proto.GameType
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.game.entrance.localbean.GameSelectItemBean

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class GameSelectRecyclerViewAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Called with the tapped row's game type; while null, taps are only tracked.
     */
    var itemClickCallBack: ((GameType) -> Unit)? = null

    private val mGameList = ArrayList<GameSelectItemBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.game_select_dialog_game_item, parent, false)
        return GameSelectRecyclerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mGameList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val gameBean = mGameList[position]
        // The listener is set again on every bind, so a recycled row reports the game now at its
        // position, not the one it showed before.
        holder.itemView.setOnClickListener { view ->
            itemClickCallBack?.invoke(gameBean.gameType)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        (holder as GameSelectRecyclerViewHolder).gameIcon.setImageResource(gameBean.iconResource)
        holder.gameName.text = gameBean.name
    }

    fun setGameList(gameList: List<GameSelectItemBean>) {
        mGameList.clear()
        mGameList.addAll(gameList)
        // Rebinds all rows, since no per-item changes are worked out.
        notifyDataSetChanged()
    }

    class GameSelectRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val gameIcon = itemView.findViewById<ImageView>(R.id.game_select_dialog_game_item_icon)
        val gameName = itemView.findViewById<TextView>(R.id.game_select_dialog_game_item_name)
    }

}
