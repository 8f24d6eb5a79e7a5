/*
 * Reports a message operation's success, error code and text, or progress.
 */
package cn.bellevio.common.component.im.core

interface ImMessageStatusCallBack {
    fun onSuccess()
    fun onError(code: Int, error: String?)
    fun onProgress(progress: Int, status: String?)
}
