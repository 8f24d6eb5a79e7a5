package cn.bellevio.common.component.im.thirdImLib.tencent.model

import cn.bellevio.bibi.proto.ImChatType
import cn.bellevio.common.component.im.core.DeleteMessageCallback
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.im.core.LoadMessageCallback
import cn.bellevio.common.component.im.core.converter.MessageConverter
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.utils.ImLogUtil

import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMValueCallBack

/**
 * @see com.tencent.imsdk.TIMManager
 */
class TimDataBaseHelper(converter: MessageConverter<TIMMessage>) {

    val tag = ImManager.IM_TAG + " TimDataBaseHelper"

    /**
     * Filled once in init from the SDK's conversation list, keyed by peer. Nothing adds to it
     * later, so a conversation missing here is fetched from TIMManager on every call.
     */
    private val timConversationPool by lazy { mutableMapOf<String, TIMConversation>() }

    private val timManager = TIMManager.getInstance()

    val messageConverter: MessageConverter<TIMMessage> = converter

    init {
        val conversationList = timManager.conversationList
        if (null != conversationList && conversationList.size > 0) {
            for (timConversation in conversationList) {
                timConversationPool[timConversation.peer] = timConversation
            }
        }
    }

    /**
     * Saves nothing when either profile is missing, the converter yields no SDK message, or the
     * chat type is ROOM or UNKNOWN.
     */
    fun transfer(imMessage: ImMessage, realPeer: String?) {
        if (imMessage.fromProfile == null || imMessage.toProfile == null) {
            return
        }
        val timMessage = messageConverter.getSDKMessage(imMessage) ?: return
        // Runs before the ROOM/UNKNOWN check, so room messages still get their SDK message
        // attached even though they are never saved.
        imMessage.originalMessage = timMessage
        ImLogUtil.i(tag, "-----> $imMessage")
        if (ImChatType.ROOM == imMessage.imChatType || imMessage.imChatType == ImChatType.UNKNOWN) {
            return
        }
        val timChatType: TIMConversationType = when {
            // SINGLE becomes C2C and GROUP becomes Group here; any other type that reaches this
            // point is mapped to Invalid.
            ImChatType.SINGLE == imMessage.imChatType -> TIMConversationType.C2C
            ImChatType.GROUP == imMessage.imChatType -> TIMConversationType.Group
            else -> TIMConversationType.Invalid
        }
        var conversation = timConversationPool[realPeer]
        if (null == conversation) {
            conversation = timManager.getConversation(timChatType, realPeer)
        }
        // fromProfile was checked non-null above, so the `!!` cannot throw.
        conversation.saveMessage(timMessage, imMessage.fromProfile!!.imUserName, false)
    }

    /**
     * 设置 消息会话在IM中 都已读
     */
    fun setConversationRead(peer: String, chatType: ImChatType) {

        // Failures are ignored; callers get no signal either way.
        getConversation(peer, chatType).setReadMessage(null, object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {
                // fail
            }

            override fun onSuccess() {
                // success
            }
        })
    }

    /**
     * 获取本地数据库中的历史消息
     *
     * @param  chatType 单聊还是群聊类型
     * @param  peer 对方的imId
     * @param  locationMessage 锁定的消息，可以进行加载后续消息或者前面消息
     * @param  count 获取数量
     */
    fun getLocalMessage(chatType: ImChatType, peer: String, locationMessage: TIMMessage?,
        count: Int, callback: LoadMessageCallback?) {
        val conversation = getConversation(peer, chatType)
        ImLogUtil.i(tag, "get message from tim database")
        conversation.getLocalMessage(count, locationMessage,
            object : TIMValueCallBack<List<TIMMessage>> {
                override fun onError(code: Int, desc: String?) {
                    ImLogUtil.i(tag, "getMessage onError")
                    // Errors report null, while a successful load with no matches reports an empty
                    // list.
                    if (null != callback) callback.onMessageCallback(null)
                }

                override fun onSuccess(messages: List<TIMMessage>?) {
                    val imMessages = mutableListOf<ImMessage>()
                    messages?.forEach {

                        // Keeps only messages no newer than the anchor; equal timestamps are kept.
                        // Messages the converter cannot map are dropped.
                        if (locationMessage == null ||
                            locationMessage.timestamp() >= it.timestamp()
                        ) {
                            messageConverter.getImMessage(it)?.let { imMessage ->
                                imMessage.localData = it.customStr
                                imMessages.add(imMessage)
                            }
                        }
                    }

                    // Reverses the order the SDK delivered before handing the list to the
                    // callback.
                    imMessages.reverse()

                    if (null != callback) callback.onMessageCallback(imMessages)
                }
            })
    }

    /**
     * 获取本地数据库中的最新消息
     *
     * @param  chatType 单聊还是群聊类型
     * @param  peer 对方的imId
     *
     * @return ImMessage
     */
    fun getLastMessage(chatType: ImChatType, peer: String): ImMessage? {
        val timMessage = getConversation(peer, chatType).lastMsg
        return if (timMessage != null) messageConverter.getImMessage(timMessage) else null
    }

    /**
     * deleteLocalMessage
     * 删除本地存储的im消息
     */
    fun deleteLocalMessage(chatType: ImChatType, peer: String,
        callback: DeleteMessageCallback?) {
        val conversation = getConversation(peer, chatType)
        conversation.deleteLocalMessage(object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {
                ImLogUtil.i(tag, "deleteLocalMessage onError")
                if (null != callback) callback.onError(code, desc)
            }

            override fun onSuccess() {
                ImLogUtil.i(tag, "deleteLocalMessage onSuccess")
                // Passes the id of the message that is now last, or null when none remain.
                if (null != callback) callback.onSuccess(conversation
                    .getLastMsg()?.msgId)
            }
        })
    }

    /**
     * 获取某个会话中的未读消息数
     *
     * @param  chatType 单聊还是群聊类型
     * @param  peer 对方的imId
     *
     * @return Long 未读数
     */
    fun getUnReadCount(chatType: ImChatType, peer: String): Long {
        return getConversation(peer, chatType).getUnreadMessageNum()
    }

    /**
     * The pool lookup ignores chat type. Any type other than GROUP, including ROOM and UNKNOWN, is
     * treated as C2C.
     */
    private fun getConversation(peer: String, chatType: ImChatType): TIMConversation {
        val timChatType =
            if (chatType == ImChatType.GROUP) TIMConversationType.Group else TIMConversationType.C2C
        var conversation = timConversationPool[peer]
        if (null == conversation) conversation = timManager.getConversation(timChatType, peer)

        return conversation
    }

    fun setAllConversationRead() {
        val conversationList = timManager.conversationList
        if (null == conversationList) return
        conversationList.forEach {
            // Marks each conversation read up to its own last message; errors are ignored.
            it.setReadMessage(it.lastMsg, object : TIMCallBack {
                override fun onError(p0: Int, p1: String?) {
                }

                override fun onSuccess() {
                }

            })
        }
    }

    private fun getTimChatType(imChatType: ImChatType): TIMConversationType {
        return when {
            ImChatType.GROUP == imChatType -> TIMConversationType.Group
            ImChatType.SINGLE == imChatType -> TIMConversationType.C2C
            else -> TIMConversationType.Group
        }
    }

}
