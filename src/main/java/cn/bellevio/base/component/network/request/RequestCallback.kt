/*
 * Receives the outcome of an asynchronous request: either the response body bytes, or an error
 * code with a message.
 */
package cn.bellevio.base.component.network.request

interface RequestCallback {
    fun onSuccess(response: ByteArray?)
    fun onFailure(code: Int, msg: String)
}
