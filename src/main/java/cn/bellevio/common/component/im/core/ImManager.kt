/*
 * Acts as the app-wide IM facade: a lazily created singleton that forwards ImService calls to a
 * single TImServices backend, keeps its own ConversationModel in step, and pushes conversation and
 * message events through ImEventDeliver. init must run first; it builds the backend, and initSDK
 * then registers a listener that folds incoming messages into the conversation model before
 * redelivering them. Send, read, delete and clear calls change the local model alongside the
 * backend call, and all but deleteLocalMessage then publish the full conversation list. A suspend
 * login wraps the callback login for coroutine callers and records timing and failure analytics.
 */
package cn.bellevio.common.component.im.core

import android.content.Context

import cn.bellevio.bibi.proto.ImChatType
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.im.core.conversation.ConversationModel
import cn.bellevio.common.component.im.core.exception.ImException
import cn.bellevio.common.component.im.core.exception.ImNotInitException
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.utils.getConversationId
import cn.bellevio.common.component.im.core.utils.ImResourcePathUtil
import cn.bellevio.common.component.im.deliver.ImEventDeliver
import cn.bellevio.common.component.im.thirdImLib.tencent.TImServices
import cn.bellevio.common.component.log.LogToFile

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONObject

/**
 * Every backend call goes through mImService?., so before init these calls do nothing and the
 * getters return null, false or 0.
 */
class ImManager private constructor() : ImService {


    enum class ImType(val type: Int) {
        IM_TYPE_HX(1),
        IM_TYPE_TIM(2)
    }


    companion object {
        private var sInstance: ImManager? = null
        var IM_TAG = "im"
            private set

        @get:JvmName("instance")
        val instance: ImManager
            get() = getInstance()

        @JvmStatic
        @Synchronized
        fun getInstance(): ImManager {
            // getSInstance either returns a non-null instance or throws, so this !! does not fail.
            return getSInstance()!!
        }

        private fun getSInstance(): ImManager? {
            // The first call creates the instance without initializing it so the caller can then
            // run init; any later call while mIsInit is still false throws ImNotInitException.
            if (sInstance == null) {
                sInstance = ImManager()
            } else if (!sInstance!!.mIsInit) {
                throw ImNotInitException("ImManager not init")
            }
            return sInstance
        }
    }

    private var context: Context? = null
    /**
     * Set by init; getSInstance checks it on every call after the first.
     */
    var mIsInit = false
    private var mImService: ImService? = null
    val conversationModel: ConversationModel = ConversationModel()
    private val imEventDeliver = ImEventDeliver()
    private var mainServiceType = ImType.IM_TYPE_TIM

    fun init(context: Context, imType: ImType, imConfig: ImConfig?, isDebug: Boolean) {
        mIsInit = true
        mainServiceType = ImType.IM_TYPE_TIM
        // The backend must exist before initSDK, which only delegates to it and registers its
        // listener on it.
        mImService = TImServices()
        mImService?.setMainServices(true)
        this.context = context
        initSDK(context, imConfig, isDebug)
        // Resource dirs are created here only when the backend already reports a current user;
        // otherwise login creates them for the given chat name.
        if (getCurrentUser() != null) {
            ImResourcePathUtil.getInstance().initDirs("im", getCurrentUser(), context)
        }
    }


    override fun initSDK(context: Context, imConfig: ImConfig?, isDebug: Boolean) {
        mImService?.initSDK(context, imConfig, isDebug)
        mImService?.addMessageListener(object : ImMessageListener {
            override fun onMessageReceived(messages: List<ImMessage>) {
                if (messages.size == 1) {
                    imEventDeliver.onConversationUpdate(conversationModel.update(messages[0]))
                    imEventDeliver.onMessageReceived(messages[0])
                } else {
                    // 按会话去重, 每个会话只保留最后一条消息用于更新会话
                    val map: MutableMap<String, ImMessage> = mutableMapOf()
                    messages.forEach {
                        // In a batch such as [A1, B1, A2], all three are delivered, the map ends
                        // as {A: A2, B: B1}, and the model is updated with two messages; a message
                        // with no conversation id is neither delivered nor used.
                        val imChatId = getConversationId(it) ?: return@forEach
                        map[imChatId] = it
                        imEventDeliver.onMessageReceived(it)
                    }
                    imEventDeliver.onConversationUpdate(conversationModel.update(map.values.toList()))
                }
            }
        })
    }

