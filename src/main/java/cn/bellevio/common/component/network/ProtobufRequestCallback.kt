/*
 * Receives either a typed response on success or a code and message on failure.
 */
package cn.bellevio.common.component.network

interface ProtobufRequestCallback<T : Any> {
    fun onSuccess(response: T)

    fun onFailure(code: Int, msg: String)
}
