package cn.bellevio.message.component.privatechat.emoji

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import cn.bellevio.common.utils.DisPlayUtil

/**
 * The page dots under the emoji pager: one dot per page of the shown group, the current page's
 * dot dark.
 */
class EaseEmojiconIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        gravity = Gravity.CENTER
    }

    /** Makes room for count dots (the largest group's page count). */
    fun init(count: Int) {
        removeAllViews()
        repeat(count) {
            val size = DisPlayUtil.dp2px(6)
            addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        updateIndicator(count)
    }

    /** Shows count dots, the first selected. */
    fun updateIndicator(count: Int) {
        for (i in 0 until childCount) getChildAt(i).visibility = if (i < count) View.VISIBLE else View.GONE
        selectTo(0)
    }

    fun selectTo(startPosition: Int, targetPosition: Int) {
        dot(startPosition, false)
        dot(targetPosition, true)
    }

    fun selectTo(position: Int) {
        for (i in 0 until childCount) dot(i, i == position)
    }

    private fun dot(position: Int, selected: Boolean) {
        getChildAt(position)?.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor(if (selected) "#757575" else "#D6D6D6"))
        }
    }
}
