package cn.bellevio.common.component.im.core.messsage.body

/**
 *@description: 消息body
 **/
interface ImMessageBody {
}
