/*
 * Builds and sends two asynchronous protobuf requests: one creates a talk room from a name and tag
 * id, and one fetches the list of room tags. Results reach the screen only through the two
 * LiveData fields. Every callback dismisses the shared progress dialog, so the caller is expected
 * to show it before calling either method. After a room is created, the cached user record is
 * updated with the new room id before that id is published.
 */
package cn.bellevio.voiceroom.component.create

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomCreate
import cn.bellevio.bibi.proto.ReqRoomTagList
import cn.bellevio.bibi.proto.RoomTagMeta
import cn.bellevio.bibi.proto.RoomType
import cn.bellevio.bibi.proto.RspRoomCreate
import cn.bellevio.bibi.proto.RspRoomTagList
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class CreateViewModel : ViewModel() {

    /**
     * Receives the id of the created room, or 0 when the response carries no room; it is never set
     * when the request fails.
     */
    val resultLiveData = MutableLiveData<Int>()

    /**
     * Receives the server's tag list, or an empty list when the request fails.
     */
    val tagsLiveData = MutableLiveData<List<RoomTagMeta>>()

    fun createRoom(name: String, currentSelectTag: Int) {

        val reqRoomCreate = ReqRoomCreate(
            roomName = name,
            roomType = RoomType.TALK,
            tagId = currentSelectTag
        )

        DYHttpRequester.postAsync(
            MsgType.ROOM_CREATE,
            reqRoomCreate,
            RspRoomCreate,
            object : ProtobufRequestCallback<RspRoomCreate> {

                override fun onSuccess(response: RspRoomCreate) {

                    DialogProgressUtil.dismissDialog()
                    // Copies the cached user with myRoomId set to the new id; if no user is
                    // cached, the update is skipped but the id is still published below.
                    val userBase = UserManager.getInstance().getUserBase()?.copy(myRoomId = response.room?.roomId ?: 0)
                    if (userBase != null) {
                        UserManager.getInstance().updateUserInfo(userBase)
                    }
                    // Assigning value directly, rather than posting it, requires this callback to
                    // run on the main thread.
                    resultLiveData.value = response.room?.roomId ?: 0
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }
            })
    }

    fun reqGetTags() {
        val reqTagList = ReqRoomTagList()
        DYHttpRequester.postAsync(
            MsgType.ROOM_TAG_LIST,
            reqTagList,
            RspRoomTagList,
            object : ProtobufRequestCallback<RspRoomTagList> {

                override fun onSuccess(response: RspRoomTagList) {
                    DialogProgressUtil.dismissDialog()
                    tagsLiveData.value = response.roomTagMetaList
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                    // The empty list tells the observer that tags could not be loaded.
                    tagsLiveData.value = emptyList()
                }
            })
    }
}
