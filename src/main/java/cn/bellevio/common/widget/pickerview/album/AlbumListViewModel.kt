/*
 * Loads, uploads and deletes the user's album photos through asynchronous protobuf requests and
 * publishes each result to its own LiveData for observers. Photo list loading is paged with an
 * offset that a refresh resets and each successful paged load advances; a separate three-item mode
 * always reads from the start. Every callback dismisses the shared progress dialog, and failures
 * show the server message as a toast.
 */
package cn.bellevio.common.widget.pickerview.album

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserAlbumPhotoDelete
import cn.bellevio.bibi.proto.ReqUserAlbumPhotoList
import cn.bellevio.bibi.proto.ReqUserAlbumPhotoUpload
import cn.bellevio.bibi.proto.RspUserAlbumPhotoDelete
import cn.bellevio.bibi.proto.RspUserAlbumPhotoList
import cn.bellevio.bibi.proto.RspUserAlbumPhotoUpload
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class AlbumListViewModel : ViewModel() {

    /**
     * Start of the next page. It advances by mPhotoListLimit after each successful paged list fetch,
     * e.g. 0, 10, 20.
     */
    private var mPhotoListOffset = 0
    /**
     * Page size for paged loads; a three-item request uses its own limit instead.
     */
    private var mPhotoListLimit = 10

    /**
     * Renames the generated JVM getter of this lazy property so it does not clash with the
     * same-named public accessor function below; the same applies to the two fields that follow.
     */
    @get:JvmName("getAlbumListLiveDataField")
    private val getAlbumListLiveData: MutableLiveData<Pair<Boolean, RspUserAlbumPhotoList>> by lazy {
        MutableLiveData<Pair<Boolean, RspUserAlbumPhotoList>>()
    }

    @get:JvmName("uploadAlbumListLiveDataField")
    private val uploadAlbumListLiveData: MutableLiveData<RspUserAlbumPhotoUpload> by lazy {
        MutableLiveData<RspUserAlbumPhotoUpload>()
    }

    @get:JvmName("deleteAlbumListLiveDataField")
    private val deleteAlbumListLiveData: MutableLiveData<RspUserAlbumPhotoDelete> by lazy {
        MutableLiveData<RspUserAlbumPhotoDelete>()
    }

    /**
     * A refresh restarts at offset 0; otherwise the next page starts where the last successful
     * paged load ended.
     */
    fun getAlbumListFromServer(uid: Int, isRefresh: Boolean, needLimitThree: Boolean = false) {
        if (isRefresh) {
            mPhotoListOffset = 0
        }
        // The three-item mode neither reads nor advances the paged offset, though a refresh flag
        // still resets it.
        val reqUserAlbumPhotoList = if (needLimitThree) {
            ReqUserAlbumPhotoList(uid, offset = 0, limit = 3)
        } else {
            ReqUserAlbumPhotoList(
                uid,
                offset = mPhotoListOffset,
                limit = mPhotoListLimit
            )
        }

        DYHttpRequester.postAsync(
            MsgType.USER_ALBUM_PHOTO_LIST,
            reqUserAlbumPhotoList,
            RspUserAlbumPhotoList.Companion,
            object : ProtobufRequestCallback<RspUserAlbumPhotoList> {
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                    DialogProgressUtil.dismissDialog()
                    // The offset is left unchanged on failure, so a retry requests the same page
                    // again.
                    getAlbumListLiveData.value = Pair(false, RspUserAlbumPhotoList())
                }

                override fun onSuccess(response: RspUserAlbumPhotoList) {
                    DialogProgressUtil.dismissDialog()
                    getAlbumListLiveData.value = Pair(true, response)
                    if (!needLimitThree) {
                        // Advances by the full limit even when fewer items came back, e.g. 0
                        // becomes 10 after the first page.
                        mPhotoListOffset += mPhotoListLimit
                    }
                }
            }
        )
    }

    fun upLoadAlbumPhotoListToServer(imageList: List<String>) {
        // Sends the given image strings in one upload request.
        val uploadAlbumPhotoList = ReqUserAlbumPhotoUpload(0, imageList)

        DYHttpRequester.postAsync(
            MsgType.USER_ALBUM_PHOTO_UPLOAD,
            uploadAlbumPhotoList,
            RspUserAlbumPhotoUpload.Companion,
            object : ProtobufRequestCallback<RspUserAlbumPhotoUpload> {
                // Failure publishes nothing to the upload LiveData, so observers only see
                // successes; deletion below behaves the same way.
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                    DialogProgressUtil.dismissDialog()
                }

                override fun onSuccess(response: RspUserAlbumPhotoUpload) {
                    DialogProgressUtil.dismissDialog()
                    // Setting value instead of postValue means these callbacks must arrive on the
                    // main thread.
                    uploadAlbumListLiveData.value = response
                }
            }
        )
    }

    fun deleteAlbumPhotoList(photoIDList: List<Long>) {
        // Deletes all listed photo IDs in a single request.
        val deleteAlbumPhotoList = ReqUserAlbumPhotoDelete(0, photoIDList)

        DYHttpRequester.postAsync(
            MsgType.USER_ALBUM_PHOTO_DELETE,
            deleteAlbumPhotoList,
            RspUserAlbumPhotoDelete.Companion,
            object : ProtobufRequestCallback<RspUserAlbumPhotoDelete> {
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                    DialogProgressUtil.dismissDialog()
                }

                override fun onSuccess(response: RspUserAlbumPhotoDelete) {
                    DialogProgressUtil.dismissDialog()
                    deleteAlbumListLiveData.value = response
                }
            }
        )
    }

    /**
     * Exposes the mutable holders themselves, so callers can both observe and write them.
     */
    fun getGetAlbumListLiveData(): MutableLiveData<Pair<Boolean, RspUserAlbumPhotoList>> {
        return getAlbumListLiveData
    }

    fun getUploadAlbumListLiveData(): MutableLiveData<RspUserAlbumPhotoUpload> {
        return uploadAlbumListLiveData
    }

    fun getDeleteAlbumListLiveData(): MutableLiveData<RspUserAlbumPhotoDelete> {
        return deleteAlbumListLiveData
    }
}
