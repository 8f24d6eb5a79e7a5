package cn.bellevio.common.widget.highlight.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/**
 * The hole a guide cuts into its mask around the view it points at: the view's bounds moved by
 * (dx, dy) and grown by blurRadius on each side.
 */
abstract class LightShape(val dx: Float, val dy: Float, val blurRadius: Float) {

    fun draw(canvas: Canvas, paint: Paint, viewRect: RectF) {
        val rect = RectF(viewRect).apply {
            offset(dx, dy)
            inset(-blurRadius, -blurRadius)
        }
        drawShape(canvas, paint, rect)
    }

    protected abstract fun drawShape(canvas: Canvas, paint: Paint, rect: RectF)
}
