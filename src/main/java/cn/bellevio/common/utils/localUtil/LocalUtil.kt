/*
 * Returns the layout direction from the application's current resource configuration.
 */
package cn.bellevio.common.utils.localUtil

import cn.bellevio.base.BaseApplication

object LocalUtil {

    fun getLayoutDirection(): Int {
        val resources = BaseApplication.instance.resources
        val configuration = resources.configuration
        // The value is View.LAYOUT_DIRECTION_LTR or View.LAYOUT_DIRECTION_RTL.
        return configuration.layoutDirection
    }

}
