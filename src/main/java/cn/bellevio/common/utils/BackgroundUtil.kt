/*
 * Builds GradientDrawable backgrounds with rounded corners: a solid fill, a left-to-right
 * two-colour gradient, a stroke outline with or without a fill, and per-corner radii. Each call
 * returns a new drawable. Radius and stroke values are used as pixels, with no dp conversion.
 */
package cn.bellevio.common.utils

import android.graphics.drawable.GradientDrawable

object BackgroundUtil {
  fun getRoundImage(color: Int, radius: Int): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.setColor(color)
    drawable.cornerRadius = radius.toFloat()
    return drawable
  }

  fun getRoundImage(startcolor: Int, endcolor: Int, radius: Int): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.gradientType = GradientDrawable.LINEAR_GRADIENT
    drawable.orientation= GradientDrawable.Orientation.LEFT_RIGHT
    drawable.colors = intArrayOf(startcolor, endcolor)
    drawable.cornerRadius = radius.toFloat()
    return drawable
  }

  /**
   * With no setColor call the inside is not filled, so only the outline is drawn.
   */
  fun getRoundStrokeImage(storke: Int, color: Int, radius: Int): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.setStroke(storke, color)
    drawable.cornerRadius = radius.toFloat()
    return drawable
  }

  fun getRoundStrokeImage(storke: Int, strokeColor: Int, innerColor: Int, radius: Int): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.setStroke(storke, strokeColor)
    drawable.setColor(innerColor)
    drawable.cornerRadius = radius.toFloat()
    return drawable
  }

  fun getTopRoundImage(color: Int, array: FloatArray): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.setColor(color)
    // cornerRadii takes eight values, an x/y pair for each corner from top-left clockwise; e.g.
    // [r,r,r,r,0,0,0,0] rounds only the top corners.
    drawable.cornerRadii = array
    return drawable
  }
}
