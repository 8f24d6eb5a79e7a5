package cn.bellevio.common.component.im.core.messsage

/**
 *@description: 消息内容
 **/
enum class ImContentType {

    /** 文本消息  */
    TXT,

    /** 图片消息  */
    IMAGE,

    /** 视频消息  */
    VIDEO,

    /** 地理位置消息  */
    LOCATION,

    /** 语音消息  */
    VOICE,

    /** 文件消息  */
    FILE,

    /**自定义消息  */
    CUSTOM,

    /**
     * UNKNOWN is the default for an ImMessage built without a content type.
     */
    UNKNOWN
}
