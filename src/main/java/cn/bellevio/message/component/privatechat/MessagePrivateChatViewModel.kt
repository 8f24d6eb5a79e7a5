/*
 * Backs a one-to-one chat screen, and initData must succeed first because every send, load and
 * receive path reads the conversation's profileId and conversationId. Send methods build an
 * ImMessage addressed to that profile. Each either hands the message to ImManager for delivery
 * with a status callback, or only stores it locally, as a failed message or as a finished gift or
 * tip. Main-thread EventBus events and DYHttpRequester responses are turned into LiveData values
 * for the screen to observe. mBlackStatus is shared state written by the chat-condition request,
 * the blacklist requests and relation sync events, and read by isSendMessageLocal to pick the send
 * path.
 */
package cn.bellevio.message.component.privatechat

import android.content.Intent
import android.os.Parcelable
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.GiftFrom
import cn.bellevio.bibi.proto.GiftGiveType
import cn.bellevio.bibi.proto.GiftReceiver
import cn.bellevio.bibi.proto.ImBizType
import cn.bellevio.bibi.proto.ImChatType
import cn.bellevio.bibi.proto.ImData
import cn.bellevio.bibi.proto.ImToUserProfile
import cn.bellevio.bibi.proto.MQTTGlobalUserRelationInfoSync
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqChatUserDo
import cn.bellevio.bibi.proto.ReqGiftGet
import cn.bellevio.bibi.proto.ReqUserBlacklistAdd
import cn.bellevio.bibi.proto.ReqUserBlacklistDelete
import cn.bellevio.bibi.proto.ReqUserChatConditionInfoGet
import cn.bellevio.bibi.proto.ReqUserGiftGive
import cn.bellevio.bibi.proto.ReqUserTaskSendIm
import cn.bellevio.bibi.proto.RspChatUserDo
import cn.bellevio.bibi.proto.RspGiftGet
import cn.bellevio.bibi.proto.RspUserBlacklistAdd
import cn.bellevio.bibi.proto.RspUserBlacklistDelete
import cn.bellevio.bibi.proto.RspUserChatConditionInfoGet
import cn.bellevio.bibi.proto.RspUserGiftGive
import cn.bellevio.bibi.proto.RspUserTaskSendIm
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.UserBlackStatus
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.im.core.ImMessageFactory
import cn.bellevio.common.component.im.core.ImMessageStatusCallBack
import cn.bellevio.common.component.im.core.LoadMessageCallback
import cn.bellevio.common.component.im.core.messsage.ImMessage
import cn.bellevio.common.component.im.core.messsage.Status
import cn.bellevio.common.component.im.core.utils.getImChatType
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.storage.database.bean.Conversation
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.eventBus.im.ImMessageReceiveEvent
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.message.R
import cn.bellevio.message.component.chatmessage.event.FeedBackTextMessageEvent
import cn.bellevio.message.component.chatmessage.event.SendGiftMessageEvent
import cn.bellevio.message.component.chatmessage.event.UpdateIntimacyValueEvent
import cn.bellevio.message.component.chatmessage.localbean.SendMessageBean
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 私聊页面ViewModel
 */

class MessagePrivateChatViewModel : ViewModel() {
    /**
     * Assigned only inside initData; reading it before that throws
     * UninitializedPropertyAccessException. The send methods apply !! to conversationId, which
     * throws on null, so they rely on initData having returned true.
     */
    lateinit var conversation: Conversation
        private set
    /**
     * Starts as UNKNOWN, so isSendMessageLocal returns false until a chat-condition response, a
     * blacklist result or a relation sync event sets it.
     */
    var mBlackStatus: UserBlackStatus = UserBlackStatus.USER_BLACK_UNKNOWN
        private set

    /**
     * first is true when the page was loaded with no anchor message (getHistoryMessage) and false
     * when it was loaded relative to a given message; second is the page itself.
     */
    val historyChatMessageLiveData: MutableLiveData<Pair<Boolean, List<ImMessage>>> by lazy {
        MutableLiveData<Pair<Boolean, List<ImMessage>>>()
    }

    /**
     * Receives only incoming messages whose sender uid equals conversation.profileId.
     */
    val chatMessageReceivedLiveData: MutableLiveData<ImMessage> by lazy {
        MutableLiveData<ImMessage>()
    }

