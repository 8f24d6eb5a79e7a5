package cn.bellevio.common.eventBus.im

import cn.bellevio.common.component.storage.database.bean.Conversation

/**
 * @Function: Im 通汛 更新监听事件
 */
data class ImConversationUpdateEvent(
    var conversations: MutableList<Conversation>
)
