package cn.bellevio.common.widget.highlight.position

import android.graphics.RectF
import android.view.Gravity
import android.widget.FrameLayout

/** The tip's top left corner on the view's top left corner. */
class OnLeftTopCoverOffset(offsetX: Int, offsetY: Int) : OnBaseCallback(offsetX, offsetY) {

    override fun place(target: RectF, tip: FrameLayout.LayoutParams, parentWidth: Int, parentHeight: Int) {
        tip.gravity = Gravity.TOP or Gravity.LEFT
        tip.leftMargin = target.left.toInt() + offsetX
        tip.topMargin = target.top.toInt() + offsetY
    }
}
