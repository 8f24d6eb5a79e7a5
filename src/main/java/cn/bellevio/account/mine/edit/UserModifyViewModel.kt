/*
 * Sends the account editing and profile requests as asynchronous protobuf posts and republishes
 * each reply through a LiveData that screens observe. Every callback first dismisses the shared
 * progress dialog, so a caller that shows the dialog before calling depends on the reply to close
 * it. The two modify calls wrap the reply in a Pair with a caller-chosen type string, which lets
 * one observer tell which field the request changed. Setting LiveData.value asserts the main
 * thread, so ProtobufRequestCallback must deliver its callbacks on that thread.
 */
package cn.bellevio.account.mine.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserAlbumPhotoList
import cn.bellevio.bibi.proto.ReqUserBaseModify
import cn.bellevio.bibi.proto.ReqUserDetailModify
import cn.bellevio.bibi.proto.ReqUserHomeInfoGet
import cn.bellevio.bibi.proto.RspUserAlbumPhotoList
import cn.bellevio.bibi.proto.RspUserBaseModify
import cn.bellevio.bibi.proto.RspUserDetailModify
import cn.bellevio.bibi.proto.RspUserHomeInfoGet
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.bibi.proto.UserDetail
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class UserModifyViewModel : ViewModel() {
    companion object {
        /**
         * Type tags that callers pass to modifyUserBase or modifyUserDetail and get back as the
         * Pair's first element. Neither method checks the value, so any string is echoed back
         * unchanged.
         */
        const val USER_BASE_MODIFY_AVATAR = "user_base_modify_avatar"
        const val USER_BASE_MODIFY_NICK_NAME = "user_base_modify_nick_name"
        const val USER_BASE_MODIFY_BIRTHDAY = "user_base_modify_birthday"
        const val USER_DETAIL_MODIFY_SIGNATURE = "user_detail_modify_signature"
        const val USER_DETAIL_MODIFY_BACKGROUND = "user_detail_modify_background"
    }

    //用户修改-基础信息 -> type用于判断哪个字段修改
    val userBaseModifyLiveData: MutableLiveData<Pair<String, RspUserBaseModify>> by lazy { MutableLiveData() }
    /**
     * Pairs the detail change type with its reply. Like the other LiveData here, it is created
     * lazily on first access.
     */
    val userDetailModifyLiveData: MutableLiveData<Pair<String, RspUserDetailModify>> by lazy { MutableLiveData() }

    val userHomeInfo: MutableLiveData<RspUserHomeInfoGet> by lazy { MutableLiveData() }
    val userAlbumPhotoListLiveData: MutableLiveData<RspUserAlbumPhotoList> by lazy { MutableLiveData() }

    /**
     * 用户修改基础信息
     * @param userBase 包含对应字段的新值
     * @param userBaseModifyType 决定修改哪个字段
     */
    fun modifyUserBase(userBase: UserBase, userBaseModifyType: String) {
        DYHttpRequester.postAsync(
            MsgType.USER_BASE_MODIFY,
            ReqUserBaseModify(userBase),
            RspUserBaseModify,
            object : ProtobufRequestCallback<RspUserBaseModify> {
                // When a reply has success == Bool.TRUE and a non-null userBase, the cached user
                // in UserManager is replaced before observers are notified, so they read the
                // updated user. Other replies are still posted, and observers must check success
                // themselves.
                override fun onSuccess(response: RspUserBaseModify) {
                    DialogProgressUtil.dismissDialog()
                    if (response.success == Bool.TRUE) {
                        // success, replace
                        response.userBase?.let { UserManager.getInstance().updateUserInfo(it) }
                    }
                    userBaseModifyLiveData.value = Pair(userBaseModifyType, response)
                }

                // A network or server failure shows the message as a toast and still emits, paired
                // with a default RspUserBaseModify. This way the observer waiting on this type
                // always gets an answer.
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                    userBaseModifyLiveData.value = Pair(userBaseModifyType, RspUserBaseModify())
                }
            })
    }

    /**
     * 用户修改详细信息
     */
    fun modifyUserDetail(userDetail: UserDetail, userDetailModifyType: String) {
        DYHttpRequester.postAsync(
            MsgType.USER_DETAIL_MODIFY,
            ReqUserDetailModify(userDetail),
            RspUserDetailModify,
            object : ProtobufRequestCallback<RspUserDetailModify> {
                // Unlike modifyUserBase, the reply is posted as it is, whatever its success value,
                // and UserManager is not updated.
                override fun onSuccess(response: RspUserDetailModify) {
                    DialogProgressUtil.dismissDialog()
                    userDetailModifyLiveData.value = Pair(userDetailModifyType, response)
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                    userDetailModifyLiveData.value = Pair(userDetailModifyType, RspUserDetailModify())
                }
            })
    }

    fun reqUserInfo(uid:Int){
        DYHttpRequester.postAsync(
            MsgType.USER_HOME_INFO_GET,
            ReqUserHomeInfoGet(uid),
            RspUserHomeInfoGet,
            object :ProtobufRequestCallback<RspUserHomeInfoGet>{
                // Replaces the whole home info value. On failure nothing is posted, so observers
                // keep the previous value and only the toast reports the error.
                override fun onSuccess(response: RspUserHomeInfoGet) {
                    DialogProgressUtil.dismissDialog()
                    userHomeInfo.value = response
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }
            }
        )
    }

    /**
     * Fetches the album photo list for uid with fixed request arguments. The reply replaces the
     * LiveData value, and as in reqUserInfo, a failure posts nothing.
     */
    fun reqAlbumList(uid:Int){
        DYHttpRequester.postAsync(MsgType.USER_ALBUM_PHOTO_LIST,
            ReqUserAlbumPhotoList(uid, 0, 0, 3),
            RspUserAlbumPhotoList,
            object :ProtobufRequestCallback<RspUserAlbumPhotoList>{
                override fun onSuccess(response: RspUserAlbumPhotoList) {
                    DialogProgressUtil.dismissDialog()
                    userAlbumPhotoListLiveData.value = response
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

            })
    }
}
