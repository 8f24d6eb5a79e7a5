/*
 * Runs a block and silently discards any Exception it throws, while other Throwables still
 * propagate.
 */
package cn.bellevio.common.utils.safefunction

fun safeFun(t: () -> Unit) {
    try {
        t.invoke()
    } catch (e: Exception) {
    }
}
