/*
 * Serializable data class that groups four values of independent types and gets data-class
 * equality and copy.
 */
package cn.bellevio.common.utils

import java.io.Serializable

data class Fourfold<A, B, C, D>(
        val first: A,
        val second: B,
        val third: C,
        val four: D
) : Serializable {

    // 输出形如 (first, second, third, four)
    override fun toString(): String = "($first, $second, $third, $four)"
}
