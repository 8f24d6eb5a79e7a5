/*
 * Reports logout outcome: success, or error code with optional message.
 */
package cn.bellevio.common.component.im.core

/**
 * @description 退出登录回调
 */
interface LogoutCallBack {
    fun onSuccess()
    fun onError(code: Int, message: String?)
}
