/*
 * Builds an ImageSpan from a drawable resource. The drawable is sized to a square whose dp size is
 * converted to pixels.
 */
package cn.bellevio.common.utils.imgspan

import android.text.style.ImageSpan

import cn.bellevio.base.BaseApplication
import cn.bellevio.common.utils.DisPlayUtil

object ImageSpanUtil {

    fun createImageSpan(drawableId: Int, sizeDp: Int): ImageSpan {
        val sizePx: Int = DisPlayUtil.dp2px(sizeDp)
        val drawable = BaseApplication.instance.resources.getDrawable(drawableId)
        // Width and height both use sizePx, so the icon is always square.
        drawable.setBounds(0, 0, sizePx, sizePx)
        return CenteredImageSpan(drawable)
    }
}
