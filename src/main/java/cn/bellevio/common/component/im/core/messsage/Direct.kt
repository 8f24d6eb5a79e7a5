package cn.bellevio.common.component.im.core.messsage

/**
 * NONE is the direction of a new ImMessage until a converter sets it.
 */
enum class Direct {
    /** 尚未处理  */
    NONE,

    /** 发送  */
    SEND,

    /** 接收  */
    RECEIVE
}
