/*
 * Holds the client state for one voice room: it joins and exits through VoiceRoomManager, copies
 * join results into the inherited respository, and keeps a TopicHelper subscription for the joined
 * room. The other methods post protobuf requests through DYHttpRequester and either publish the
 * response in a MutableLiveData field the UI observes or invoke an optional callback. Many success
 * and failure paths dismiss the shared DialogProgressUtil dialog. The topic subscription is
 * replaced on each successful join and released on exit and in onCleared.
 */
package cn.bellevio.voiceroom.viewModel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.FollowRelationType
import cn.bellevio.bibi.proto.MQTTRoomOnlineUserListSync
import cn.bellevio.bibi.proto.MQTTRoomTakeSeatInvite
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqGoldSeekerRoomBoxInfoGet
import cn.bellevio.bibi.proto.ReqNewbeeGuidePackInfoGet
import cn.bellevio.bibi.proto.ReqRoomActivityAdvertiseList
import cn.bellevio.bibi.proto.ReqRoomAttentionGet
import cn.bellevio.bibi.proto.ReqRoomAttentionStatusSet
import cn.bellevio.bibi.proto.ReqRoomSeatMicInviteReply
import cn.bellevio.bibi.proto.ReqRoomUserRoleSet
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RspGoldSeekerRoomBoxInfoGet
import cn.bellevio.bibi.proto.RspNewbeeGuidePackInfoGet
import cn.bellevio.bibi.proto.RspRoomActivityAdvertiseList
import cn.bellevio.bibi.proto.RspRoomAttentionGet
import cn.bellevio.bibi.proto.RspRoomAttentionStatusSet
import cn.bellevio.bibi.proto.RspRoomJoin
import cn.bellevio.bibi.proto.RspRoomSeatMicInviteReply
import cn.bellevio.bibi.proto.RspRoomUserRoleSet
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.common.base.callback.OperationCallback
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.manager.JoinRoomCallback
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import cn.bellevio.voiceroom.model.TopicHelper
import cn.bellevio.voiceroom.model.voiceModel.SdkJoinRoomCallback

class RoomViewModel : RepositoryViewModel() {

    /**
     * Starts with no value and is changed only by changeSamples, which flips it between true and
     * false.
     */
    val changeSampleLiveData = MutableLiveData<Boolean>()

    /**
     * The setter is private, so other classes can only observe it. It becomes true only when the
     * SDK join reports a new room and the current role is ROOM_OWNER.
     */
    var roomOwnerMicOpen = MutableLiveData<Boolean>()
        private set
    val usersOnLineListLiveData = MutableLiveData<MQTTRoomOnlineUserListSync>()

    //房间活动弹窗
    var roomActivityAdLiveData = MutableLiveData<RspRoomActivityAdvertiseList>()
        private set

    //新手大礼包
    var newUserGiftPackLiveData = MutableLiveData<RspNewbeeGuidePackInfoGet>()
        private set

    //房间寻宝宝箱信息
    var goldSeekerRoomBoxInfoGetLiveData = MutableLiveData<RspGoldSeekerRoomBoxInfoGet>()
        private set

    //房间关注
    var attentionStatus = MutableLiveData<Boolean>()
        private set

    /**
     * Stays null until the first successful join. Each later join unsubscribes the old helper
     * before creating a new one, so only one room's topics are subscribed at a time.
     */
    private var topicHelper: TopicHelper? = null

    /**
     * These getters read respository on every access and cache nothing, so they reflect whatever
     * the latest join or update stored.
     */
    val roomId get() = respository.roomid

    val roomBaseInfo get() = respository.getRoomBaseInfo()

    val roomRole get() = respository.roomRole

    fun getMySeatId() = respository.mySeatId

    //管理员与主持人的人数
    fun getRoomRoleNumber(): List<String> {
        // Each count is formatted against a fixed total of 3, and a missing base info or list
        // counts as 0. For example, two admins and no host info give ["2/3", "0/3"], always in
        // admin, host order.
        val adminNumber = "${respository.getRoomBaseInfo()?.adminUidList?.size ?: 0}/3"
        val hostNumber = "${respository.getRoomBaseInfo()?.hostUidList?.size ?: 0}/3"
        return arrayListOf(adminNumber, hostNumber)
    }

