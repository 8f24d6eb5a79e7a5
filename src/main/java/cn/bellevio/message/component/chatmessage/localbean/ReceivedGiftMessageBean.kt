/*
 * Local state pairing a boolean flag with a long timestamp, both mutable.
 */
package cn.bellevio.message.component.chatmessage.localbean

data class ReceivedGiftMessageBean(
    var isThanked:Boolean,//是否道谢了
    var messageTime:Long//发送消息的时间
)
