/*
 * Holds the group tab icons in one horizontal LinearLayout inside a HorizontalScrollView, which
 * takes a single direct child. addTab appends an icon whose click reports its index, and
 * selectedTo recolours the backgrounds so only the chosen tab is shaded.
 */
package cn.bellevio.message.component.privatechat.emoji

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout

import cn.bellevio.common.utils.DisPlayUtil

/**
 * The emoji panel's row of group tabs, one icon per group; the selected tab is shaded.
 */
class EaseEmojiconScrollTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HorizontalScrollView(context, attrs) {

    private val tabs = LinearLayout(context)
    private var itemClickListener: EaseScrollTabBarItemClickListener? = null

    init {
        addView(tabs)
    }

    fun addTab(icon: Int) {
        // Captured before adding, so the first tab is 0. Tabs are never removed here, so each
        // index matches its order.
        val position = tabs.childCount
        val tab = ImageView(context).apply {
            setImageResource(icon)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setOnClickListener { itemClickListener?.onItemClick(position) }
        }
        // Each tab is 56 dp wide and as tall as the bar.
        tabs.addView(tab, LinearLayout.LayoutParams(DisPlayUtil.dp2px(56), LinearLayout.LayoutParams.MATCH_PARENT))
    }

    fun selectedTo(position: Int) {
        for (i in 0 until tabs.childCount) {
            // A position outside 0 to childCount-1 leaves every tab transparent.
            tabs.getChildAt(i).setBackgroundColor(if (i == position) Color.parseColor("#E0E0E0") else Color.TRANSPARENT)
        }
    }

    fun setTabBarItemClickListener(listener: EaseScrollTabBarItemClickListener) {
        itemClickListener = listener
    }

    interface EaseScrollTabBarItemClickListener {
        fun onItemClick(position: Int)
    }
}
