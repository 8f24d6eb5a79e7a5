/*
 * Turns a received TIMMessage back into an ImMessage. convertToImMessage stores the header and
 * body elements in instance fields and then hands off to the base class. getImContentType, getBody
 * and getImData read those fields, so they rely on that call having set them first. Conversions on
 * one instance must therefore not overlap. The other getters read the TIMMessage directly.
 */
package cn.bellevio.common.component.im.thirdImLib.tencent

import android.util.Base64

import cn.bellevio.bibi.proto.ImData
import cn.bellevio.common.component.im.core.converter.ImMessageConvert
import cn.bellevio.common.component.im.core.messsage.Direct
import cn.bellevio.common.component.im.core.messsage.ImContentType
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.messsage.Status
import cn.bellevio.common.component.im.core.messsage.body.ImImageMessageBody
import cn.bellevio.common.component.im.core.messsage.body.ImMessageBody
import cn.bellevio.common.component.im.core.messsage.body.ImTextMessageBody
import cn.bellevio.common.component.im.core.messsage.body.ImVoiceMessageBody
import cn.bellevio.common.extend.protobuf.toObject

import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageStatus
import com.tencent.imsdk.TIMSoundElem
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack

import kotlin.text.Charsets

/**
 * TIMMessage转换
 */
class TimSDK2ImMessageConvert : ImMessageConvert<TIMMessage>() {
    private var headerElement: TIMCustomElem? = null
    private var bodyElement: TIMElem? = null

    override fun convertToImMessage(message: TIMMessage): ImMessage? {
        // The check passes when the message has exactly two elements or when element 0 is custom.
        // Conversion then continues only if element 0 really is a TIMCustomElem. For example, a
        // two-element message that starts with a text element passes the check but leaves the
        // header null, so it returns null.
        if (message.elementCount == 2 || message.getElement(0) is TIMCustomElem) {
            headerElement = message.getElement(0) as? TIMCustomElem
            bodyElement = message.getElement(1)
            if (headerElement != null) return super.convertToImMessage(message)
        }
        return null
    }

    override fun getMsgId(sdkMessage: TIMMessage) = sdkMessage.msgId

    /**
     * The SDK timestamp is in seconds and is scaled to milliseconds, so 1700 becomes 1700000.
     */
    override fun getMsgTime(sdkMessage: TIMMessage) = sdkMessage.timestamp() * 1000

    /**
     * Any SDK status other than these three maps to CREATE.
     */
    override fun getStatus(sdkMessage: TIMMessage) =
        when (sdkMessage.status()) {
            TIMMessageStatus.Sending -> Status.INPROGRESS
            TIMMessageStatus.SendSucc -> Status.SUCCESS
            TIMMessageStatus.SendFail -> Status.FAIL
            else -> Status.CREATE
        }

    override fun getDirect(sdkMessage: TIMMessage) = if (sdkMessage.isSelf) Direct.SEND else Direct.RECEIVE

    override fun getImContentType(sdkMessage: TIMMessage) =
        when (bodyElement) {
            null -> ImContentType.CUSTOM
            is TIMTextElem -> ImContentType.TXT
            is TIMImageElem -> ImContentType.IMAGE
            is TIMSoundElem -> ImContentType.VOICE
            else -> ImContentType.UNKNOWN
        }

    override fun getBody(sdkMessage: TIMMessage): ImMessageBody? {
        val body = bodyElement ?: return null
        if (body is TIMTextElem) {
            return ImTextMessageBody(body.text ?: "")
        } else if (body is TIMImageElem) {
            // The local path fills both fileName and localUrl. The remote URL comes only from the
            // first entry of imageList, if there is one.
            return ImImageMessageBody().apply {
                fileName = body.path
                localUrl = body.path
                if (body.imageList?.isNotEmpty() == true) {
                    remoteUrl = body.imageList[0].url
                }
            }
        } else if (body is TIMSoundElem) {
            return ImVoiceMessageBody().apply {
                fileName = body.uuid
                localUrl = body.path
                timeLength = body.duration.toInt()
                // The URL arrives through a callback, so remoteUrl may be set after this body has
                // already been returned. If the call fails, remoteUrl stays unset.
                body.getUrl(object : TIMValueCallBack<String> {
                    override fun onSuccess(voiceUrl: String) {
                        remoteUrl = voiceUrl
                    }

                    override fun onError(code: Int, desc: String) {
                    }
                })
            }
        }
        return null
    }

    /**
     * The header bytes are read as UTF-8 Base64 text, decoded, and parsed as ImData. A missing
     * header, a missing data field or any exception while parsing all give null.
     */
    override fun getImData(sdkMessage: TIMMessage): ImData? {
        try {
            headerElement?.data?.let {
                return ImData.toObject(Base64.decode(String(it, Charsets.UTF_8), Base64.NO_WRAP))
            }
        } catch (e: Exception) {
        }
        return null
    }
}
