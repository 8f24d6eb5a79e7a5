/*
 * Builds a row of operation items from card item data, each with an icon and a label, separated by
 * thin divider views. updateData calls initView once per item and inserts a divider between
 * neighbours. Tapping an item's icon passes that item's code to callaback.
 */
package cn.bellevio.voiceroom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.utils.SeatOperateUtil

class CardOperateView:LinearLayout {
    constructor(context: Context):this(context,null)
    constructor(context: Context,attrs:AttributeSet?):this(context,attrs,0)
    constructor(context: Context,attrs:AttributeSet?,style:Int):super(context,attrs,style)

    var callaback:((Int)->Unit)?= null

    val lineWidth = DisPlayUtil.dp2px(1)
    val lineHight = DisPlayUtil.dp2px(16)

    /**
     * Each divider is 1dp wide and 16dp tall, pushed 7dp down from the top; this one params object
     * is given to every divider.
     */
    val lineParams = LinearLayout.LayoutParams(lineWidth, lineHight).apply {
        setMargins(0, DisPlayUtil.dp2px(7), 0, 0)
    }

    /**
     * Zero width with weight 1 gives each item an equal share of the free width when the row is
     * horizontal; every item reuses this instance.
     */
    val viewParams = LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT).also {
        it.weight = 1F
    }

    /**
     * 按数据添加操作项，相邻项之间加分隔线；点击通过 callaback 抛出
     */
    fun updateData(datas: List<SeatOperateUtil.CardItemData>) {
        for (i in datas.indices) {
            initView(datas[i])
            // Dividers go only between items: for three items, indices 0 and 1 get one after them,
            // giving item, line, item, line, item. An empty list adds nothing.
            if (i != datas.size - 1) {
                val divider = View(context)
                divider.setBackgroundColor(divider.resources.getColor(R.color.line_color))
                addView(divider, lineParams)
            }
        }
    }

    /**
     * 初始化视图
     */
    private fun initView(item: SeatOperateUtil.CardItemData) {
        // Inflated without a parent and then attached with viewParams, so the weight rule comes
        // from this layout.
        val itemView = LayoutInflater.from(context).inflate(R.layout.card_operate_item, null)
        this.addView(itemView, viewParams)
        itemView?.findViewById<ImageView>(R.id.img_operate)?.let {
            it.setImageResource(item.drawableId)
            it.setOnClickListener {
                // Only the image reacts to taps, and callaback is read at click time, so a
                // callback set after updateData is still used.
                callaback?.invoke(item.code)
            }
        }
        itemView?.findViewById<TextView>(R.id.tv_operate)?.let {
            it.text = resources.getString(item.contentId)
        }
    }
}
