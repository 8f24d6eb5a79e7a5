/*
 * Adapts the Tencent IM SDK to the app's ImService interface. initSDK must run before anything
 * else, because every other method goes through the TIMManager or TIMGroupManager singletons. The
 * connection and conversation listeners are both set on one shared userConfig, which is then
 * applied to TIMManager. Incoming SDK messages pass through messageConverter to become ImMessage
 * objects, and sendMessage converts in the other direction. A successful login also fetches the
 * group list, and cb quits every chat room in it. Local history, read state and unread counts are
 * delegated to dataBaseHelper, with a null peer replaced by an empty string.
 */
package cn.bellevio.common.component.im.thirdImLib.tencent

import android.content.Context

import cn.bellevio.bibi.proto.ImChatType
import cn.bellevio.bibi.proto.ImToUserProfile
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.im.core.DeleteMessageCallback
import cn.bellevio.common.component.im.core.ImConfig
import cn.bellevio.common.component.im.core.ImConnectionListener
import cn.bellevio.common.component.im.core.ImConversationRefreshListener
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.im.core.ImMessageListener
import cn.bellevio.common.component.im.core.ImService
import cn.bellevio.common.component.im.core.JoinChatRoomCallBack
import cn.bellevio.common.component.im.core.LoadMessageCallback
import cn.bellevio.common.component.im.core.LoginCallBack
import cn.bellevio.common.component.im.core.LogoutCallBack
import cn.bellevio.common.component.im.core.converter.MessageConverter
import cn.bellevio.common.component.im.core.messsage.ImContentType
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.messsage.Status
import cn.bellevio.common.component.im.core.messsage.body.ImImageMessageBody
import cn.bellevio.common.component.im.core.messsage.body.ImVoiceMessageBody
import cn.bellevio.common.component.im.core.utils.ImLogUtil
import cn.bellevio.common.component.im.thirdImLib.tencent.TimError.Companion.USER_ALREADY_LOGIN
import cn.bellevio.common.component.im.thirdImLib.tencent.TimError.Companion.USER_LOGIN_ANOTHER_DEVICE
import cn.bellevio.common.component.im.thirdImLib.tencent.TimError.Companion.USER_NOT_LOGIN_FAILED
import cn.bellevio.common.component.im.thirdImLib.tencent.model.TimDataBaseHelper
import cn.bellevio.common.component.log.LogToFile

import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConnListener
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMRefreshListener
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.imsdk.TIMSoundElem
import com.tencent.imsdk.TIMUserConfig
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.group.TIMGroupBaseInfo

import org.json.JSONObject

class TImServices : ImService {


    private var isMainService: Boolean = false
    private val tag: String = ImManager.IM_TAG + " tencentIm"

    /**
     * Shared by addConnectionListener and addConversationRefreshListener. Each sets its own
     * listener on this same object and then re-applies it, so registering one listener keeps the
     * one set earlier.
     */
    private val userConfig = TIMUserConfig()


    /**
     * Pairs the SDK-to-app converter with the app-to-SDK converter. The same instance is handed to
     * dataBaseHelper, so live messages and stored messages are converted the same way.
     */
    private val messageConverter: MessageConverter<TIMMessage>
            = MessageConverter(TimSDK2ImMessageConvert(), TimIm2SDKMessageConvert())

    private val dataBaseHelper = TimDataBaseHelper(messageConverter)

    /**
     * 初始化sdk
     */
    override fun initSDK(context: Context, imConfig: ImConfig?, isDebug: Boolean) {
        ImLogUtil.isDebug = isDebug
        ImLogUtil.e(tag, "initSDK: ${imConfig?.timAppId ?: 0}")
        // A missing config or app id falls back to 0 in both the log line and the SDK config.
        val config = TIMSdkConfig(imConfig?.timAppId?:0)
        TIMManager.getInstance().init(context, config)
    }

    override fun setMainServices(isMain: Boolean) {
        this.isMainService = isMain
    }

    override fun clearLocalMessage(
        chatType: ImChatType,
        peer: String?,
        callback: DeleteMessageCallback?
    ) {
        // Passes the call to the ImService default and does not use dataBaseHelper, unlike
        // deleteLocalMessage below.
        super.clearLocalMessage(chatType, peer, callback)
    }

