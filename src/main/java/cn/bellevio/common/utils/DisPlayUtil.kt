/*
 * Converts between px and dp or sp using the application's display metrics. Each result is rounded
 * by adding 0.5 and then truncating to Int.
 */
package cn.bellevio.common.utils

import cn.bellevio.base.BaseApplication

/**
 * Converts device independent pixel to size, contain two ways.
 */
object DisPlayUtil {

  fun px2dp(px: Int): Int {
    val scale = BaseApplication.instance.resources.displayMetrics.density
    // Example: at density 3.0, 100 px gives 33.33+0.5=33.83, truncated to 33.
    return (px / scale + 0.5f).toInt()
  }

  fun dp2px(dp: Int): Int {
    val scale = BaseApplication.instance.resources.displayMetrics.density
    // Example: at density 2.75, 10 dp gives 27.5+0.5=28.
    return (dp * scale + 0.5f).toInt()
  }

  fun px2sp(px: Int): Int {
    val fontScale = BaseApplication.instance.resources.displayMetrics.scaledDensity
    return (px / fontScale + 0.5f).toInt()
  }

  fun sp2px(sp: Int): Int {
    val fontScale = BaseApplication.instance.resources.displayMetrics.scaledDensity
    return (sp * fontScale + 0.5f).toInt()
  }
}
