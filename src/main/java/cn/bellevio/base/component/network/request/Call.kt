/*
 * Lets a caller cancel a request it started without depending on the HTTP library's own call type.
 */
package cn.bellevio.base.component.network.request

interface Call {
    fun cancel()
}
