package cn.bellevio.common.widget.highlight.position

import android.graphics.RectF
import android.view.Gravity
import android.widget.FrameLayout

/** The tip's top right corner on the view's top right corner. */
class OnRightTopCoverOffset(offsetX: Int, offsetY: Int) : OnBaseCallback(offsetX, offsetY) {

    override fun place(target: RectF, tip: FrameLayout.LayoutParams, parentWidth: Int, parentHeight: Int) {
        tip.gravity = Gravity.TOP or Gravity.RIGHT
        tip.rightMargin = parentWidth - target.right.toInt() + offsetX
        tip.topMargin = target.top.toInt() + offsetY
    }
}
