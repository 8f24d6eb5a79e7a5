package cn.bellevio.common.eventBus.im

import cn.bellevio.common.component.im.core.messsage.ImMessage

/**
 * @Function: Im 消息接收事件
 */
data class ImMessageReceiveEvent(
    var imMessage: ImMessage
)
