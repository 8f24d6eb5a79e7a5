/*
 * Requests online-user pages for the room held by the RepositoryViewModel's repository, with
 * onSeatState 1 in each request. reqTopThreeUsers fetches the first three and publishes them
 * through onLineThreeUsersLiveData, showing a toast on failure. reqOnLineUserList pages by a
 * shared offset that moves in steps of limit. A refresh resets the offset, and only a successful
 * response advances it, so two requests in flight at once both read the same offset.
 */
package cn.bellevio.voiceroom.component.dialog.online

import androidx.lifecycle.MutableLiveData
import cn.bellevio.base.component.network.request.Call
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomOnlineUserList
import cn.bellevio.bibi.proto.RoomUser
import cn.bellevio.bibi.proto.RspRoomOnlineUserList
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.voiceroom.viewModel.RepositoryViewModel

/**
 * 【在线观众列表】
 */
class OnlineViewModel : RepositoryViewModel() {

    /**
     * 在线观众前三名 信息
     */
    var onLineThreeUsersLiveData = MutableLiveData<List<RoomUser>>()
        /**
         * Only this class writes the value; outside code can only observe it.
         */
        private set

    /**
     * 请求在线观众前三名
     */
    fun reqTopThreeUsers(): Call {
        // Always asks for offset 0 and limit 3, apart from the paging offset used by
        // reqOnLineUserList.
        val req = ReqRoomOnlineUserList(
            roomId = respository.roomid,
            offset = 0,
            limit = 3,
            onSeatState = 1
        )

        return DYHttpRequester.postAsync(MsgType.ROOM_ONLINE_USER_LIST, req, RspRoomOnlineUserList,
            callback = object : ProtobufRequestCallback<RspRoomOnlineUserList> {
                override fun onSuccess(response: RspRoomOnlineUserList) {
                    // Uses value, not postValue, so this callback is expected to run on the main
                    // thread, as LiveData requires.
                    onLineThreeUsersLiveData.value = response.roomUserList
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                }
            })
    }


    val limit = 20

    /**
     * Start index of the next page: after two successful pages it is 40, and a refresh sets it
     * back to 0 before the request is built.
     */
    var offset = 0

    fun reqOnLineUserList(isFresh: Boolean, callback: ((RspRoomOnlineUserList) -> Unit)? = null) {
        if (isFresh) {
            offset = 0
        }

        val req = ReqRoomOnlineUserList(
            roomId = respository.roomid,
            offset = offset,
            limit = limit,
            onSeatState = 1
        )

        DYHttpRequester.postAsync(MsgType.ROOM_ONLINE_USER_LIST, req, RspRoomOnlineUserList,
            callback = object : ProtobufRequestCallback<RspRoomOnlineUserList> {
                override fun onSuccess(response: RspRoomOnlineUserList) {
                    callback?.invoke(response)
                    // Advanced after the callback returns, so the callback still sees the offset
                    // of this page; a page fetched at 0 moves it to 20.
                    offset += limit
                }

                override fun onFailure(code: Int, msg: String) {
                    // The callback gets an empty page that is not the last, so the list stops
                    // loading and a later load-more asks for the same offset again.
                    ToastUtil.toastMessage(msg)
                    callback?.invoke(RspRoomOnlineUserList(isEnd = Bool.FALSE))
                }
            })
    }
}
