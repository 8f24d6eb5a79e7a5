/*
 * Turns an app ImMessage into a Tencent TIMMessage. The first element is a custom header that
 * carries the message's ImData as protobuf bytes, Base64-encoded. An optional second element holds
 * the body and is chosen by the content type. The SDK message's id is written back into the
 * ImMessage so both refer to the same message.
 */
package cn.bellevio.common.component.im.thirdImLib.tencent

import android.util.Base64

import cn.bellevio.bibi.proto.ImData
import cn.bellevio.common.component.im.core.converter.SDKMessageConvert
import cn.bellevio.common.component.im.core.exception.ImMessageIllegalStateException
import cn.bellevio.common.component.im.core.messsage.ImContentType
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.messsage.body.ImImageMessageBody
import cn.bellevio.common.component.im.core.messsage.body.ImTextMessageBody
import cn.bellevio.common.component.im.core.messsage.body.ImVoiceMessageBody
import cn.bellevio.common.extend.protobuf.toBytes

import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMSoundElem
import com.tencent.imsdk.TIMTextElem

import pbandk.ByteArr

/**
 * TIMMessage转换
 */
class TimIm2SDKMessageConvert : SDKMessageConvert<TIMMessage> {

    /**
     * sdk的消息
     */
    override fun convertToSDK(message: ImMessage): TIMMessage {
        val customElem = TIMCustomElem()
        // The header is stored as Base64 text with no line wrapping, then as bytes.
        // TimSDK2ImMessageConvert.getImData reverses this to rebuild the ImData.
        customElem.data = Base64.encodeToString(
            message.run {
                // A null imBizData becomes an empty ByteArr, so the field is always set in the
                // header.
                ImData(imChatType, imBizType, imBizData?.let { ByteArr(it) } ?: ByteArr.empty, fromProfile, toProfile)
            }.toBytes(), Base64.NO_WRAP).toByteArray()

        // 其它消息体
        var bodyElement: TIMElem? = null
        // TXT, IMAGE and VOICE each add one body element. Any other content type adds nothing, so
        // the message carries only the header.
        when (message.imContentType) {
            ImContentType.TXT -> {
                // If the body is not of the class that the content type requires, the conversion
                // throws instead of sending a mismatched element.
                val txtBody = message.body as? ImTextMessageBody
                    ?: throw ImMessageIllegalStateException("txt message body parse error")
                bodyElement = TIMTextElem().apply {
                    text = txtBody.message
                }
            }
            ImContentType.IMAGE -> {
                val imageBody = message.body as? ImImageMessageBody
                    ?: throw ImMessageIllegalStateException("Image message body parse error")
                bodyElement = TIMImageElem().apply {
                    path = imageBody.localUrl;
                }
            }
            ImContentType.VOICE -> {
                //语音消息
                val voiceBody = message.body as? ImVoiceMessageBody?:throw ImMessageIllegalStateException("Image message body parse error")
                bodyElement = TIMSoundElem().apply {
                    path = voiceBody.localUrl
                    // The SDK duration is a Long, so the Int timeLength is widened, for example 15
                    // becomes 15L.
                    duration = voiceBody.timeLength.toLong();
                }
            }
            else -> {
                // 其它类型消息忽略
            }
        }

        val tmessage = TIMMessage()
        // The header must be added first: the receiving converter reads element 0 as the header
        // and element 1 as the body.
        tmessage.addElement(customElem);
        bodyElement?.let { tmessage.addElement(bodyElement) }

        // Copying the SDK-assigned id back lets the caller match its ImMessage to the TIMMessage
        // that is sent.
        message.msgId = tmessage.msgId
        return tmessage
    }
}