    // 发送消息状态回调
    val chatMessageSendStatusLiveData: MutableLiveData<Status> by lazy {
        // One LiveData is shared by every delivered message, so it holds whichever callback fired
        // last, not the state of a particular message.
        MutableLiveData<Status>()
    }

    // 聊天门槛信息
    val chatThresholdLiveData: MutableLiveData<RspUserChatConditionInfoGet> by lazy {
        MutableLiveData<RspUserChatConditionInfoGet>()
    }

    // 聊天门槛礼物
    val chatGiftThresholdLiveData: MutableLiveData<Gift> by lazy {
        MutableLiveData<Gift>()
    }

    // 发送门槛礼物结果
    val sendThresholdGiftLiveData: MutableLiveData<Pair<Boolean, Int>> by lazy {
        // Holds (true, 0) after a successful threshold gift, and (false, code) only for the two
        // balance-shortage status codes.
        MutableLiveData<Pair<Boolean, Int>>()
    }

    // 更新亲密值
    val intimacyValueLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    // 有字反馈
    val chatMessageSendTextLiveData: MutableLiveData<Pair<String, Boolean>> by lazy {
        // The Boolean is always true here, since FeedBackTextMessageEvent is the only writer.
        MutableLiveData<Pair<String, Boolean>>()
    }

    // 发送礼物
    val chatMessageSendGiftLiveData: MutableLiveData<Pair<Gift, Int>> by lazy {
        // Holds the gift and its amount as carried by SendGiftMessageEvent.
        MutableLiveData<Pair<Gift, Int>>()
    }

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Returns false when the extra is missing or not a Conversation, or when its conversationId is
     * null or empty. In that last case conversation has already been assigned, so a false result
     * does not leave the property uninitialized.
     */
    fun initData(intent: Intent): Boolean {
        (intent.getParcelableExtra<Parcelable>("conversation") as? Conversation)?.let {
            conversation = it
        } ?: return false

        if (conversation.conversationId.isNullOrEmpty()) return false

        return true
    }

    /**
     *  发送文字消息
     */
    fun sendTextMessage(
        content: String,
        isSendMessageLocal: Boolean,
        isSystemText: Boolean = false
    ): ImMessage {
        // When isSendMessageLocal is true the message is only stored locally, marked FAIL and
        // tagged with SendMessageBean(true) as JSON local data. No status callback is attached, so
        // the status LiveData, the task reports and the analytics are all skipped. isSystemText
        // only changes what the success callback reports.
        var imMessage: ImMessage
        imMessage = ImMessageFactory().createTxtMessage(
            content
        )
            .setToProfile(
                ImData.ToProfile.UserProfile(
                    ImToUserProfile(
                        conversation.profileId,
                        conversation.conversationId!!
                    )
                ), ImChatType.SINGLE
            )
            .with(ImBizType.TEXT)
            .build()
        if (isSendMessageLocal) {
            // Status is set before the message is passed to sendMessageLocal, so the object
            // ImManager receives already carries FAIL.
            imMessage.status = Status.FAIL
            ImManager.getInstance().sendMessageLocal(imMessage)
            imMessage.updateLocalData(Gson().toJson(SendMessageBean(true)))
        } else {
            // The callback is attached before sendMessage so that status changes reported during
            // delivery reach this ViewModel.
            setMessageStatusCallBack(imMessage, isSystemText)
            ImManager.getInstance().sendMessage(imMessage)
        }
        return imMessage
    }

    /**
     *  发送图片消息
     */
    fun sendImgMessage(
        filePath: String,
        isSendMessageLocal: Boolean
    ): ImMessage {
        var imMessage: ImMessage
        // Same two paths as sendTextMessage. There is no isSystemText flag, so a delivered image
        // always triggers the success reports.
        imMessage = ImMessageFactory()
            .createImageMessage(filePath, false)
            .setToProfile(
                ImData.ToProfile.UserProfile(
                    ImToUserProfile(
                        conversation.profileId,
                        conversation.conversationId!!
                    )
                ), ImChatType.SINGLE
            )
            .with(ImBizType.IMAGE)
            .build()
        if (isSendMessageLocal) {
            imMessage.status = Status.FAIL
            ImManager.getInstance().sendMessageLocal(imMessage)
            imMessage.updateLocalData(Gson().toJson(SendMessageBean(true)))
        } else {
            setMessageStatusCallBack(imMessage)
            ImManager.getInstance().sendMessage(imMessage)
        }
        return imMessage
    }