    override fun addConnectionListener(listener: ImConnectionListener) {
        ImLogUtil.e(tag, "addConnectionListener")
        userConfig.setConnectionListener(object :TIMConnListener {
            override fun onConnected() {
                ImLogUtil.e(tag, "onConnected")
                listener.onConnected()
            }

            override fun onWifiNeedAuth(name: String?) {
                ImLogUtil.e(tag, "onWifiNeedAuth")
            }

            override fun onDisconnected(code: Int, desc: String?) {
                //断开连接回调
                if (code == USER_LOGIN_ANOTHER_DEVICE) {
                    listener.onDisconnected(206)
                } else {
                    listener.onDisconnected(code)
                }
                ImLogUtil.e(tag, "onDisconnected errorCode $code" + "  $desc" + " ------${TIMManager.getInstance().loginUser}")
                // Every disconnect is also sent to analytics, with the SDK code as a string and
                // the raw description.
                SensorsDataModel.track("tencentDisconnect", JSONObject().apply {
                    put("errorCode", code.toString())
                    put("msg", desc)

                })

            }

        })
        // The listener only takes effect once the config is applied to TIMManager, so this call
        // must come after setConnectionListener.
        TIMManager.getInstance().setUserConfig(userConfig)
    }

    override fun addConversationRefreshListener(listener: ImConversationRefreshListener) {
        userConfig.setRefreshListener(object : TIMRefreshListener {
            override fun onRefresh() {
                // 会话刷新回调
            }

            // Only C2C conversations that have a last message are converted. A null list and group
            // conversations are skipped, and nothing here reaches the
            // ImConversationRefreshListener.
            override fun onRefreshConversation(i: MutableList<TIMConversation>?) {
                // 会话刷新回调
                if (i != null) {
                    for (conversation in i) {
                        if (conversation.type == TIMConversationType.C2C) {
                            val message: TIMMessage? = conversation.lastMsg
                            if (message != null) {
                                messageConverter.getImMessage(message)
                            }
                        }
                    }
                }

            }

        })
        TIMManager.getInstance().setUserConfig(userConfig)
    }

    override fun addMessageListener(listener: ImMessageListener) {
        TIMManager.getInstance().addMessageListener(object : TIMMessageListener{
            // Each message is converted on its own, so an exception drops only that message. Null
            // results and those with content type UNKNOWN are also dropped. The listener is called
            // once per batch, and only if at least one message survives. For example, a batch of
            // three with one UNKNOWN delivers two.
            override fun onNewMessages(p0: MutableList<TIMMessage>): Boolean {
                val messageList: MutableList<ImMessage> = mutableListOf()
                p0.forEach { message ->
                    try{
                        val imMessage = messageConverter.getImMessage(message)
                        ImLogUtil.e(tag, ("addMessageListener ${imMessage}"))
                        if (imMessage != null) {
                            if(imMessage.imContentType !== ImContentType.UNKNOWN){
                                messageList.add(imMessage)
                            }
                        }
                    }catch (e:Exception){
                        ImLogUtil.e(tag, "messageConverter error $message")
                    }
                }
                if(messageList.isNotEmpty()){
                    listener.onMessageReceived(messageList)
                }
                return true
            }

        })
    }

    /**
     * On success the caller is notified first, and then the group list is requested with cb. Error
     * 7501 (already logged in) is reported as 200, and all other codes are reported as they are.
     */
    override fun login(chatName: String, chatPwd: String, callBack: LoginCallBack?) {
        ImLogUtil.e(tag, "login ${chatName}")
        TIMManager.getInstance().login(chatName, chatPwd, object : TIMCallBack {
            override fun onSuccess() {
                ImLogUtil.e(tag, "login onSuccess")
                    callBack?.onSuccess()
                // cb is a property initialised at construction, so it exists by the time this
                // callback fires, even though it is declared further down.
                TIMGroupManager.getInstance().getGroupList(cb);
            }

            override fun onError(i: Int, s: String?) {
                ImLogUtil.e(tag, "login onError errorCode $i" + "  $s")
                if (i == USER_ALREADY_LOGIN) {
                        callBack?.onError(200, s)
                } else {
                        callBack?.onError(i, s)
                }
            }

        })
    }

    override fun logOut() {
        // Logs out without a callback, so the result of this overload is never observed.
        TIMManager.getInstance().logout(null)
    }

