/*
 * Runs room and user searches for the text in searchText and publishes the first hit. Each request
 * method reads searchText and posts a protobuf request asynchronously through DYHttpRequester.
 * Both callbacks first close the shared progress dialog that the caller opened. Success stores the
 * first list element, or null, in roomBaseInfo or userBase. Failure only shows the server message
 * and leaves the earlier result in place. Screens observe these LiveData fields instead of
 * receiving return values.
 */
package cn.bellevio.bibilive.component.main.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomSearch
import cn.bellevio.bibi.proto.ReqUserSearch
import cn.bellevio.bibi.proto.RoomBaseInfo
import cn.bellevio.bibi.proto.RspRoomSearch
import cn.bellevio.bibi.proto.RspUserSearch
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

/**
 * searchText holds the search text for both room and user searches; each result holds only the first
 * match, or null when nothing matched.
 */
class SearchViewModel : ViewModel() {
    /**
     * The fields are vars, so replacing one of these LiveData objects would cut off observers
     * already attached to the old one.
     */
    var searchText = MutableLiveData<String>()
    var roomBaseInfo = MutableLiveData<RoomBaseInfo>()
    var userBase = MutableLiveData<UserBase>()

    fun reqSearchRoom() {
        // When searchText has no value, no request is sent and neither callback runs.
        searchText.value?.let { searchString ->
            val req = ReqRoomSearch(searchString, 0, 99)
            DYHttpRequester.postAsync(MsgType.ROOM_SEARCH, req, RspRoomSearch, object : ProtobufRequestCallback<RspRoomSearch> {
                override fun onSuccess(response: RspRoomSearch) {
                    DialogProgressUtil.dismissDialog()
                    response.roomList.let {
                        // Keeps only the first room, so a reply with three rooms still publishes
                        // roomList[0] alone. An empty list publishes null.
                        if (it.isEmpty()) {
                            roomBaseInfo.value = null
                        } else {
                            roomBaseInfo.value = it[0]
                        }
                    }
                }

                // roomBaseInfo is not touched here, so observers keep showing the previous result.
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

            })
        }


    }

    fun reqUserSearch() {
        searchText.value?.let {
            val req = ReqUserSearch(it, 0, 99)
            // Follows the same flow as reqSearchRoom, but for users.
            DYHttpRequester.postAsync(MsgType.USER_SEARCH, req, RspUserSearch, object : ProtobufRequestCallback<RspUserSearch> {
                override fun onSuccess(response: RspUserSearch) {
                    DialogProgressUtil.dismissDialog()
                    response.userBaseList.let {
                        // Null here is what makes SearchUserFragment show its empty group.
                        if (it.isEmpty()) {
                            userBase.value = null
                        } else {
                            userBase.value = it[0]
                        }
                    }
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

            })
        }

    }

}