    /**
     *  发送语音消息
     */
    fun sendVoiceMessage(
        filePath: String,
        timeLength: Long,
        isSendMessageLocal: Boolean
    ): ImMessage {
        var imMessage: ImMessage
        // timeLength is narrowed with toInt, so a value beyond the Int range keeps only its low 32
        // bits.
        imMessage = ImMessageFactory()
            .createVoiceMessage(filePath, timeLength.toInt())
            .setToProfile(
                ImData.ToProfile.UserProfile(
                    ImToUserProfile(
                        conversation.profileId,
                        conversation.conversationId!!
                    )
                ), ImChatType.SINGLE
            )
            .with(ImBizType.SOUND)
            .build()
        if (isSendMessageLocal) {
            imMessage.status = Status.FAIL
            ImManager.getInstance().sendMessageLocal(imMessage)
            imMessage.updateLocalData(Gson().toJson(SendMessageBean(true)))
        } else {
            setMessageStatusCallBack(imMessage)
            ImManager.getInstance().sendMessage(imMessage)
        }
        return imMessage
    }

    /**
     *  发送礼物消息
     */
    fun sendGiftMessage(
        imBizData: ByteArray
    ): ImMessage {
        // A gift message never goes through sendMessage. It is stored locally as SUCCESS with
        // imBizData as its business payload, and no callback, LiveData update or report follows.
        val imMessage = ImMessageFactory().createGiftMessage()
            .setToProfile(
                ImData.ToProfile.UserProfile(
                    ImToUserProfile(
                        conversation.profileId,
                        conversation.conversationId!!
                    )
                ), ImChatType.SINGLE
            )
            .with(ImBizType.GIFT, imBizData)
            .build()
        imMessage.status = Status.SUCCESS
        ImManager.getInstance().sendMessageLocal(imMessage)
        return imMessage
    }

    /**
     *  发送本地提示消息
     */
    fun sendLocalTipsMessage(
        tips: String
    ): ImMessage {
        // Stored locally only, with no status assigned and no callback, so the tip is never
        // delivered to the peer.
        val imMessage = ImMessageFactory().createTxtMessage(
            tips
        )
            .setToProfile(
                ImData.ToProfile.UserProfile(
                    ImToUserProfile(
                        conversation.profileId,
                        conversation.conversationId!!
                    )
                ), ImChatType.SINGLE
            )
            .with(ImBizType.LOCAL_TIPS)
            .build()
        ImManager.getInstance().sendMessageLocal(imMessage)
        return imMessage
    }

    private fun setMessageStatusCallBack(imMessage: ImMessage, isSystemText: Boolean = false) {
        // The callback writes the shared status LiveData. On success it also sends reports, unless
        // isSystemText is set.
        imMessage.messageStatusCallBack = (object : ImMessageStatusCallBack {

            override fun onSuccess() {
                chatMessageSendStatusLiveData.value = Status.SUCCESS
                if (!isSystemText) {
                    // 发送私聊成功接口，更新相应的任务
                    reqChatUserDo(conversation.profileId)
                    reqUserTaskSendIm(conversation.profileId)
                    // 上报神策
                    SensorsDataModel.track("chat_event", JSONObject().apply {
                        put("chat_scene", "私聊")
                    })
                    reportSensorData(imMessage)
                }

            }

            override fun onError(code: Int, error: String?) {
                chatMessageSendStatusLiveData.value = Status.FAIL
            }

            override fun onProgress(progress: Int, status: String?) {
                chatMessageSendStatusLiveData.value = Status.INPROGRESS
            }
        })
    }

    private fun reportSensorData(imMessage: ImMessage) {
        // Maps the biz type to a label, so IMAGE gives "图片". Any type not listed, such as
        // LOCAL_TIPS, leaves the label empty, and the method returns without tracking anything.
        val imBizType = imMessage.imBizType
        var privateMessageType = ""
        when (imBizType) {
            ImBizType.TEXT -> privateMessageType = "文字"
            ImBizType.IMAGE -> privateMessageType = "图片"
            ImBizType.SOUND -> privateMessageType = "语音"
            ImBizType.GIFT -> privateMessageType = "礼物"
            else -> {
            }
        }
        if (TextUtils.isEmpty(privateMessageType)) return
        // 上报私聊消息类型
        SensorsDataModel.track("chat_event", JSONObject().apply {
            put("private_message_type", privateMessageType)
        })
    }