    override fun logOut(callBack: LogoutCallBack) {

        TIMManager.getInstance().logout(object : TIMCallBack {
            override fun onSuccess() {
                ImLogUtil.e(tag, "logOut onSuccess")
                    callBack.onSuccess()
            }

            override fun onError(i: Int, s: String?) {
                ImLogUtil.e(tag, "logOut onError errorCode $i" + "  $s")
                // Error 6014 (not logged in) is reported to the caller as 212, and all other codes
                // are reported as they are.
                if (i == USER_NOT_LOGIN_FAILED) {
                        callBack?.onError(212,s)
                } else {
                        callBack?.onError(i,s)
                }
            }

        })
    }

    override fun getCurrentUser(): String? {
        return TIMManager.getInstance().loginUser
    }

    override fun sendMessage(message: ImMessage) {
        // A message that already wraps a TIMMessage is sent as that object, which lets a resend
        // reuse it. Otherwise a new SDK message is built from the ImMessage.
        val timMessage: TIMMessage? = if (message.originalMessage is TIMMessage) {
            message.originalMessage as TIMMessage
        } else {
            messageConverter.getSDKMessage(message)
        }
        var conversation: TIMConversation? = null
        // Only single chats are handled. For any other chat type nothing is sent and the status is
        // left unchanged.
        if (message.imChatType == ImChatType.SINGLE) {
            // The !! throws if toProfile is null. The C2C conversation is opened only when the
            // value is an ImToUserProfile, and its imUserName is used as the peer.
            val value = message.toProfile!!.value
            if (value is ImToUserProfile) {
                conversation = TIMManager.getInstance().getConversation(
                    TIMConversationType.C2C, value.imUserName
                )
            }
            message.status = Status.INPROGRESS
            timMessage?.apply {
                val callback: TIMValueCallBack<TIMMessage> = object : TIMValueCallBack<TIMMessage> {
                    override fun onSuccess(p0: TIMMessage?) {
                        ImLogUtil.e(tag, "sendMessage onSuccess")
                        // The loop keeps the last non-custom element. Elements [Image, Custom]
                        // yield the Image, and [Custom, Sound] yield the Sound. Only image and
                        // sound elements replace message.body with server-side details.
                        if (p0 != null && p0.elementCount > 0) {
                            var element: TIMElem? = null
                            val count = p0.elementCount
                            for (i in 0 until count) {
                                val e = p0.getElement(i)
                                if (e !is TIMCustomElem) {
                                    element = e
                                }
                            }
                            if (element != null) {
                                if (element is TIMImageElem) {
                                    val image = ImImageMessageBody()
                                    element.apply {
                                        // The uuid and remote url come from the first entry of
                                        // imageList, and the local path comes from the element
                                        // itself.
                                        image.fileName = this.imageList[0].uuid
                                        image.localUrl = this.path
                                        image.remoteUrl = this.imageList[0].url
                                        message.body = image
                                    }
                                } else if (element is TIMSoundElem) {
                                    val voice = ImVoiceMessageBody()
                                    element.apply {
                                        voice.fileName = this.uuid
                                        voice.localUrl = this.path
                                        voice.timeLength = this.duration.toInt()
                                        // getUrl is asynchronous, so remoteUrl is filled in only
                                        // when it answers. That may be after message.body is set
                                        // and after messageStatusCallBack.onSuccess has run. A
                                        // failed lookup leaves remoteUrl unset.
                                        getUrl(object : TIMValueCallBack<String> {
                                            override fun onSuccess(s: String?) {
                                                voice.remoteUrl = s
                                            }

                                            override fun onError(i: Int, s: String?) {
                                            }
                                        })
                                    }
                                    message.body = voice
                                }
                            }
                        }
                        // Success is recorded whatever the element type, including when no body
                        // was replaced.
                        message.status = Status.SUCCESS
                        message.messageStatusCallBack?.onSuccess()
                    }

                    override fun onError(i: Int, s: String?) {
                        ImLogUtil.e(tag, "sendMessage $tag:$s")
                        LogToFile.d(LogToFile.LOG_TO_FILE_TAG_IM,"im send message fial: $s")
                        message.status = Status.FAIL
                        // The caller receives the SDK code unchanged, with "tencent " prefixed to
                        // the description. The same failure is also written to the file log and to
                        // analytics.
                        message.messageStatusCallBack?.onError(i, "tencent $s")

                        SensorsDataModel.track("tencentSendMsgError", JSONObject().apply {
                            put("errorCode", i.toString())
                            put("msg", s)

                        })
                    }
                }
                conversation?.sendMessage(this, callback)
            }
        }
    }

