package cn.bellevio.common.widget.highlight.position

import android.graphics.RectF
import android.view.Gravity
import android.widget.FrameLayout

/** The tip's bottom left corner on the view's bottom left corner. */
class OnLeftBottomCoverOffset(offsetX: Int, offsetY: Int) : OnBaseCallback(offsetX, offsetY) {

    override fun place(target: RectF, tip: FrameLayout.LayoutParams, parentWidth: Int, parentHeight: Int) {
        tip.gravity = Gravity.BOTTOM or Gravity.LEFT
        tip.leftMargin = target.left.toInt() + offsetX
        tip.bottomMargin = parentHeight - target.bottom.toInt() + offsetY
    }
}
