/*
 * Caches the current voice room's base info, the user's role and the seat layout, and exposes each
 * as LiveData while keeping VoiceRoomManager's seat id and cover in step. Each instance registers
 * itself on EventBus when built and stays registered until unregister is called. Server sync
 * messages reach onEvent on the main thread. Base, seat and user-info messages are ignored when
 * their roomId differs from roomid, which updateRoomBaseInfo sets. Seat lists are split into
 * owner, host and common seats, and lookups by position or uid read these caches.
 */
package cn.bellevio.voiceroom.repository

import androidx.lifecycle.MutableLiveData

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MQTTRoomBaseInfoSync
import cn.bellevio.bibi.proto.MQTTRoomKickOffSeat
import cn.bellevio.bibi.proto.MQTTRoomSeatStateSync
import cn.bellevio.bibi.proto.MQTTRoomSeatSync
import cn.bellevio.bibi.proto.MQTTRoomUserInfoSync
import cn.bellevio.bibi.proto.RoomBaseInfo
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RoomSeatInfo
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.eventBus.room.EventRoom
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.manager.VoiceRoomManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class RoomInfoRepository{

    val mRoomBaseInfoLiveData = MutableLiveData<RoomBaseInfo>()

    val mRoomRoleLiveData = MutableLiveData<RoomRole>()

    //座位有更新
    val roomSeatUpMicOpen = MutableLiveData<Boolean>()

    //房主的麦位
    val mHomeOwnerSeatinfo = MutableLiveData<RoomSeatInfo>()
    //主持人的麦位
    val mHosterSeatInfo = MutableLiveData<RoomSeatInfo>()
    //普通麦位的信息
    val mCommonSeatInfoLiveData = MutableLiveData<List<RoomSeatInfo>>()

    /**
     * Seeds the current seat so the next updateRoomSeatInfo compares against it when deciding
     * whether the user has just moved onto a new seat.
     */
    fun setInitData(seatInfo: RoomSeatInfo){
        mCurrentSeatInfo.value = seatInfo
    }

    //自己所在麦位的位置信息
    val mCurrentSeatInfo = MutableLiveData<RoomSeatInfo>()

    /**
     * Filled by updateRoomSeatInfo; the owner and host entries keep their old value when a later
     * list lacks those seats, because they are never reset.
     */
    var homeOwnerSeatInfo: RoomSeatInfo? = null
    var hosterSeatinfo: RoomSeatInfo? = null
    /**
     * Cleared and refilled on every seat update, and this same instance is posted to
     * mCommonSeatInfoLiveData each time.
     */
    val commonList = ArrayList<RoomSeatInfo>()

    private var roomSeatId: RoomSeatId = RoomSeatId.OUTSIDE_SEAT

    val mySeatId: RoomSeatId get() = this.roomSeatId

    var roomRole: RoomRole = RoomRole.UNKNOWN

    private var isOnSeat = false
    /**
     * Stays 0 until updateRoomBaseInfo runs; until then, base, seat and user-info messages
     * carrying a nonzero roomId fail the check in onEvent.
     */
    var roomid: Int = 0

    init {
        EventBus.getDefault().register(this)
    }


    /**
     * Rebuilds the seat caches from a full list. For the entry whose uid matches the logged-in
     * user, it stores the seat id and mirrors it to VoiceRoomManager. It also sets
     * roomSeatUpMicOpen to true when that seat differs from the previous current seat, neither
     * seat nor user is word-forbidden, and isInit is false. Example: previous current seat null,
     * new common seat with both forbid flags unset, isInit false, so the mic-open signal fires. A
     * null list empties the common seats and marks the user off seat.
     */
    @Synchronized
    fun updateRoomSeatInfo(roomseatinfos: List<RoomSeatInfo>?, isInit: Boolean = false) {
        isOnSeat = false
        commonList.clear()
        roomseatinfos?.let {
            // map is used only for its side effects; its result is discarded.
            it.map {
                when(it.seatId){
                    RoomSeatId.ROOM_OWNER_SEAT->{
                        homeOwnerSeatInfo = it
                    }
                    RoomSeatId.HOST_SEAT->{
                        hosterSeatinfo = it
                    }
                    else->{
                        commonList.add(it)
                    }
                }
                if (UserManager.instance.getUid() == it.userBase?.uid) {
                    roomSeatId = it.seatId
                    isOnSeat = true
                    if (mCurrentSeatInfo.value?.seatId != it.seatId && it.isSeatForbidWords != Bool.TRUE && it.isUserForbidWords != Bool.TRUE && isInit.not()) {
                        roomSeatUpMicOpen.value = true
                    }
                    mCurrentSeatInfo.value = it
                    VoiceRoomManager.seatid = roomSeatId
                }
            }
        }
        // No entry matched the user: the current seat becomes null and the seat id returns to
        // OUTSIDE_SEAT, both here and in the manager.
        if (!isOnSeat) {
            mCurrentSeatInfo.value = null
            roomSeatId = RoomSeatId.OUTSIDE_SEAT
            VoiceRoomManager.seatid = roomSeatId
        }
        if(homeOwnerSeatInfo != null)mHomeOwnerSeatinfo.value = homeOwnerSeatInfo!!
        if(hosterSeatinfo != null)mHosterSeatInfo.value = hosterSeatinfo!!
        LogUtil.d("CCCCCCCCCCCCC", commonList.size.toString())
        mCommonSeatInfoLiveData.value = commonList
    }

    fun updateUserInfo(userMsg: MQTTRoomUserInfoSync?) {
        userMsg ?: return
        updateMyRoomRole(userMsg.roomRole)
        if (userMsg.userBase != null) {
            UserManager.instance.updateUserInfo(userMsg.userBase!!)
        }
    }


    @Synchronized
    fun updateRoomBaseInfo(roomBaseInfo: RoomBaseInfo?) {
        // A null info sets roomid to 0 and passes an empty cover to the manager.
        roomid = roomBaseInfo?.roomId?:0
        mRoomBaseInfoLiveData.value = roomBaseInfo
        VoiceRoomManager.syncRoomInfo(
            roomBaseInfo?.coverImageUrl?:""
        )
    }

    fun getRoomBaseInfo(): RoomBaseInfo? {
        return mRoomBaseInfoLiveData.value
    }

    fun updateMyRoomRole(role: RoomRole) {
        roomRole = role
        mRoomRoleLiveData.value = role
    }

    
    /**
     * The owner and host seat values are checked first. Any other position is an index into the
     * common list, not a seat id. Example: with 8 common seats, position 8 returns null.
     */
    fun getCurrentSeatinfo(position:Int): RoomSeatInfo? {
        if(position == RoomSeatId.ROOM_OWNER_SEAT.value){
            return mHomeOwnerSeatinfo.value
        }
        if(position == RoomSeatId.HOST_SEAT.value){
            return mHosterSeatInfo.value
        }
        if(position < 0 || position >= (mCommonSeatInfoLiveData.value?.size?:0)){
            return null
        }
        return mCommonSeatInfoLiveData.value?.get(position)
    }

    
    /**
     * Returns only occupied seats, those with a userBase, in the order owner, host, then common
     * seats.
     */
    fun getCurrentSeatInfos(): List<RoomSeatInfo> {
        val result = mutableListOf<RoomSeatInfo>()
        if(homeOwnerSeatInfo?.userBase != null){
            result.add(homeOwnerSeatInfo!!)
        }
        if(hosterSeatinfo?.userBase != null){
            result.add(hosterSeatinfo!!)
        }
        mCommonSeatInfoLiveData.value?.let {
            it.map {
                if(it.userBase != null){
                    result.add(it)
                }
            }
        }
        return result
    }

    
    /**
     * A uid of 0 returns null at once. Otherwise the owner, host and common seats are checked in
     * that order, and the first occupied seat with that uid wins.
     */
    fun getRoomSeatInfoByUid(uid: Int): RoomSeatInfo? {
        if(uid == 0){
            return null
        }
        if(homeOwnerSeatInfo?.userBase != null && homeOwnerSeatInfo?.userBase!!.uid == uid){
            return homeOwnerSeatInfo
        }
        if(hosterSeatinfo?.userBase != null && hosterSeatinfo?.userBase?.uid == uid){
            return hosterSeatinfo
        }
        mCommonSeatInfoLiveData.value?.let {
            it.map {
                if(it.userBase != null && it.userBase!!.uid == uid){
                    // map is inline, so this return leaves getRoomSeatInfoByUid itself, not just
                    // the lambda.
                    return it
                }
            }
        }
        return null
    }

    fun unregister() {
        EventBus.getDefault().unregister(this)
    }


    /**
     * Runs on the main thread, so the LiveData value assignments in the update methods are
     * allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EventRoom) {
        when (event.flag) {
            "s2c/room/base_info/sync/" -> {
                val roombaseinfo = event.`object` as? MQTTRoomBaseInfoSync
                roombaseinfo?.let {
                    if (it.roomId == roomid) {
                        updateRoomBaseInfo(roombaseinfo?.roomBaseInfo)
                    } else {
                        SensorsDataModel.track("room_info_roomid_not_the_same", JSONObject())
                    }
                }
            }
            "s2c/room/seat_info/sync/" -> {
                val roomSeatMsg = event.`object` as? MQTTRoomSeatSync
                roomSeatMsg?.let {
                    if (it.roomId == roomid) {
                        updateRoomSeatInfo(it.roomSeatInfoList)
                    } else {
                        SensorsDataModel.track("seat_info_roomid_not_the_same", JSONObject())
                    }
                }
            }
            "s2c/room/user_info/sync/" -> {
                val roomuserinfo = event.`object` as? MQTTRoomUserInfoSync
                roomuserinfo?.let {
                    if (it.roomId == roomid)
                        updateUserInfo(roomuserinfo)
                }
            }
            "s2c/room/seat_state/sync/" -> {
                // Seat-state messages skip the roomId check, and a null seat list is ignored.
                val roomseatlistmsg = event.`object` as? MQTTRoomSeatStateSync
                roomseatlistmsg?.let {
                    it.roomSeatInfoList?.let {
                        LogUtil.d("topic---s2c/room/seat_state/sync/", "$it.size")
                        updateRoomSeatInfo(it)
                    }
                }
            }
            "s2c/room/kick_off_seat/" -> {
                val roomKickOffSeat = event.`object` as? MQTTRoomKickOffSeat
                roomKickOffSeat?.let {
                    LogUtil.d("topic---s2c/room/seat_state/sync/", "$it.size")
                    // The seat list is applied for everyone in the room, whoever was kicked.
                    updateRoomSeatInfo(it.roomSeatInfoList)
                    //自己被踢下麦
                    if (it.uid == UserManager.instance.getUid()) {
                        // Shown only when the kicked uid is the logged-in user.
                        ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_in_mic_leave))
                    }
                }
            }
        }
    }

}
