/*
 * Loads three paged lists (followed users, followed rooms and fans) and sends follow or unfollow
 * requests, publishing each result through its own LiveData. Each list keeps its own offset: a
 * refresh resets it to zero, a request asks for limit items from it, and only a successful reply
 * moves it forward. List results are a Fourfold of success flag, refresh flag, items and the
 * server's end flag, so an observer can tell whether to replace or append.
 */
package cn.bellevio.account.mine.attentions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomAttentionList
import cn.bellevio.bibi.proto.ReqRoomAttentionStatusSet
import cn.bellevio.bibi.proto.ReqUserAttentionList
import cn.bellevio.bibi.proto.ReqUserAttentionUserStatusSet
import cn.bellevio.bibi.proto.ReqUserFansList
import cn.bellevio.bibi.proto.RoomAttentionInfo
import cn.bellevio.bibi.proto.RspRoomAttentionList
import cn.bellevio.bibi.proto.RspRoomAttentionStatusSet
import cn.bellevio.bibi.proto.RspUserAttentionList
import cn.bellevio.bibi.proto.RspUserAttentionUserStatusSet
import cn.bellevio.bibi.proto.RspUserFansList
import cn.bellevio.bibi.proto.UserAttentionInfo
import cn.bellevio.bibi.proto.UserFansInfo
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.Fourfold
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class MineAttentionViewModel : ViewModel() {
    private var mUserAttentionOffset = 0
    private var mUserAttentionRoomOffset = 0
    private var mUserFansOffset = 0
    /**
     * Page size for every list request and also the step each offset advances after a success, so
     * with 50 pages start at 0, 50, 100 and so on.
     */
    private var limit = 50

    /**
     * position is the caller's list index passed through unchanged, not something the server
     * returns.
     */
    data class UserAttentionStatus(var isConcerned: Bool, var success: Bool, var position: Int)


    /**
     * Has no concerned flag because the room response is read only for success.
     */
    data class UserAttentionRoomStatus(var success: Bool, var position: Int)

    /**
     * Created on first access; setting value directly, as every callback here does, is only
     * allowed on the main thread.
     */
    val attentionListLiveData: MutableLiveData<Fourfold<Boolean, Boolean, List<UserAttentionInfo>, Bool>> by lazy {
        MutableLiveData<Fourfold<Boolean, Boolean, List<UserAttentionInfo>, Bool>>()
    }

    val attentionStatusSetLiveData: MutableLiveData<UserAttentionStatus> by lazy {
        MutableLiveData<UserAttentionStatus>()
    }

    val attentionRoomListLiveData: MutableLiveData<Fourfold<Boolean, Boolean, List<RoomAttentionInfo>, Bool>> by lazy {
        MutableLiveData<Fourfold<Boolean, Boolean, List<RoomAttentionInfo>, Bool>>()
    }

    val attentionRoomStatusSetLiveData: MutableLiveData<UserAttentionRoomStatus> by lazy {
        MutableLiveData<UserAttentionRoomStatus>()
    }

    val fansListLiveData: MutableLiveData<Fourfold<Boolean, Boolean, List<UserFansInfo>, Bool>> by lazy {
        MutableLiveData<Fourfold<Boolean, Boolean, List<UserFansInfo>, Bool>>()
    }

    /**
     * 获取用户的关注列表
     */
    fun getUserAttentionList(isReFresh: Boolean) {
        // Without a refresh the request continues from where the last successful page ended.
        if (isReFresh) {
            mUserAttentionOffset = 0
        }

        val req = ReqUserAttentionList(mUserAttentionOffset, limit)
        DYHttpRequester.postAsync(MsgType.USER_ATTENTION_LIST, req, RspUserAttentionList, object : ProtobufRequestCallback<RspUserAttentionList> {
            override fun onFailure(code: Int, msg: String) {
                ToastUtil.toastMessage(msg)
                // Failure still publishes an event, with an empty list and end flag FALSE, so the
                // observer can end its loading state; the offset is untouched, so a retry asks for
                // the same page.
                attentionListLiveData.value = Fourfold(false, isReFresh, arrayListOf(), Bool.FALSE)
            }

            override fun onSuccess(response: RspUserAttentionList) {
                attentionListLiveData.value = Fourfold(true, isReFresh, response.userAttentionInfo, response.isEnd)
                // Advances by limit, not by the number of items returned: offset 50 becomes 100
                // even if the reply held 30 items.
                mUserAttentionOffset += limit
            }
        })
    }

    /**
     * 关注或者取消关注
     * @param uid 关注用户ID
     * @param type 关注状态
     */
    fun setUserAttentionStatus(uid: Int, type: Int,position:Int) {
        val req = ReqUserAttentionUserStatusSet(uid, type)
        DYHttpRequester.postAsync(MsgType.USER_ATTENTION_USER_STATUS_SET, req, RspUserAttentionUserStatusSet, object : ProtobufRequestCallback<RspUserAttentionUserStatusSet> {
            // Nothing is posted to attentionStatusSetLiveData here, so observers get no event for
            // this position.
            override fun onFailure(code: Int, msg: String) {
                DialogProgressUtil.dismissDialog()
                ToastUtil.toastMessage(msg)
            }

            override fun onSuccess(response: RspUserAttentionUserStatusSet) {
                // The dialog is closed on both paths, whatever the outcome.
                DialogProgressUtil.dismissDialog()
                // A reply whose success is FALSE still arrives here and is published, so the
                // observer must check that flag.
                attentionStatusSetLiveData.value = UserAttentionStatus(response.isConcerned, response.success,position)
            }

        })
    }


    /**
     * 获取房间的关注列表
     */
    fun getAttentionRoomList(isReFresh: Boolean) {
        if (isReFresh) {
            mUserAttentionRoomOffset = 0
        }

        // Same paging scheme as the user list but with its own offset, so paging rooms leaves the
        // other lists alone.
        val req = ReqRoomAttentionList(mUserAttentionRoomOffset, limit)
        DYHttpRequester.postAsync(MsgType.ROOM_ATTENTION_LIST, req, RspRoomAttentionList, object : ProtobufRequestCallback<RspRoomAttentionList> {
            override fun onFailure(code: Int, msg: String) {
                ToastUtil.toastMessage(msg)
                attentionRoomListLiveData.value = Fourfold(false, isReFresh, arrayListOf(), Bool.FALSE)
            }

            override fun onSuccess(response: RspRoomAttentionList) {
                attentionRoomListLiveData.value = Fourfold(true, isReFresh, response.roomAttentionInfoList, response.isEnd)
                mUserAttentionRoomOffset += limit
            }
        })
    }

    /**
     * 关注或者取消关注某个房间
     * @param roomID 房间id
     * @param type 关注状态
     */
    fun setUserRoomAttentionStatus(roomID: Int, type: Int,position: Int) {
        val req = ReqRoomAttentionStatusSet(roomID, type)
        DYHttpRequester.postAsync(MsgType.ROOM_ATTENTION_STATUS_SET, req, RspRoomAttentionStatusSet, object : ProtobufRequestCallback<RspRoomAttentionStatusSet> {
            // As with user follows, failure only shows a toast and publishes nothing.
            override fun onFailure(code: Int, msg: String) {
                DialogProgressUtil.dismissDialog()
                ToastUtil.toastMessage(msg)
            }

            override fun onSuccess(response: RspRoomAttentionStatusSet) {
                DialogProgressUtil.dismissDialog()
                attentionRoomStatusSetLiveData.value = UserAttentionRoomStatus(response.success,position)
            }

        })
    }


    /**
     * 获取用户的粉丝列表
     */
    fun getFansList(isReFresh: Boolean) {
        if (isReFresh) {
            mUserFansOffset = 0
        }

        // A refresh here resets only mUserFansOffset.
        val req = ReqUserFansList(mUserFansOffset, limit)
        DYHttpRequester.postAsync(MsgType.USER_FANS_LIST, req, RspUserFansList, object : ProtobufRequestCallback<RspUserFansList> {
            override fun onFailure(code: Int, msg: String) {
                ToastUtil.toastMessage(msg)
                fansListLiveData.value = Fourfold(false, isReFresh, arrayListOf(), Bool.FALSE)
            }

            override fun onSuccess(response: RspUserFansList) {
                // The server's isEnd, not the item count, tells the observer whether more pages
                // exist.
                fansListLiveData.value = Fourfold(true, isReFresh, response.userFansInfo, response.isEnd)
                mUserFansOffset += limit
            }
        })
    }
}
