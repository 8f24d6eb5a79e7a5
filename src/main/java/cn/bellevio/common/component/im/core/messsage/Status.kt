package cn.bellevio.common.component.im.core.messsage

/**
 *@description: 消息状态
 **/
enum class Status {
    /**
     * NONE is the status of a new ImMessage until a converter sets it.
     */
    NONE,

    /** 成功  */
    SUCCESS,

    /** 失败  */
    FAIL,

    /** 消息处理中，仅在发送的消息中可以得到  */
    INPROGRESS,

    /** 消息已创建，仅在发送消息中可以得到  */
    CREATE
}
