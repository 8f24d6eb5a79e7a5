package cn.bellevio.message.component.chatmessage.localbean

/**
 * 这个类是本地的聊天界面实体类，用来给聊天界面用
 */
data class SendMessageBean(var isSendFailed:Boolean)
