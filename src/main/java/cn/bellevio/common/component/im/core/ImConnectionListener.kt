package cn.bellevio.common.component.im.core

/**
 * IM连接监听接口
 */
interface ImConnectionListener {
    /**
     * 连接建立时调用
     */
    fun onConnected()

    /**
     * 当前连接中断时调用
     */
    fun onDisconnected(error: Int)
}
