/*
 * Holds one chat message in an SDK-neutral form: ImMessageConvert fills most properties, and
 * MessageConverter records the source object in originalMessage. Most setters are internal, so
 * outside this module only status, messageStatusCallBack and localData can be changed directly.
 * When the source is a TIMMessage, updateLocalData keeps its custom string in step with localData.
 */
package cn.bellevio.common.component.im.core.messsage

import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.bibi.proto.ImChatType
import cn.bellevio.bibi.proto.ImData
import cn.bellevio.bibi.proto.ImToUserProfile
import cn.bellevio.bibi.proto.ImUserProfile
import cn.bellevio.common.component.im.core.ImMessageStatusCallBack
import cn.bellevio.common.component.im.core.messsage.body.ImMessageBody

import com.tencent.imsdk.TIMMessage

/**
 *@description: im message
 **/
class ImMessage() {

    var msgTime: Long = 0
        internal set

    var status: Status = Status.NONE

    var originalMessage: Any? = null
        internal set

    /**会话类型 */
    var imChatType: ImChatType = ImChatType.UNKNOWN
        internal set

    /**消息类型 */
    var imContentType: ImContentType = ImContentType.UNKNOWN
        internal set

    /** 消息ID */
    var msgId: String? = null
        internal set

    /** 消息方向  */
    var direct: Direct = Direct.NONE
        internal set

    var messageStatusCallBack: ImMessageStatusCallBack? = null

    var fromProfile: ImUserProfile? = null
        internal set

    /**to user profile */
    var toProfile: ImData.ToProfile<*>? = null
        internal set

    /**
     * Yields the target user name only when toProfile wraps an ImToUserProfile; any other profile
     * value, or no profile at all, gives null.
     */
    val toChatId: String? get() = toProfile?.let { (it.value as? ImToUserProfile)?.imUserName }

    /**bizType 可以为空 */
    var imBizType: ImBizType = ImBizType.UNKNOWN
        internal set

    /**可以为空 */
    var imBizData: ByteArray? = null
        internal set

    var body: ImMessageBody? = null
        internal set

    var localData: String? = null

    /**
     * JvmOverloads lets Java callers omit fromProfile; every other property keeps its default.
     */
    @JvmOverloads
    constructor(
        imContentType: ImContentType,
        fromProfile: ImUserProfile? = null,
    ):this() {
        this.imContentType = imContentType
        this.fromProfile = fromProfile
    }

    /**
     * For a TIMMessage source, this also writes the same string into the SDK message's custom
     * string; for other sources only localData changes.
     */
    fun updateLocalData(localData: String) {
        this.localData = localData
        (originalMessage as? TIMMessage)?.setCustomStr(localData)
    }

    val isFromTim: Boolean get() = originalMessage is TIMMessage


    override fun toString(): String {
        // imBizData is printed with contentToString so its bytes appear rather than the array
        // reference.
        return "ImMessage(msgTime=$msgTime, status=$status, imChatType=$imChatType, imContentType=$imContentType, msgId=$msgId, direct=$direct, messageStatusCallBack=$messageStatusCallBack, fromProfile=$fromProfile, toProfile=$toProfile, imBizType=$imBizType, imBizData=${imBizData?.contentToString()}, body=$body, localData=$localData)"
    }


}
