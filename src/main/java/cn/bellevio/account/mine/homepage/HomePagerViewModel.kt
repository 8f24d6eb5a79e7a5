/*
 * Backs a user home page: each request method posts one protobuf message through
 * DYHttpRequester.postAsync and, when the callback succeeds, publishes the result to one of the
 * lazily created LiveData fields that the screen observes. The fields are the only state shared
 * between calls, and each is written only by its own request method. No call depends on another,
 * so they can be issued in any order. Most callbacks also dismiss the DialogProgressUtil dialog.
 * Setting LiveData.value must happen on the main thread, so these callbacks rely on being
 * delivered there.
 */
package cn.bellevio.account.mine.homepage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.bellevio.bibi.proto.DecorationPreview
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqDecorationPreviewGet
import cn.bellevio.bibi.proto.ReqUserAlbumPhotoList
import cn.bellevio.bibi.proto.ReqUserAttentionUserStatusSet
import cn.bellevio.bibi.proto.ReqUserBlacklistAdd
import cn.bellevio.bibi.proto.ReqUserBlacklistDelete
import cn.bellevio.bibi.proto.ReqUserCountGet
import cn.bellevio.bibi.proto.ReqUserGiftList
import cn.bellevio.bibi.proto.ReqUserHomeInfoGet
import cn.bellevio.bibi.proto.RspDecorationPreviewGet
import cn.bellevio.bibi.proto.RspUserAlbumPhotoList
import cn.bellevio.bibi.proto.RspUserAttentionUserStatusSet
import cn.bellevio.bibi.proto.RspUserBlacklistAdd
import cn.bellevio.bibi.proto.RspUserBlacklistDelete
import cn.bellevio.bibi.proto.RspUserCountGet
import cn.bellevio.bibi.proto.RspUserGiftList
import cn.bellevio.bibi.proto.RspUserHomeInfoGet
import cn.bellevio.bibi.proto.UserBlackStatus
import cn.bellevio.bibi.proto.UserCount
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

import kotlinx.coroutines.launch

class HomePagerViewModel : ViewModel() {

    /**
     * Created on first access and holds the latest home-info response; only reqUserinfo writes it.
     */
    val userHomeinfo: MutableLiveData<RspUserHomeInfoGet> by lazy {
        MutableLiveData()
    }
    /**
     * Written only when a preview arrives non-null, so a null or failed response leaves the
     * earlier preview in place.
     */
    val previewData: MutableLiveData<DecorationPreview> by lazy {
        MutableLiveData()
    }
    /**
     * Set from reqAlbumList on success; a failed request leaves it unchanged.
     */
    val userAlbumPhotoListLiveData: MutableLiveData<RspUserAlbumPhotoList> by lazy {
        MutableLiveData()
    }
    /**
     * Set from reqGiftReceiveList on success only.
     */
    val userGiftList: MutableLiveData<RspUserGiftList> by lazy {
        MutableLiveData()
    }

    //拉黑/解除拉黑
    val homePageUserBlackStatusLiveData: MutableLiveData<UserBlackStatus> by lazy {
        // Both blacklist calls share this field. The value is chosen by which call succeeded (add
        // gives USER_BLACK_BLACK, delete gives USER_BLACK_UN_BLACK), not read from the response.
        MutableLiveData()
    }

    //设置关注状态
    val homePageAttentionStatusSetLiveData: MutableLiveData<Pair<Int, RspUserAttentionUserStatusSet>> by lazy {
        // The requested type is paired with the response because the response alone is not used to
        // tell which status was set.
        MutableLiveData()
    }

    val homePageUserCountLiveData: MutableLiveData<UserCount> by lazy {
        MutableLiveData()
    }

