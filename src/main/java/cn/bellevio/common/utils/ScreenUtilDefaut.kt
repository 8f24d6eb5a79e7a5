package cn.bellevio.common.utils

import cn.bellevio.base.BaseApplication

/**
 * dp to px for fractional dp values; DisPlayUtil takes whole dp.
 */
object ScreenUtilDefaut {

    /**
     * Rounds to nearest: 9.5 dp at density 2.0 gives 19 px.
     */
    fun dp2px(dp: Float): Int {
        val scale = BaseApplication.instance.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }
}
