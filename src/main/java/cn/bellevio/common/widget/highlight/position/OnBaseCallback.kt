package cn.bellevio.common.widget.highlight.position

import android.graphics.RectF
import android.widget.FrameLayout

/**
 * Places a guide's tip view against the view it points at, moved by (offsetX, offsetY) towards the
 * inside of the view.
 */
abstract class OnBaseCallback(protected val offsetX: Int, protected val offsetY: Int) {

    /** Sets the margins of the tip in a parent of the given size. */
    abstract fun place(target: RectF, tip: FrameLayout.LayoutParams, parentWidth: Int, parentHeight: Int)
}
