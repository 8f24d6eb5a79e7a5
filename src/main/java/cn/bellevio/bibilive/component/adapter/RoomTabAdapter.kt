/*
 * Renders a row of room tabs. The tab whose id equals currentTab gets larger bold dark text and a
 * visible underline, and the others get plain grey text. Tapping a different tab sets currentTab,
 * redraws every tab, and then calls onCurrent.
 */
package cn.bellevio.bibilive.component.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.bellevio.bibilive.R
import cn.bellevio.common.widget.recyclerview.CommonAdapter
import cn.bellevio.common.widget.recyclerview.base.ViewHolder

class RoomTabAdapter(context: Context) :CommonAdapter<RoomTabData>(context, R.layout.room_tab_item) {

    /**
     * Receives the tapped item's list position, not its tab id.
     */
    var onCurrent : ((id:Int)-> Unit)? = null
    /**
     * Holds a tab id, which is compared with RoomTabData.id. It starts at 1, and a tapped item
     * with no id also sets it back to 1.
     */
    var currentTab = 1

    override fun convert(holder: ViewHolder?, data: RoomTabData?, position: Int) {
        val tvName : TextView? = holder?.getView(cn.bellevio.bibi.R.id.tv_name)
        val isCurrentTab = currentTab == data?.id
        if (isCurrentTab) {
            tvName?.textSize = 16f
            tvName?.paint?.isFakeBoldText =true
            tvName?.setTextColor(Color.parseColor("#3E3E3E"))
            holder?.getView<ImageView>(R.id.img_line)?.visibility = View.VISIBLE
        } else {
            tvName?.paint?.isFakeBoldText = false
            tvName?.setTextColor(Color.parseColor("#A9A9A9"))
            tvName?.textSize = 14f
            holder?.getView<ImageView>(R.id.img_line)?.visibility = View.GONE
        }
        tvName?.text = data?.name
        holder?.convertView?.apply {
            setOnClickListener {
                // A tap on the tab that is already selected does nothing.
                if (currentTab != data?.id) {
                    currentTab = data?.id ?: 1
                    notifyDataSetChanged()
                    onCurrent?.invoke(position)
                }
            }
        }
    }
}