    /**
     * The main-service flag is set on the backend in init, so the facade ignores it.
     */
    override fun setMainServices(isMain: Boolean) {
        // nothing
    }

    override fun addConnectionListener(listener: ImConnectionListener) {
        mImService?.addConnectionListener(listener)
    }

    override fun addConversationRefreshListener(listener: ImConversationRefreshListener) {
        mImService?.addConversationRefreshListener(listener)
    }

    override fun addMessageListener(listener: ImMessageListener) {
        mImService?.addMessageListener(listener)
    }

    override fun login(chatName: String, chatPwd: String, callBack: LoginCallBack?) {
        mImService?.login(chatName, chatPwd, callBack)
        // context is set only by init, so a login before init skips creating the dirs.
        context?.run {
            ImResourcePathUtil.getInstance().initDirs("im", chatName, this)
        }
    }

    /**
     * 挂起式登录IM, 返回是否成功以及对应的说明
     * @param chatName String
     * @param chatPwd String
     */
    suspend fun login(chatName: String, chatPwd: String):Pair<Boolean,String> {
        return suspendCancellableCoroutine { continuation ->
            // 记录IM登录的开始时间
            val startTime = System.currentTimeMillis()
            login(
                chatName, chatPwd, object : LoginCallBack {

                    override fun onSuccess() {
                        LogToFile.d(LogToFile.LOG_TO_FILE_TAG_IM, "im login success")
                        // IM登录成功, 根据登录耗时是否超过60秒分别打点
                        val currentTime = System.currentTimeMillis()
                        val costTime = currentTime - startTime
                        // The check is strict: a cost of exactly 60000 ms is tracked as less than
                        // 60s, while 60001 ms counts as more.
                        if (costTime - 60000 > 0) {
                            SensorsDataModel.track("im_login_cost_time_more_than_60s")
                        }else{
                            SensorsDataModel.track("im_login_cost_time_less_than_60s")
                        }
                        // After the first resume isActive becomes false, so this guard stops a
                        // second callback or a cancelled caller from being resumed.
                        if (continuation.isActive && !continuation.isCancelled) {
                            continuation.resume(Pair(true,"success"))
                        }
                    }

                    override fun onError(code: Int, message: String?) {
                        LogToFile.d(LogToFile.LOG_TO_FILE_TAG_IM, "im login fail: $message")
                        // IM登录失败, 打点
                        val properties = JSONObject()
                        // IM登录返回码
                        properties.put("errorCode", code)
                        properties.put("msg", message ?: "unknown error")
                        // 发送 im_failed 埋点
                        SensorsDataModel.track("im_failed", properties)
                        if (continuation.isActive && !continuation.isCancelled) {
                            // A null error message is reported as "unknown error", both in the
                            // result and in the tracked properties.
                            continuation.resume(Pair(false,message?:"unknown error"))
                        }
                    }
                })
        }
    }

    override fun asyncIOSNick(userName: String) {
        mImService?.asyncIOSNick(userName)
    }

    override fun logOut() {
        mImService?.logOut()
    }

    override fun logOut(callBack: LogoutCallBack) {
        mImService?.logOut(callBack)
    }

    override fun isLoggedInBefore(): Boolean {
        return mImService?.isLoggedInBefore() ?: false
    }

    override fun getCurrentUser(): String? {
        return mImService?.getCurrentUser()
    }

