/*
 * Builds outgoing IM messages of custom, text, voice or image type and returns each wrapped in an
 * ImMessageBizBuilder. Every create method makes a fresh ImMessage, attaches a body where the type
 * has one, stamps it through setDefault, and only then hands it to the builder. The result is also
 * kept in one shared field that each call overwrites, so a factory instance holds just the latest
 * message.
 */
package cn.bellevio.common.component.im.core

import cn.bellevio.common.component.im.core.messsage.Direct
import cn.bellevio.common.component.im.core.messsage.ImContentType
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.messsage.Status
import cn.bellevio.common.component.im.core.messsage.body.ImImageMessageBody
import cn.bellevio.common.component.im.core.messsage.body.ImTextMessageBody
import cn.bellevio.common.component.im.core.messsage.body.ImVoiceMessageBody

import java.io.File

/**
 * @description IM消息构造工厂
 */
class ImMessageFactory {

    /**
     * Reassigned by every create method before setDefault reads it, so no path here reads it
     * uninitialized.
     */
    private lateinit var message: ImMessage

    /**
     * Produces a CUSTOM message with no body, the same result as createGiftMessage.
     */
    fun createMessage(): ImMessageBizBuilder {
        message = ImMessage(ImContentType.CUSTOM)
        setDefault(message)
        return ImMessageBizBuilder(message)
    }

    fun createTxtMessage(content: String): ImMessageBizBuilder {
        message = ImMessage(ImContentType.TXT)
        message.body = ImTextMessageBody(content)
        setDefault(message)
        return ImMessageBizBuilder(message)
    }

    /**
     * 创建语音消息
     */
    fun createVoiceMessage(filePath: String, timeLength: Int): ImMessageBizBuilder {
        // The check runs before the field is reassigned, so a missing path throws and leaves the
        // previously created message in place.
        if (!File(filePath).exists()) {
            throw IllegalArgumentException("File:$filePath not exists")
        }
        message = ImMessage(ImContentType.VOICE)
        // timeLength is stored as given, with no range check, so zero or negative values pass
        // through.
        message.body = ImVoiceMessageBody(filePath, timeLength)
        setDefault(message)
        return ImMessageBizBuilder(message)
    }

    /**
     * 创建图片消息
     */
    fun createImageMessage(filePath: String, sendOriginalImage: Boolean): ImMessageBizBuilder {
        if (!File(filePath).exists()) {
            throw IllegalArgumentException("File:$filePath not exists")
        }
        message = ImMessage(ImContentType.IMAGE)
        // Unlike the voice body, the image body takes a File rather than the path string.
        val imageBody = ImImageMessageBody(File(filePath))
        //设置是否发送原图
        imageBody.sendOriginalImage = sendOriginalImage
        message.body = imageBody
        setDefault(message)
        return ImMessageBizBuilder(message)
    }

    /**
     * 创建礼物消息
     */
    fun createGiftMessage(): ImMessageBizBuilder {
        // Same as createMessage; no gift-specific data is set here.
        message = ImMessage(ImContentType.CUSTOM)
        setDefault(message)
        return ImMessageBizBuilder(message)
    }

    /**
     * Runs after the body is attached; msgTime records creation time in epoch milliseconds, not
     * send time.
     */
    private fun setDefault(imMessage: ImMessage) {
        imMessage.status = Status.CREATE
        imMessage.direct = Direct.SEND
        imMessage.msgTime = System.currentTimeMillis()
    }

}
