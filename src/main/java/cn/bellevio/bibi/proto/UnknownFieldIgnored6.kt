/*
 * Callable object whose invoke ignores the given field number and value.
 */
package cn.bellevio.bibi.proto

internal object UnknownFieldIgnored6 : (Int, Any) -> Unit {
    override operator fun invoke(number: Int, value: Any) {}
}
