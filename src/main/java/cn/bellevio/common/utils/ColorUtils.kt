/*
 * Parses a colour string and adds a leading # when it is missing. An empty string gives white;
 * malformed text makes Color.parseColor throw IllegalArgumentException.
 */
package cn.bellevio.common.utils

import android.graphics.Color
import android.text.TextUtils

object ColorUtils{
    fun parseColor(color:String):Int {
        if (TextUtils.isEmpty(color)) {
            return Color.WHITE
        } else if (color.startsWith("#")) {
            return Color.parseColor(color)
        } else {
            return Color.parseColor("#$color")
        }
    }
}
