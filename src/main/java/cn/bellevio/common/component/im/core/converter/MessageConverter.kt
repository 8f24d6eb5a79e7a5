/*
 * Pairs both conversion directions for one SDK type T. getImMessage also stores the source SDK
 * object in originalMessage, which ImMessage later checks for isFromTim and updateLocalData.
 */
package cn.bellevio.common.component.im.core.converter

import cn.bellevio.common.component.im.core.messsage.ImMessage

class MessageConverter<T>(
    private val imMessageConvert: ImMessageConvert<T>,
    private val sdkMessageConvert: SDKMessageConvert<T>
) {

    fun getSDKMessage(message: ImMessage) = sdkMessageConvert.convertToSDK(message)

    fun getImMessage(sdkMessage: T): ImMessage? {
        val message = imMessageConvert.convertToImMessage(sdkMessage)
        message?.originalMessage = sdkMessage
        return message
    }
}
