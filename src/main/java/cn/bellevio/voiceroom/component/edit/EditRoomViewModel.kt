/*
 * Edits a voice room's settings by sending protobuf requests for the room info, tag list and
 * album, and uploads local image files before sending the keys or URLs they return. The suspend
 * functions wrap callback-style network and upload calls with suspendCancellableCoroutine so that
 * reqSave can run the cover path and the album path as two concurrent async blocks. Tag and album
 * lists reach the UI through the two LiveData fields. A CountDownLatch created by reqModify is
 * counted down only in reqRoomModify's callbacks, and both the saving coroutine and the latch
 * waiter are stored in job so that onCleared can cancel them.
 */
package cn.bellevio.voiceroom.component.edit

import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.Photo
import cn.bellevio.bibi.proto.ReqRoomAlbumPhotoList
import cn.bellevio.bibi.proto.ReqRoomAlbumPhotoUpload
import cn.bellevio.bibi.proto.ReqRoomModify
import cn.bellevio.bibi.proto.ReqRoomTagList
import cn.bellevio.bibi.proto.RoomBaseInfo
import cn.bellevio.bibi.proto.RoomTagMeta
import cn.bellevio.bibi.proto.RspRoomAlbumPhotoList
import cn.bellevio.bibi.proto.RspRoomAlbumPhotoUpload
import cn.bellevio.bibi.proto.RspRoomModify
import cn.bellevio.bibi.proto.RspRoomTagList
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.UploadPhotoUtil
import cn.bellevio.common.widget.DialogProgressUtil