    fun reqJoinRoom(
        roomId: Int,
        password: String = "",
        from: Int = 0,
        callback: ((isSuccess: Boolean,
                    bean: RspRoomJoin?,
                    code: Int?) -> Unit)? = null
    ) {
        // Two callbacks are passed: JoinRoomCallback receives the server's join response, and
        // SdkJoinRoomCallback receives the voice SDK's own join result.
        VoiceRoomManager.joinRoom(from, roomId, password, object : JoinRoomCallback {
            override fun onJoinRoomSuccess(rsp: RspRoomJoin) {
                DialogProgressUtil.dismissDialog()
                Log.d("更新麦位置-----", rsp.roomSeatInfoList.size.toString())
                // The repository is updated before the callback runs, so the caller already sees
                // the new role, room info and seats. rsp.room must be non-null, because the !!
                // below throws otherwise.
                respository.updateMyRoomRole(rsp.userRoomRole)
                respository.updateRoomBaseInfo(rsp.room)
                respository.updateRoomSeatInfo(rsp.roomSeatInfoList, true)
                // The previous subscription is released first; without this, joining another room
                // would leave the old room's topics subscribed.
                topicHelper?.unsubscribe()
                topicHelper = TopicHelper(rsp.room!!.roomId)
                topicHelper?.subscribeTopic()
                callback?.invoke(true, rsp, null)
            }

            override fun onJoinRoomFail(code: Int, msg: String) {
                // A toast is suppressed only when no password was sent and the code is
                // STATUS_ROOM_PASSWORD_ERROR. In every case the caller receives (false, null,
                // code) and can react to the code itself.
                if (password != "" || code != StatusCode.STATUS_ROOM_PASSWORD_ERROR.value) {
                    ToastUtil.toastMessage(msg)
                }
                DialogProgressUtil.dismissDialog()
                callback?.invoke(false, null, code)
            }
        }, object : SdkJoinRoomCallback {
            override fun onJoinRoomSuccess(isNewRoom: Boolean) {
                LogUtil.d(LOG_TAG_ROOM_VIEW_MODEL, "on sdk JoinRoomSuccess")

                // roomRole is read from respository at the moment the SDK reports success.
                if (isNewRoom && roomRole == RoomRole.ROOM_OWNER) {
                    roomOwnerMicOpen.value = true
                }

            }

            override fun onJoinRoomFail(msg: String) {
                LogUtil.d(LOG_TAG_ROOM_VIEW_MODEL, "on sdk onJoinRoomFail： $msg")
            }
        })
    }


    /**
     * On success the room topics are unsubscribed and the callback runs. On failure only the
     * dialog is dismissed, so the callback never fires and topicHelper stays subscribed.
     */
    fun reqExitRoom(roomId: Int, callback: (() -> Unit)?) {
        VoiceRoomManager.exitRoom(roomId, object : OperationCallback {
            override fun onSuccess() {
                DialogProgressUtil.dismissDialog()
                topicHelper?.unsubscribe()
                callback?.invoke()
            }

            override fun onFail(code: Int, msg: String?) {
                DialogProgressUtil.dismissDialog()
            }
        })
    }

    /**
     * A null value first becomes true; after that each call flips it: true, false, true.
     */
    fun changeSamples(){
        val value = changeSampleLiveData.value
        if (value == null) {
            changeSampleLiveData.value = true
        } else {
            changeSampleLiveData.value = !value
        }
    }

    /**
     * The request uses the room id currently in respository, not a parameter. The callback runs
     * only on success, and a failure shows the server message.
     */
    fun reqIdenSet(uid: Int, roomRole: RoomRole, callback: (() -> Unit)?) {
        val request = ReqRoomUserRoleSet(roomId, uid, roomRole)
        DYHttpRequester.postAsync(
            MsgType.ROOM_USER_ROLE_SET,
            request,
            RspRoomUserRoleSet,
            object : ProtobufRequestCallback<RspRoomUserRoleSet> {
                override fun onSuccess(response: RspRoomUserRoleSet) {
                    DialogProgressUtil.dismissDialog()
                    callback?.invoke()
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                    DialogProgressUtil.dismissDialog()
                }
            })
    }


    /**
     * Unpacks a received MQTT invite into the explicit overload below.
     */
    fun reqMicInviteReply(invite: MQTTRoomTakeSeatInvite, accept: Boolean) {
        reqMicInviteReply(
            invite.roomId,
            invite.fromUid,
            invite.toUid,
            invite.seatId,
            accept
        )
    }

    fun reqMicInviteReply(
        roomId: Int,
        fromUid: Int,
        toUid: Int,
        seatId: RoomSeatId,
        accept: Boolean
    ) {
        // Replies to invites for any room other than the current one are dropped silently, with no
        // request and no toast.
        if (roomId != this.roomId) {
            return
        }

        val reply = if (accept) Bool.TRUE else Bool.FALSE
        val request = ReqRoomSeatMicInviteReply(roomId, fromUid, toUid, seatId, reply)

        DYHttpRequester.postAsync(
            MsgType.ROOM_SEAT_MIC_INVITE_REPLY,
            request,
            RspRoomSeatMicInviteReply,
            object : ProtobufRequestCallback<RspRoomSeatMicInviteReply> {
                override fun onSuccess(response: RspRoomSeatMicInviteReply) {
                    LogUtil.d("测试邀请被上下麦", "onSuccess")
                }

                override fun onFailure(code: Int, msg: String) {
                    LogUtil.d("测试邀请被上下麦", "onFailure")
                    ToastUtil.toastMessage(msg)
                }
            })
    }

