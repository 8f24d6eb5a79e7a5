/*
 * Rounded-rectangle hole; LightShape.draw has already moved and grown the rect before this shape
 * rounds it.
 */
package cn.bellevio.common.widget.highlight.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/** A rounded rectangle with corner radii rx, ry. */
class RectLightShape(dx: Float, dy: Float, blurRadius: Float, private val rx: Float, private val ry: Float) :
    LightShape(dx, dy, blurRadius) {

    override fun drawShape(canvas: Canvas, paint: Paint, rect: RectF) {
        // Radii of zero give square corners.
        canvas.drawRoundRect(rect, rx, ry, paint)
    }
}
