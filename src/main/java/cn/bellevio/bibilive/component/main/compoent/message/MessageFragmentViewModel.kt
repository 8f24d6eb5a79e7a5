/*
 * Holds the message screen's data in two LiveData streams. The conversation list is updated in two
 * ways: conversation update events from EventBus, delivered on the main thread, and
 * refreshConversation, which reads all conversations from ImManager. reqAttentionRoomOnlineList
 * fetches the online followed rooms and posts a success flag together with the list. Registering
 * in init pairs with unregistering in onCleared, so the bus stops delivering events once the
 * ViewModel is cleared.
 */
package cn.bellevio.bibilive.component.main.compoent.message

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomList
import cn.bellevio.bibi.proto.RoomBaseInfo
import cn.bellevio.bibi.proto.RspRoomList
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.storage.database.bean.Conversation
import cn.bellevio.common.eventBus.im.ImConversationUpdateEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageFragmentViewModel:ViewModel() {
    init {
        EventBus.getDefault().register(this)
    }

    var conversationListLiveData : MutableLiveData<List<Conversation>> = MutableLiveData()
    /**
     * In the pair, first tells whether the request succeeded; after a failure second is an empty
     * list, so observers can tell a failure from an empty result.
     */
    val attentionRoomOnlineListLiveData: MutableLiveData<Pair<Boolean, List<RoomBaseInfo>>> by lazy {
        MutableLiveData<Pair<Boolean, List<RoomBaseInfo>>>()
    }

    /**
     * MAIN mode is needed because assigning LiveData.value is only allowed on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ImConversationUpdateEvent) {
        LogUtil.d("module_message", event.conversations.toString())
        conversationListLiveData.value = event.conversations
    }

    // 请求关注页直播间列表
    fun reqAttentionRoomOnlineList() {
        // With offset 0 and limit 999, one request returns up to 999 rooms and no further pages
        // are asked for.
        val reqRoomList = ReqRoomList(
            listType = 3,
            isOnline = Bool.TRUE,
            offset = 0,
            limit = 999)

        DYHttpRequester.postAsync(MsgType.ROOM_LIST, reqRoomList, RspRoomList, object: ProtobufRequestCallback<RspRoomList> {
            override fun onSuccess(response: RspRoomList) {
                attentionRoomOnlineListLiveData.value = Pair(true, response.roomList)
            }

            override fun onFailure(code: Int, msg: String) {
                attentionRoomOnlineListLiveData.value = Pair(false, ArrayList())
            }
        })
    }

    // 手动刷新会话列表
    fun refreshConversation () {
        // This assigns value directly, so it must be called from the main thread.
        conversationListLiveData.value = ImManager.getInstance().conversationModel.all
    }

    override fun onCleared() {
        super.onCleared()
        // Without this, the bus would keep a reference to the cleared ViewModel and keep calling
        // onEvent.
        EventBus.getDefault().unregister(this)
    }
}
