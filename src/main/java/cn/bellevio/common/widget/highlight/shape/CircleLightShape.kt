package cn.bellevio.common.widget.highlight.shape

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

/** A circle round the view's centre through its farther edge. */
class CircleLightShape(dx: Float, dy: Float, blurRadius: Float) : LightShape(dx, dy, blurRadius) {

    override fun drawShape(canvas: Canvas, paint: Paint, rect: RectF) {
        canvas.drawCircle(rect.centerX(), rect.centerY(), maxOf(rect.width(), rect.height()) / 2, paint)
    }
}
