package cn.bellevio.common.component.im.core

/**
 * Reports the result of deleting one message; success returns its msgId.
 */
interface DeleteMessageCallback {
    /**
     * 删除消息完毕回调
     * @param msgId 消息id
     */
    fun onSuccess(msgId: String?)

    /**
     * 删除消息错误回调
     * @param errorCode 错误码
     * @param errorMsg 消息错误信息
     */
    fun onError(errorCode: Int, errorMsg: String?)
}
