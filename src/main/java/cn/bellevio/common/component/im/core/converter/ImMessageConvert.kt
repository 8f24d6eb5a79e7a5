/*
 * Turns an SDK message of type T into the shared ImMessage form. convertToImMessage fills the
 * fields in a fixed order: id, time, status and direction come from the abstract getters first,
 * then the ImData-derived chat, profile and business fields, and last the body and content type.
 * Each subclass supplies these getters for its own SDK.
 */
package cn.bellevio.common.component.im.core.converter

import cn.bellevio.bibi.proto.ImData
import cn.bellevio.common.component.im.core.messsage.Direct
import cn.bellevio.common.component.im.core.messsage.ImContentType
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.messsage.Status
import cn.bellevio.common.component.im.core.messsage.body.ImMessageBody

abstract class ImMessageConvert<T>() {

    open fun convertToImMessage(message: T): ImMessage? {
        val imMessage = ImMessage()
        imMessage.msgId = getMsgId(message)
        imMessage.msgTime = getMsgTime(message)
        imMessage.status = getStatus(message)
        imMessage.direct = getDirect(message)

        // If getImData returns null, the partly filled message is dropped and null is returned. In
        // that case getBody and getImContentType are never called.
        val imData = getImData(message) ?: return null

        imMessage.imChatType = imData.imChatType
        imMessage.fromProfile = imData.fromImUserProfile
        imMessage.toProfile = imData.toProfile
        imMessage.imBizType = imData.imBizType
        imMessage.imBizData = imData.imBizData.array

        imMessage.body = getBody(message)
        imMessage.imContentType = getImContentType(message)

        return imMessage
    }

    abstract fun getMsgId(sdkMessage: T): String?
    abstract fun getStatus(sdkMessage: T): Status
    abstract fun getDirect(sdkMessage: T): Direct
    abstract fun getMsgTime(sdkMessage: T): Long
    abstract fun getImData(sdkMessage: T): ImData?

    abstract fun getBody(sdkMessage: T): ImMessageBody?
    abstract fun getImContentType(sdkMessage: T): ImContentType

}