    /**
     * Runs after each successful login. For every group whose type is exactly "ChatRoom", it calls
     * leaveChatRoom. Groups of other types are only logged.
     */
    private var cb: TIMValueCallBack<MutableList<TIMGroupBaseInfo>> = object : TIMValueCallBack<MutableList<TIMGroupBaseInfo>> {
        override fun onError(code: Int, desc: String) {
            ImLogUtil.e(tag, ("get group list failed: $code desc"))
        }

        override fun onSuccess(timGroupInfos: MutableList<TIMGroupBaseInfo>) {
            ImLogUtil.d(tag, ("get group list succ"))
            for (info in timGroupInfos) {
                ImLogUtil.d(tag, ("group id: ${info.groupId} group name: ${info.groupName} group type: ${info.groupType}"))
                if (info.groupType == "ChatRoom") {
                    val groupId = info.groupId
                    leaveChatRoom(groupId)
                }
            }
        }

    }


    override fun joinChatRoom(roomId: String, callBack: JoinChatRoomCallBack?) {
        ImLogUtil.e(tag, ("joinChatRoom $roomId"))
        // Requests to join with no application message, passed as null.
        TIMGroupManager.getInstance().applyJoinGroup(roomId, null, object : TIMCallBack {
            override fun onSuccess() {
                ImLogUtil.e(tag, "joinChatRoom onSuccess")

            callBack?.onSuccess()
            }
            override fun onError(code: Int, desc: String?) {
                ImLogUtil.e(tag, ("joinChatRoom onError error $code  $desc"))
                // already a member of the room counts as success
                if (10013 == code) {
                    callBack?.onSuccess()
                } else {
                    // Every code other than 10013 is forwarded unchanged, with the service tag
                    // prefixed to the description.
                    callBack?.onError(code, tag + " " + desc)
                }

            }

        })

    }

    override fun leaveChatRoom(roomId: String) {

        ImLogUtil.e(tag, ("leaveChatRoom $roomId"))
        // Both outcomes are only logged, and no caller is told whether the quit succeeded.
        TIMGroupManager.getInstance().quitGroup(roomId, object : TIMCallBack {
            override fun onSuccess() {
                ImLogUtil.e(tag, "leaveChatRoom onSuccess")

            }

            override fun onError(i: Int, s: String?) {
                ImLogUtil.e(tag, ("leaveChatRoom onError errorCode $i  $s"))
            }

        })
    }

    override fun asyncChatData(imMessage: ImMessage, realPeer: String?) {
        // Passes the message and the optional real peer straight to dataBaseHelper.transfer.
        dataBaseHelper.transfer(imMessage,realPeer)
    }

    override fun setConversationRead(peer: String?, chatType: ImChatType) {
        dataBaseHelper.setConversationRead(peer ?: "",chatType)
    }

    override fun getLocalMessage(
        chatType: ImChatType,
        peer: String?,
        locationMessage: ImMessage?,
        count: Int,
        callback: LoadMessageCallback?
    ) {
        dataBaseHelper.getLocalMessage(
            chatType,
            peer ?: "",
            locationMessage?.originalMessage as? TIMMessage?,
            count,
            callback
        )
    }

    override fun getLastMessage(chatType: ImChatType, peer: String?): ImMessage? {
        return dataBaseHelper.getLastMessage(chatType, peer ?: "")
    }

    override fun getUnReadCount(chatType: ImChatType, peer: String?): Long {
        return dataBaseHelper.getUnReadCount(chatType, peer ?: "")
    }

    override fun deleteLocalMessage(
        chatType: ImChatType,
        peer: String?,
        callback: DeleteMessageCallback?
    ) {
        dataBaseHelper.deleteLocalMessage(chatType, peer ?: "", callback)
    }

    override fun setAllConversationRead() {
        dataBaseHelper.setAllConversationRead()
    }

    override fun ackMessageRead(message: ImMessage) {
    }

    override fun ackMessageRead(to: String, messageId: String) {

    }

    override fun removeUserFromBlackList(userChatName: String?) {
    }

    /**
     * Returns null rather than an empty list, so callers must handle null.
     */
    override fun getBlackListFromServer(): MutableList<String>? {
        return null
    }

    override fun getJoinedGroupsFromServer() {
    }

    /**
     * Always returns false, whatever the current login state.
     */
    override fun isLoggedInBefore(): Boolean {
        return false
    }

    override fun asyncIOSNick(userName: String) {

    }
}