import java.io.File
import java.util.concurrent.CountDownLatch

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class EditRoomViewModel : ViewModel() {
    //标签列表
    var roomTagListLiveData: MutableLiveData<List<RoomTagMeta>> = MutableLiveData()
        private set

    //房间相册列表
    var roomAlbumList: MutableLiveData<List<Photo>> = MutableLiveData()
        private set
    /**
     * Holds the most recently started coroutine from reqSave or reqModify; each call replaces the
     * previous reference, so onCleared cancels only the latest one.
     */
    var job: Job? = null
    /**
     * Stays null until reqModify runs, and the safe calls in reqRoomModify make counting down a
     * no-op before then.
     */
    private var countDownLatch: CountDownLatch? = null

    data class EditRoomData(
        var roomid: Int = 0,
        var roomName: String = "",
        var imgCover: String = "",
        var roomDesc: String = "",
        var tagId: Int = 0,
        var roomPsw: String = ""
    )

    /**
     * headPath and albumPaths are local files still to be uploaded, while albumKeys are keys of
     * photos that are already stored.
     */
    data class SaveRequest(
        var roomid: Int,
        var headPath: String?,//本地地址
        var albumPaths: MutableList<String>, //本地地址
        var data: EditRoomData,
        var albumKeys: MutableList<String>
    )

    /**
     * Suspends until the modify request answers, then resumes with true on success or false on
     * failure, after showing the server message in a toast.
     */
    suspend fun reqRoomModifySuspend(data: EditRoomData) = suspendCancellableCoroutine<Boolean> {
        val requester = ReqRoomModify(
            data.roomid, data.roomName, data.imgCover,
            data.roomDesc, data.tagId, data.roomPsw
        )
        Log.d("协程------------", "3333")
        DYHttpRequester.postAsync(
            MsgType.ROOM_MODIFY,
            requester,
            RspRoomModify,
            object : ProtobufRequestCallback<RspRoomModify> {
                override fun onSuccess(response: RspRoomModify) {
                    Log.d("协程------------", "4444")
                    it.resume(true)
                }

                override fun onFailure(code: Int, msg: String) {
                    Log.d("协程------------", "5555")
                    ToastUtil.toastMessage(msg)
                    it.resume(false)
                }
            })
    }

    /**
     * Sends the modify request without uploading when headPath is null or empty. Otherwise it
     * uploads the cover first and uses the returned URL as imgCover, which mutates save.data.
     */
    suspend fun uploadAndRequestRoomInfo(save: SaveRequest): Boolean {
        if (TextUtils.isEmpty(save.headPath)) {
            Log.d("协程------------", "1111")
            return reqRoomModifySuspend(save.data)
        }
        Log.d("协程------------", "2222")
        // The upload callbacks are bridged into a String, with failure mapped to an empty string,
        // so the emptiness check below detects failure.
        val imgCover = suspendCancellableCoroutine<String> {
            UploadPhotoUtil.uploadSingleAlbumPhotoToS3(
                File(save.headPath!!),
                byteArrayOf(),
                { url ->
                    Log.d("协程------------", "6666")
                    it.resume(url)
                },
                { _ ->
                    Log.d("协程------------", "7777")
                    it.resume("")
                },
                false
            )
        }
        // A failed cover upload returns false without sending the modify request, so the other
        // room fields are not saved on this path.
        if (TextUtils.isEmpty(imgCover)) {
            Log.d("协程------------", "8888")
            return false
        }
        Log.d("协程------------", "99999")
        save.data.imgCover = imgCover
        return reqRoomModifySuspend(save.data)
    }

    /**
     * With nothing new to upload, the existing keys are sent as they are.
     */
    suspend fun uploadAndRequestRoomAlbums(save: SaveRequest): Boolean {
        if (save.albumPaths.isEmpty()) {
            return reqAlbumPhotos(save.roomid, save.albumKeys)
        }
        val newPhotoKeys = suspendCancellableCoroutine<List<String>> {
            UploadPhotoUtil.uploadMultipleAlbumPhotoListToS3(save.albumPaths) { keys ->
                it.resume(keys)
            }
        }
        // New keys come first, then existing ones. For example, uploads yielding [k1, k2] with
        // albumKeys [a] send [k1, k2, a].
        val albumKeys = ArrayList<String>()
        albumKeys.addAll(newPhotoKeys)
        albumKeys.addAll(save.albumKeys)
        return reqAlbumPhotos(save.roomid, albumKeys)
    }

    /**
     * Runs on MainScope, so the awaits and the callback resume on the main thread; the Boolean
     * results of both jobs are discarded.
     */
    fun reqSave(save: SaveRequest, callbacl: (() -> Unit)? = null) {
        job = MainScope().launch {
            Log.d("协程------------", "12")
            // Both async blocks start before either is awaited, so the cover upload and the album
            // upload run concurrently.
            val headJob = async {
                uploadAndRequestRoomInfo(save)
            }

            Log.d("协程------------", "11")
            val photosJob = async {
                uploadAndRequestRoomAlbums(save)
            }

            headJob.await()
            photosJob.await()
            // The dialog closes and the callback runs after both jobs finish, whether they
            // returned true or false.
            DialogProgressUtil.dismissDialog()
            Log.d("协程------------", "成功")
            callbacl?.let {
                it()
            }
        }
    }

    /**
     * Waits on a background dispatcher for two countDown calls, which come from completed
     * reqRoomModify requests, success or failure, before dismissing the progress dialog.
     */
    fun reqModify() {
        countDownLatch = CountDownLatch(2)
        MainScope().launch {
            job = launch(Dispatchers.Default) {
                countDownLatch?.await()
                DialogProgressUtil.dismissDialog()
            }
        }
    }

    /**
     * Cancels the stored job only if it has not already been cancelled.
     */
    override fun onCleared() {
        super.onCleared()
        if (job?.isCancelled == false)
            job?.cancel()
    }

    /**
     * Replaces the room album with the given key list and resumes with true on success or false on
     * failure.
     */
    suspend fun reqAlbumPhotos(roomid: Int, photoKeys: MutableList<String>) =
        suspendCancellableCoroutine<Boolean> {
            val requester = ReqRoomAlbumPhotoUpload(roomid, photoKeys)
            DYHttpRequester.postAsync(
                MsgType.ROOM_ALBUM_PHOTO_UPLOAD,
                requester,
                RspRoomAlbumPhotoUpload,
                object : ProtobufRequestCallback<RspRoomAlbumPhotoUpload> {
                    override fun onSuccess(response: RspRoomAlbumPhotoUpload) {
                        it.resume(true)
                    }

                    override fun onFailure(code: Int, msg: String) {
                        ToastUtil.toastMessage(msg)
                        it.resume(false)
                    }
                })
        }

    /**
     * Callback form of the modify request, which passes response.room to the caller and counts the
     * latch down on either outcome.
     */
    fun reqRoomModify(data: EditRoomData, callback: ((RoomBaseInfo?) -> Unit)? = null) {
        val requester = ReqRoomModify(
            data.roomid, data.roomName, data.imgCover,
            data.roomDesc, data.tagId, data.roomPsw
        )
        DYHttpRequester.postAsync(
            MsgType.ROOM_MODIFY,
            requester,
            RspRoomModify,
            object : ProtobufRequestCallback<RspRoomModify> {
                override fun onSuccess(response: RspRoomModify) {
                    callback?.let {
                        callback(response.room)
                    }
                    countDownLatch?.countDown()
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                    countDownLatch?.countDown()
                }
            })
    }

    fun reqRoomTagList() {
        val requester = ReqRoomTagList()
        DYHttpRequester.postAsync(
            MsgType.ROOM_TAG_LIST,
            requester,
            RspRoomTagList,
            object : ProtobufRequestCallback<RspRoomTagList> {
                override fun onSuccess(response: RspRoomTagList) {
                    // Setting value directly assumes the callback is delivered on the main thread.
                    roomTagListLiveData.value = response.roomTagMetaList
                    DialogProgressUtil.dismissDialog()
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                }

            })
    }

    /**
     * Publishes the server's photo list for the room and closes the progress dialog on success or
     * failure.
     */
    fun reqRoomAlbumList(roomid: Int) {
        val requester = ReqRoomAlbumPhotoList(roomid)
        DYHttpRequester.postAsync(
            MsgType.ROOM_ALBUM_PHOTO_LIST,
            requester,
            RspRoomAlbumPhotoList,
            object : ProtobufRequestCallback<RspRoomAlbumPhotoList> {
                override fun onSuccess(response: RspRoomAlbumPhotoList) {
                    roomAlbumList.value = response.photoList
                    DialogProgressUtil.dismissDialog()
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                    DialogProgressUtil.dismissDialog()
                }

            })
    }
}
