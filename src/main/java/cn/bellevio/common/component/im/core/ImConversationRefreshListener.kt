package cn.bellevio.common.component.im.core

/**
 * 会话监听接口
 */
interface ImConversationRefreshListener {
    /**
     * 会话列表更新
     */
    fun onRefresh()
}
