/*
 * Holds the other party of a system message conversation, loads that conversation's stored
 * messages in pages of 20 and forwards matching live messages. It registers on the default
 * EventBus when created and unregisters in onCleared, so ImMessageReceiveEvent deliveries reach it
 * on the main thread for its whole life. initData must run before any load, because chatType and
 * toChatId choose the conversation that ImManager queries.
 */
package cn.bellevio.message.component.systemmessage

import android.content.Intent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.ImChatType
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.im.core.LoadMessageCallback
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.utils.getImChatType
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.eventBus.im.ImMessageReceiveEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageSystemNotificationViewModel: ViewModel() {

    init {
        EventBus.getDefault().register(this)
    }

    // 对方的id
    var toUid = 0
        private set
    // 对方的会话id
    var toChatId = ""
        private set
    // 对方的昵称
    var toNick = ""
        private set
    // 会话类型
    var chatType: ImChatType = ImChatType.UNKNOWN
        private set

    /**
     * 历史记录
     */
    val historySystemMessageLiveData by lazy { MutableLiveData<Pair<Boolean,List<ImMessage>>>() }
    val systemMessageReceivedLiveData by lazy { MutableLiveData<ImMessage>() }

    // 初始化下数据
    fun initData(intent: Intent): Boolean{
        toUid = intent.getIntExtra("toUid", 0)
        toChatId = intent.getStringExtra("toChatId") ?: ""
        toNick = intent.getStringExtra("toNick") ?: ""
        chatType = getImChatType(intent.getIntExtra("chatType", 0))
        // Valid only with a non-zero toUid and a non-empty toChatId. chatType is not checked.
        return toUid != 0 && toChatId.isNotEmpty()
    }

    fun getHistoryMessage(){
        loadMoreMessage(null)
    }

    fun loadMoreMessage(locationMessage: ImMessage?){
        ImManager.getInstance().getLocalMessage(chatType, toChatId, locationMessage, 20,
            object: LoadMessageCallback {
                override fun onMessageCallback(
                    messages: List<ImMessage>?
                ) {
                    LogUtil.e("000000", "MessageSystemNotificationViewModel   Line 56 .....  messages:  $messages")
                    if(messages != null){
                        // The Boolean is true only for a load with no anchor message, so the
                        // observer can tell the newest page from an older one. A null result posts
                        // nothing.
                        historySystemMessageLiveData.value = Pair(locationMessage == null, messages)
                    }
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImMessageReceiveEvent) {
        LogUtil.d("module_message",    event.imMessage.toString())
        LogUtil.e("000000",  "MessageSystemNotificationViewModel   Line 68 ......  toUid: $toUid,   fromUid: ${event.imMessage.fromProfile?.uid}")
        // Only messages whose sender uid equals toUid are forwarded. A missing sender profile
        // gives null, which never matches.
        if(event.imMessage.fromProfile?.uid == toUid){
            systemMessageReceivedLiveData.value = event.imMessage
        }
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }
}
