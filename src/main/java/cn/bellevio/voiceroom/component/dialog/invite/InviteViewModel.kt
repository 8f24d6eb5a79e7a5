/*
 * Sends room requests through DYHttpRequester for the room id held by the inherited repository: a
 * paged listing of online users, a search by key and a seat mic invite. Listing results build up
 * in roomUserLiveData, with offset and limite as paging state shared across calls. The search
 * publishes one match or null to searchUidLiveData. The listing and the invite also report to
 * optional callbacks. The repository has to be set before any request reads roomid, as the
 * fragment does through initRepository.
 */
package cn.bellevio.voiceroom.component.dialog.invite

import androidx.lifecycle.MutableLiveData

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomOnlineUserList
import cn.bellevio.bibi.proto.ReqRoomSeatMicInvite
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RoomUser
import cn.bellevio.bibi.proto.RspRoomOnlineUserList
import cn.bellevio.bibi.proto.RspRoomSeatMicInvite
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.viewModel.RepositoryViewModel

class InviteViewModel : RepositoryViewModel() {
    /**
     * Holds the first match of the latest search, or null when it found none; failures leave it
     * unchanged.
     */
    var searchUidLiveData = MutableLiveData<RoomUser>()
    var roomUserLiveData = MutableLiveData<List<RoomUser>>()
        private set

    // 当前房间用户
    var limite: Int = 20;
    /**
     * Offset for the next page; only a successful listing advances it.
     */
    var offset: Int = 0;

    /**
     * A refresh restarts from offset 0. Each page that arrives moves the offset on by limite.
     */
    fun reqAllMicUsers(isRefresh: Boolean, callback: ((Boolean) -> Unit)? = null) {
        if (isRefresh) {
            offset = 0;
        }
        val req = ReqRoomOnlineUserList(
            roomId = respository.roomid,
            limit = limite,
            offset = offset,
            onSeatState = 2
        )
        DYHttpRequester.postAsync(
            MsgType.ROOM_ONLINE_USER_LIST,
            req,
            RspRoomOnlineUserList,
            object : ProtobufRequestCallback<RspRoomOnlineUserList> {
                override fun onSuccess(response: RspRoomOnlineUserList) {
                    // A refresh replaces the list; a later page is appended to it.
                    roomUserLiveData.value = if (isRefresh) response.roomUserList else roomUserLiveData.value.orEmpty() + response.roomUserList
                    // Example: a refresh sends offset 0 and leaves 20 here; the next load sends 20
                    // and leaves 40.
                    offset += limite
                    // true while more pages remain
                    callback?.invoke(response.isEnd == Bool.FALSE)
                }

                // Offset and list stay as they were, so the same page can be asked for again; the
                // callback still gets true.
                override fun onFailure(code: Int, msg: String) {
                    callback?.invoke(true)
                }
            })
    }

    fun reqSearchUid(uid: String) {
        // No limit or offset is set, so the search neither uses nor changes the paging state.
        val req = ReqRoomOnlineUserList(
            roomId = respository.roomid,
            onSeatState = 2,
            key = uid
        )
        DYHttpRequester.postAsync(
            MsgType.ROOM_ONLINE_USER_LIST,
            req,
            RspRoomOnlineUserList,
            object : ProtobufRequestCallback<RspRoomOnlineUserList> {
                override fun onSuccess(response: RspRoomOnlineUserList) {
                    // The progress dialog is closed on success and failure alike.
                    DialogProgressUtil.dismissDialog()
                    if (response.roomUserList.isEmpty()) {
                        searchUidLiveData.value = null
                        return;
                    }
                    searchUidLiveData.value = (response.roomUserList[0])
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                }
            })
    }

    /**
     * fromUid is the logged-in user; touid is whatever the caller passes, and the fragment passes
     * 0 when it has no uid.
     */
    fun reqMicInvite(touid: Int, seatId: RoomSeatId, callback: ((Boolean) -> Unit)? = null) {
        val req = ReqRoomSeatMicInvite(
            roomId = respository.roomid,
            fromUid = UserManager.getInstance().uid,
            toUid = touid,
            seatId = seatId
        )
        DYHttpRequester.postAsync(
            MsgType.ROOM_SEAT_MIC_INVITE,
            req,
            RspRoomSeatMicInvite,
            object : ProtobufRequestCallback<RspRoomSeatMicInvite> {
                override fun onSuccess(response: RspRoomSeatMicInvite) {
                    // The response body is not read; any success counts as true.
                    callback?.invoke(true)
                }

                override fun onFailure(code: Int, msg: String) {
                    callback?.invoke(false)
                    ToastUtil.toastMessage(msg)
                }
            }
        )
    }

}
