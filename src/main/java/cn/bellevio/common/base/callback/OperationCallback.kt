/*
 * Reports an operation's outcome: plain success, or failure with a code and an optional message.
 */
package cn.bellevio.common.base.callback

interface OperationCallback {
    fun onSuccess()

    fun onFail(code: Int, msg: String?)
}