    //获取房间的关注信息
    fun getRoomAttentionStatus() {
        val request = ReqRoomAttentionGet(respository.roomid)
        DYHttpRequester.postAsync(MsgType.ROOM_ATTENTION_GET, request, RspRoomAttentionGet, object : ProtobufRequestCallback<RspRoomAttentionGet>{
            override fun onSuccess(response: RspRoomAttentionGet) {
                // Any isAttention value other than Bool.TRUE is published as false.
                attentionStatus.value = response.isAttention == Bool.TRUE
            }

            override fun onFailure(code: Int, msg: String) {
                ToastUtil.toastMessage(msg)
            }
        })
    }

    fun setRoomAttention(callback: (() -> Unit)? = null) {
        // Always sends the fixed value 1, so this method can only set one attention state. On
        // success attentionStatus is set to true locally, without fetching it again.
        val request = ReqRoomAttentionStatusSet(respository.roomid, 1)
        DYHttpRequester.postAsync(MsgType.ROOM_ATTENTION_STATUS_SET, request, RspRoomAttentionStatusSet, object : ProtobufRequestCallback<RspRoomAttentionStatusSet>{
            override fun onSuccess(response: RspRoomAttentionStatusSet) {
                DialogProgressUtil.dismissDialog()
                attentionStatus.value = true
                callback?.invoke()
                ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_in_followed))
            }

            override fun onFailure(code: Int, msg: String) {
                DialogProgressUtil.dismissDialog()
                ToastUtil.toastMessage(msg)
            }
        })
    }

    /** The chat's follow guide: FRIENDS follows the room. */
    fun changeFollowStatus(type: FollowRelationType) {
        // Every other relation type does nothing. Because no callback is passed, only
        // attentionStatus and the toast report the result.
        if (type == FollowRelationType.FRIENDS) setRoomAttention()
    }

    //房间活动弹窗
    fun reqRoomActivityAdvertiseList(roomId: Int) {
        val request = ReqRoomActivityAdvertiseList(roomId)
        DYHttpRequester.postAsync(
            MsgType.ROOM_ACTIVITY_ADVERTISE_LIST, request,
            RspRoomActivityAdvertiseList,
            object : ProtobufRequestCallback<RspRoomActivityAdvertiseList> {
                override fun onSuccess(response: RspRoomActivityAdvertiseList) {
                    roomActivityAdLiveData.value = response
                }

                // Failures are ignored, so roomActivityAdLiveData keeps its previous value and
                // observers get no signal.
                override fun onFailure(code: Int, msg: String) {}
            })
    }

    /**
     * 新手大礼包
     */
    fun reqNewbeeGuidePackInfoGet() {
        val request = ReqNewbeeGuidePackInfoGet()
        DYHttpRequester.postAsync(
            MsgType.NEWBEE_GUIDE_PACK_INFO_GET, request, RspNewbeeGuidePackInfoGet,
            object : ProtobufRequestCallback<RspNewbeeGuidePackInfoGet> {
                override fun onSuccess(response: RspNewbeeGuidePackInfoGet) {
                    // The dialog is dismissed on both outcomes, but only a success updates
                    // newUserGiftPackLiveData.
                    DialogProgressUtil.dismissDialog()
                    newUserGiftPackLiveData.value = response
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                }
            }
        )
    }

    /**
     * 获取房间寻宝宝箱信息
     */
    fun reqGoldSeekerRoomBoxInfoGet(roomId: Int) {
        val request = ReqGoldSeekerRoomBoxInfoGet(roomId)
        DYHttpRequester.postAsync(
            MsgType.GOLD_SEEKER_ROOM_BOX_INFO_GET, request, RspGoldSeekerRoomBoxInfoGet,
            object : ProtobufRequestCallback<RspGoldSeekerRoomBoxInfoGet> {
                override fun onSuccess(response: RspGoldSeekerRoomBoxInfoGet) {
                    goldSeekerRoomBoxInfoGetLiveData.value = response
                }

                // Failures are ignored, and goldSeekerRoomBoxInfoGetLiveData keeps its last value.
                override fun onFailure(code: Int, msg: String) {

                }
            }
        )
    }


    override fun onCleared() {
        Log.d("topic-----onCleared", "onCleared")
        // The room topics are released before the base class clears the view model, so no
        // subscription outlives it.
        topicHelper?.unsubscribe()
        super.onCleared()
    }
}
