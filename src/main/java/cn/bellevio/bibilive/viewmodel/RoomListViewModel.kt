/*
 * Pages the room list for one type. A refresh resets the offset and bumps a generation counter so
 * that responses from older requests are discarded. The first page goes to roomListLiveData and
 * later pages to appendRoomListLiveData. The optional callback gets true or false for the
 * end-of-list flag, or null when the response was stale or failed.
 */
package cn.bellevio.bibilive.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomList
import cn.bellevio.bibi.proto.RoomBaseInfo
import cn.bellevio.bibi.proto.RspRoomList
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil

class RoomListViewModel : ViewModel() {

    /**
     * typeId travels with the rooms so observers can ignore a list fetched for another type.
     */
    class RoomBaseInfoData(var typeId: Int, var roominfos: List<RoomBaseInfo>)

    val roomListLiveData = MutableLiveData<RoomBaseInfoData>()
    val appendRoomListLiveData = MutableLiveData<RoomBaseInfoData>()

    var offset: Int = 0
    var limit = 50
    /**
     * Each request captures this value, and a mismatch on return marks the response as stale.
     */
    private var generation = 0

    fun reqRoomList(isFresh: Boolean, type: Int, callback: ((Boolean?) -> Unit)? = null) {
        if (isFresh) {
            offset = 0;
            generation++
        }
        val requestGeneration = generation
        // Type 3 asks for non-recommended rooms; every other type asks for recommended ones.
        val recommend = when (type) {
            3 -> Bool.FALSE
            else -> Bool.TRUE
        }
        DYHttpRequester.postAsync(MsgType.ROOM_LIST, ReqRoomList(type, recommend, "", offset, limit),
            RspRoomList,
            object : ProtobufRequestCallback<RspRoomList> {
                override fun onSuccess(response: RspRoomList) {
                    // A page asked for before the latest refresh is dropped; its callback still
                    // ends the spinner.
                    if (requestGeneration != generation) {
                        callback?.invoke(null)
                        return
                    }
                    callback?.invoke(response.isEnd == Bool.TRUE)
                    // Advances by limit rather than by the count returned, e.g. 0 to 50 after the
                    // first page.
                    offset += limit
                    if (isFresh) {
                        roomListLiveData.value = RoomBaseInfoData(type, response.roomList)
                    } else {
                        appendRoomListLiveData.value = RoomBaseInfoData(type, response.roomList)
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    // A failure leaves offset alone, so the next load asks for the same page
                    // again.
                    callback?.invoke(null)
                    ToastUtil.toastMessage(msg)
                }
            })
    }
}
