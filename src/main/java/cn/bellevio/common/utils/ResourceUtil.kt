/*
 * Resolves string resource ids via the shared BaseApplication instance, needing no caller Context.
 */
package cn.bellevio.common.utils

import cn.bellevio.base.BaseApplication

object ResourceUtil {
    fun getString(id: Int): String {
        return BaseApplication.instance.getString(id)
    }
}
