/*
 * Sends ROOM_LOCK_SET requests for the repository's room: operation 1 with a password locks it,
 * and 2 unlocks it. On success both write the returned room into the repository, run the optional
 * callback, then dismiss the shared progress dialog. On failure they dismiss it and toast the
 * server message without calling the callback. Callers show the progress dialog before calling.
 */
package cn.bellevio.voiceroom.component.dialog.password

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomLockSet
import cn.bellevio.bibi.proto.RspRoomLockSet
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.viewModel.RepositoryViewModel

class LockRoomViewModel : RepositoryViewModel() {

    fun reqLockRoom(password: String, callback: (() -> Unit)? = null) {

        // 1: 上锁
        val reqRoomLockSet = ReqRoomLockSet(respository.roomid, 1, password)
        DYHttpRequester.postAsync(
            MsgType.ROOM_LOCK_SET,
            reqRoomLockSet,
            RspRoomLockSet.Companion,
            object : ProtobufRequestCallback<RspRoomLockSet> {
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspRoomLockSet) {
                    // The repository is updated before the callback runs, so the callback already
                    // sees the locked room info.
                    respository.updateRoomBaseInfo(response.room)
                    callback?.invoke()

                    DialogProgressUtil.dismissDialog()
                }
            }
        )
    }

    /**
     * Sends no password, only the room id and operation 2.
     */
    fun reqUnlock(callback: (() -> Unit)? = null) {
        // 2: 解锁
        val reqRoomLockSet = ReqRoomLockSet(respository.roomid, 2)
        DYHttpRequester.postAsync(
            MsgType.ROOM_LOCK_SET,
            reqRoomLockSet,
            RspRoomLockSet.Companion,
            object : ProtobufRequestCallback<RspRoomLockSet> {
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspRoomLockSet) {
                    respository.updateRoomBaseInfo(response.room)
                    callback?.invoke()

                    DialogProgressUtil.dismissDialog()
                }
            }
        )
    }
}
