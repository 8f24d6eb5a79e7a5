/*
 * Reports login outcome: success, or error code with optional message.
 */
package cn.bellevio.common.component.im.core

interface LoginCallBack {
    fun onSuccess()
    fun onError(code: Int, message: String?)
}
