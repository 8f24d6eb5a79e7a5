/*
 * Exception for invalid messages, built with or without text.
 */
package cn.bellevio.common.component.im.core.exception

/**
 *@description: 转换消息是出现合法性错误
 **/
class ImMessageIllegalStateException: Exception{
    constructor() : super()

    constructor(msg:String) : super(msg)
}