    override fun sendMessage(message: ImMessage) {
        // The model is updated and listeners are notified before the backend send, so the
        // conversation list reflects the message before the send is handed off.
        conversationModel.update(message, true)
        imEventDeliver.onConversationUpdate(conversationModel.getAll())
        mImService?.sendMessage(message)

    }

    /**
     * 不发送消息, 只更新本地会话并同步消息数据
     */
    fun sendMessageLocal(message: ImMessage) {
        conversationModel.update(message, true)
        imEventDeliver.onConversationUpdate(conversationModel.getAll())
        // The message's conversation id is passed as the real peer for syncing.
        mImService?.asyncChatData(message, getConversationId(message))
    }

    override fun ackMessageRead(message: ImMessage) {
        mImService?.ackMessageRead(message)
    }

    override fun ackMessageRead(to: String, messageId: String) {
        mImService?.ackMessageRead(to, messageId)
    }

    override fun asyncChatData(imMessage: ImMessage, realPeer: String?) {
        mImService?.asyncChatData(imMessage, realPeer)
    }

    override fun setConversationRead(peer: String?, chatType: ImChatType) {
        conversationModel.resetConversationUnReadCount(peer)
        // A null peer still goes to the backend as an empty string, while the local reset receives
        // the null itself.
        mImService?.setConversationRead(peer ?: "", chatType)
        imEventDeliver.onConversationUpdate(conversationModel.getAll())
    }

    override fun setAllConversationRead() {
        conversationModel.resetAllConversationUnReadCount()
        mImService?.setAllConversationRead()
        imEventDeliver.onConversationUpdate(conversationModel.getAll())
    }

    override fun getLocalMessage(chatType: ImChatType, peer: String?, locationMessage: ImMessage?, count: Int, callback: LoadMessageCallback?) {
        mImService?.getLocalMessage(chatType, peer ?: "", locationMessage, count, callback)
    }

    override fun deleteLocalMessage(chatType: ImChatType, peer: String?, callback: DeleteMessageCallback?) {
        // The local conversation is removed only for a non-null peer, and unlike clearLocalMessage
        // no conversation update is delivered.
        peer?.let { conversationModel.delete(it) }
        mImService?.deleteLocalMessage(chatType, peer ?: "", callback)
    }

    override fun clearLocalMessage(chatType: ImChatType, peer: String?, callback: DeleteMessageCallback?) {
        peer?.let {
            conversationModel.clear(it)
            imEventDeliver.onConversationUpdate(conversationModel.getAll())
        }
        // Clearing uses the same backend deleteLocalMessage call as deleting.
        mImService?.deleteLocalMessage(chatType, peer ?: "", callback)
    }

    override fun getLastMessage(chatType: ImChatType, peer: String?): ImMessage? {
        // mainServiceType is only ever set to IM_TYPE_TIM in this class, so the TIM branch is the
        // one taken.
        return if (this.mainServiceType == ImType.IM_TYPE_TIM) {
            mImService?.getLastMessage(chatType, peer ?: "")
        } else {
            null
        }
    }

    override fun getUnReadCount(chatType: ImChatType, peer: String?): Long {
        return if (this.mainServiceType == ImType.IM_TYPE_TIM) {
            mImService?.getUnReadCount(chatType, peer ?: "") ?: 0L
        } else {
            0L
        }
    }

    override fun joinChatRoom(roomId: String, callBack: JoinChatRoomCallBack?) {
        mImService?.joinChatRoom(roomId, callBack)
    }

    override fun leaveChatRoom(roomId: String) {
        mImService?.leaveChatRoom(roomId)
    }

    @Throws(ImException::class)
    override fun getJoinedGroupsFromServer() {
        mImService?.getJoinedGroupsFromServer()
    }

    @Throws(ImException::class)
    override fun getBlackListFromServer(): List<String>? {
        return mImService?.getBlackListFromServer()
    }

    @Throws(ImException::class)
    override fun removeUserFromBlackList(userChatName: String?) {
        // A null name returns without reaching the backend.
        userChatName ?: return
        mImService?.removeUserFromBlackList(userChatName)
    }
}