    /**
     * On failure the server message is toasted and userHomeinfo keeps its old value. On success
     * the whole response is published.
     */
    fun reqUserinfo(uid: Int) {
        DYHttpRequester.postAsync(
            MsgType.USER_HOME_INFO_GET, ReqUserHomeInfoGet(uid),
            RspUserHomeInfoGet.Companion, object : ProtobufRequestCallback<RspUserHomeInfoGet> {
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspUserHomeInfoGet) {
                    DialogProgressUtil.dismissDialog()
                    userHomeinfo.value = response
                }

            })
    }

    fun reqDecorationPreview(decorationId: Long) {
        // The launch only starts the request inside viewModelScope. The result still comes back
        // through the callback, not as a suspended return value.
        viewModelScope.launch {
            val get = ReqDecorationPreviewGet(decorationId)
            DYHttpRequester.postAsync(
                MsgType.DECORATION_PREVIEW_GET, get,
                RspDecorationPreviewGet.Companion,
                object : ProtobufRequestCallback<RspDecorationPreviewGet> {
                    // Failure is silent here: there is no toast, and previewData is unchanged.
                    override fun onFailure(code: Int, msg: String) {
                        DialogProgressUtil.dismissDialog()
                    }

                    override fun onSuccess(response: RspDecorationPreviewGet) {
                        DialogProgressUtil.dismissDialog()
                        // This null check keeps observers from ever receiving a null preview.
                        if (response.decorationPreview != null) {
                            previewData.value = response.decorationPreview
                        }
                    }
                })
        }
    }

    /**
     * 查询个人相册
     */
    fun reqAlbumList(uid: Int) {
        // Every argument after uid is a fixed literal, so each call sends the same values apart
        // from uid.
        val req = ReqUserAlbumPhotoList(uid, 0, 0, 3)
        DYHttpRequester.postAsync(
            MsgType.USER_ALBUM_PHOTO_LIST, req, RspUserAlbumPhotoList.Companion,
            object : ProtobufRequestCallback<RspUserAlbumPhotoList> {
                override fun onSuccess(response: RspUserAlbumPhotoList) {
                    DialogProgressUtil.dismissDialog()
                    userAlbumPhotoListLiveData.value = response
                }
                // Failure is ignored entirely, and the progress dialog is not dismissed on this
                // path.
                override fun onFailure(code: Int, msg: String) {}
            })
    }

    /**
     * 查询送的礼物
     */
    fun reqGiftReceiveList(uid: Int) {
        // Here uid is the last constructor argument, unlike the other requests in this class, and
        // the other two values are fixed.
        val req = ReqUserGiftList(3, 0, uid)
        DYHttpRequester.postAsync(
            MsgType.USER_GIFT_LIST, req,
            RspUserGiftList.Companion,
            object : ProtobufRequestCallback<RspUserGiftList> {
                override fun onFailure(code: Int, msg: String) {
                }

                // This method never dismisses the progress dialog on either path.
                override fun onSuccess(response: RspUserGiftList) {
                    userGiftList.value = response
                }
            })
    }

    /**
     * The whole list goes out in one request. One success sets a single shared status, however
     * many uids were listed.
     */
    fun reqUserBlacklistAdd(toUidList: List<Int>) {
        val add = ReqUserBlacklistAdd(toUidList)
        DYHttpRequester.postAsync(
            MsgType.USER_BLACKLIST_ADD, add, RspUserBlacklistAdd.Companion, object :
                ProtobufRequestCallback<RspUserBlacklistAdd> {

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspUserBlacklistAdd) {
                    DialogProgressUtil.dismissDialog()
                    homePageUserBlackStatusLiveData.value = UserBlackStatus.USER_BLACK_BLACK
                }

            })
    }

    /**
     * This mirrors reqUserBlacklistAdd: one request for the whole list, and success publishes
     * USER_BLACK_UN_BLACK to the same LiveData.
     */
    fun reqUserBlacklistDelete(toUidList: List<Int>) {
        val delete = ReqUserBlacklistDelete(toUidList)
        DYHttpRequester.postAsync(
            MsgType.USER_BLACKLIST_DELETE, delete, RspUserBlacklistDelete.Companion,
            object :
                ProtobufRequestCallback<RspUserBlacklistDelete> {
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspUserBlacklistDelete) {
                    DialogProgressUtil.dismissDialog()
                    homePageUserBlackStatusLiveData.value = UserBlackStatus.USER_BLACK_UN_BLACK
                }

            }
        )
    }

    /**
     * type is sent unchanged and echoed back on success. For example, setUserAttentionStatus(42,
     * 1) publishes Pair(1, response), so observers can see which status was requested.
     */
    fun setUserAttentionStatus(uid: Int, type: Int) {
        val set = ReqUserAttentionUserStatusSet(uid, type)
        DYHttpRequester.postAsync(
            MsgType.USER_ATTENTION_USER_STATUS_SET, set, RspUserAttentionUserStatusSet.Companion,
            object :
                ProtobufRequestCallback<RspUserAttentionUserStatusSet> {
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspUserAttentionUserStatusSet) {
                    DialogProgressUtil.dismissDialog()
                    homePageAttentionStatusSetLiveData.value = Pair(type, response)
                }
            })
    }

    /**
     * A null uid sends nothing, with no callback and no toast, and homePageUserCountLiveData keeps
     * its value.
     */
    fun reqUserCountGet(uid: Int?) {
        uid?.let {
            val get = ReqUserCountGet(it)
            DYHttpRequester.postAsync(
                MsgType.USER_COUNT_GET, get, RspUserCountGet.Companion,
                object : ProtobufRequestCallback<RspUserCountGet> {
                    // Only the userCount part of the response is published, and no progress dialog
                    // is dismissed in this method.
                    override fun onSuccess(response: RspUserCountGet) {
                        homePageUserCountLiveData.value = response.userCount
                    }

                    override fun onFailure(code: Int, msg: String) {
                        ToastUtil.toastMessage(msg)
                    }
                })
        }
    }
}