    /**
     * Passing null as the anchor makes the resulting LiveData pair start with true, which marks it
     * as the first page.
     */
    fun getHistoryMessage() {
        loadMoreMessage(null)
    }

    fun loadMoreMessage(locationMessage: ImMessage?) {
        // Asks ImManager for up to 20 local messages of this conversation relative to
        // locationMessage. A null result list posts nothing, while an empty list is still posted.
        ImManager.getInstance().getLocalMessage(
            getImChatType(conversation.imChatType),
            conversation.conversationId,
            locationMessage,
            20,
            object : LoadMessageCallback {
                override fun onMessageCallback(messages: List<ImMessage>?) {
                    messages?.let {
                        historyChatMessageLiveData.value = Pair(locationMessage == null, it)
                    }

                }
            }
        )

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImMessageReceiveEvent) {
        LogUtil.d("module_message", event.imMessage.toString())
        // Messages with a null fromProfile are dropped, as are those from any uid other than this
        // conversation's peer.
        event.imMessage.fromProfile?.let {
            // 仅处理本会话消息
            if (it.uid == conversation.profileId) {
                chatMessageReceivedLiveData.value = event.imMessage
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedBackTextMessageEvent) {
        chatMessageSendTextLiveData.value = Pair(event.textContent, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SendGiftMessageEvent) {
        chatMessageSendGiftLiveData.value = Pair(event.gift, event.giftAmount)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdateIntimacyValueEvent) {
        LogUtil.e("module_message", " Line 219  intimacyValue: ${event.intimacyValue}")
        // Forwards the value unchanged.
        intimacyValueLiveData.value = event.intimacyValue
    }


    // 拉黑状态有更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MQTTGlobalUserRelationInfoSync) {
        LogUtil.e("module_message", " Line 227  attentionStatus: ${event.blackStatus}")
        // Overwrites mBlackStatus with the event's value, which changes the send path chosen by
        // the next send call.
        mBlackStatus = event.blackStatus

    }

    fun isSendMessageLocal(): Boolean {
        // Only BLACKED and BLACK_EACH return true. UNKNOWN, UN_BLACK and BLACK all return false,
        // so such messages are delivered normally.
        return mBlackStatus == UserBlackStatus.USER_BLACK_BLACKED || mBlackStatus == UserBlackStatus.USER_BLACK_BLACK_EACH

    }

    fun reqChatThreshold(uid: Int) {
        val reqUserIdData = ReqUserChatConditionInfoGet(uid)
        // The progress dialog is dismissed on both outcomes. On success mBlackStatus is updated
        // before the response is posted, so observers reacting to it already see the new send
        // path. On failure an empty default response is posted, so observers still get a value.
        DYHttpRequester.postAsync(
            MsgType.USER_CHAT_CONDITION_INFO_GET,
            reqUserIdData, RspUserChatConditionInfoGet,
            object : ProtobufRequestCallback<RspUserChatConditionInfoGet> {
                override fun onSuccess(response: RspUserChatConditionInfoGet) {
                    DialogProgressUtil.dismissDialog()
                    mBlackStatus = response.blackStatus
                    chatThresholdLiveData.value = response
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    chatThresholdLiveData.value = RspUserChatConditionInfoGet()
                }

            })
    }

    fun reqChatGiftThreshold(giftId: Long) {
        val reqGiftGet = ReqGiftGet(giftId)
        // On success only the gift is posted. On failure the server message is toasted and the
        // LiveData is left unchanged.
        DYHttpRequester.postAsync(
            MsgType.GIFT_GET,
            reqGiftGet, RspGiftGet,
            object : ProtobufRequestCallback<RspGiftGet> {
                override fun onSuccess(response: RspGiftGet) {
                    DialogProgressUtil.dismissDialog()
                    chatGiftThresholdLiveData.value = response.gift
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

            })
    }


    /**
     * On success the status becomes BLACK whatever uids were in the list, or BLACK_EACH if the
     * peer had already blocked us.
     */
    fun reqUserBlacklistAdd(toUidList: List<Int>) {
        val reqUserBlacklistAdd = ReqUserBlacklistAdd(toUidList)
        DYHttpRequester.postAsync(
            MsgType.USER_BLACKLIST_ADD,
            reqUserBlacklistAdd, RspUserBlacklistAdd,
            object : ProtobufRequestCallback<RspUserBlacklistAdd> {
                override fun onSuccess(response: RspUserBlacklistAdd) {
                    DialogProgressUtil.dismissDialog()
                    // Example: status BLACKED or BLACK_EACH gives BLACK_EACH after success;
                    // UN_BLACK, UNKNOWN or BLACK gives BLACK. toUidList plays no part in this
                    // choice.
                    mBlackStatus = if (isSendMessageLocal()) UserBlackStatus.USER_BLACK_BLACK_EACH else UserBlackStatus.USER_BLACK_BLACK
                    ToastUtil.toastMessage(StringUtil.getString(R.string.str_base_success))
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

            })
    }

    fun reqUserBlacklistDelete(toUidList: List<Int>) {
        val reqUserBlacklistDelete = ReqUserBlacklistDelete(toUidList)
        DYHttpRequester.postAsync(MsgType.USER_BLACKLIST_DELETE,
            reqUserBlacklistDelete, RspUserBlacklistDelete,
            object : ProtobufRequestCallback<RspUserBlacklistDelete> {
                override fun onSuccess(response: RspUserBlacklistDelete) {
                    DialogProgressUtil.dismissDialog()
                    // Set on any success, whatever the previous status was, so isSendMessageLocal
                    // returns false afterwards.
                    mBlackStatus = UserBlackStatus.USER_BLACK_UN_BLACK
                    ToastUtil.toastMessage(StringUtil.getString(R.string.str_base_success))
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

            })
    }

    //  发送聊天门槛礼物
    fun reqSendThresholdGift(giftId: Long, toUid: Int) {

        val giftReceiver = GiftReceiver(toUid)
        // Always a single receiver, count 1, THRESHOLD give type and PURCHASE source.
        val reqUserGiftGive = ReqUserGiftGive(
            giftId = giftId,
            giftReceiverList = mutableListOf(giftReceiver),
            giveType = GiftGiveType.THRESHOLD,
            count = 1,
            giftFrom = GiftFrom.PURCHASE
        )
        DYHttpRequester.postAsync(MsgType.USER_GIFT_GIVE, reqUserGiftGive, RspUserGiftGive,
            object : ProtobufRequestCallback<RspUserGiftGive> {
                override fun onSuccess(response: RspUserGiftGive) {
                    DialogProgressUtil.dismissDialog()
                    // The user's property data is refreshed from the response before success is
                    // posted, so observers read the updated values.
                    UserManager.getInstance().updateUserProperty(response.userProperty)
                    sendThresholdGiftLiveData.value = Pair(true, 0)
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    // Only the two not-enough status codes reach the LiveData, so the screen can
                    // react to them. Every other failure is shown as a toast.
                    if (code == StatusCode.STATUS_USER_RM_NOT_ENOUGH.value || code == StatusCode.STATUS_USER_VM_NOT_ENOUGH.value) {
                        sendThresholdGiftLiveData.value = Pair(false, code)
                    } else {
                        ToastUtil.toastMessage(msg)
                    }

                }

            })
    }

    /**
     * 私聊用户上报
     */
    fun reqChatUserDo(
        uid: Int
    ) {
        val chatUserData =
            ReqChatUserDo(
                uid
            )
        // Fire-and-forget: both callbacks are empty, so the result and any failure are ignored.
        DYHttpRequester.postAsync(
            MsgType.CHAT_USER,
            chatUserData,
            RspChatUserDo,
            object : ProtobufRequestCallback<RspChatUserDo> {
                override fun onSuccess(response: RspChatUserDo) {
                }

                override fun onFailure(code: Int, msg: String) {
                }
            }
        )
    }

    /**
     * 发送私聊消息任务上报
     */
    fun reqUserTaskSendIm(
        uid: Int
    ) {
        val userTaskSendImData =
            ReqUserTaskSendIm(
                uid
            )
        // Fire-and-forget like reqChatUserDo; the caller learns nothing about the outcome.
        DYHttpRequester.postAsync(
            MsgType.USER_TASK_SEND_IM,
            userTaskSendImData,
            RspUserTaskSendIm,
            object : ProtobufRequestCallback<RspUserTaskSendIm> {
                override fun onSuccess(response: RspUserTaskSendIm) {
                }

                override fun onFailure(code: Int, msg: String) {
                }
            }
        )
    }


    override fun onCleared() {
        super.onCleared()
        // Unregistering here stops EventBus from delivering events to a cleared ViewModel.
        EventBus.getDefault().unregister(this)
    }
}
