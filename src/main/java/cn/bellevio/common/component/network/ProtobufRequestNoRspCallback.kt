/*
 * Reports success with no response body, or failure with a code and message.
 */
package cn.bellevio.common.component.network

interface ProtobufRequestNoRspCallback {
    fun onSuccess()

    fun onFailure(code: Int, msg: String)
}
