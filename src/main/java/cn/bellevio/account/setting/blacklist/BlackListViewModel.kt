/*
 * Loads the user's blacklist page by page and removes users from it, sending protobuf requests
 * through DYHttpRequester and posting each outcome to LiveData for the UI to observe.
 * getUserBlackList keeps a paging offset: a refresh resets it, and each successful page advances
 * it. Each list result carries a success flag, the refresh flag, the entries and the server's end
 * marker. removeUserFromBlackList passes back the list position it was given, so the observer
 * knows which row to drop.
 */
package cn.bellevio.account.setting.blacklist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.bibi.proto.Blacklist
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserBlacklistDelete
import cn.bellevio.bibi.proto.ReqUserBlacklistList
import cn.bellevio.bibi.proto.RspUserBlacklistDelete
import cn.bellevio.bibi.proto.RspUserBlacklistList
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.Fourfold
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

/**
 * 通过黑名单列表获取黑名单信息
 */
class BlackListViewModel : ViewModel() {

    /**
     * Offset of the next page to request; it only advances in onSuccess, so a failed load asks for
     * the same page again next time.
     */
    private var mBlackListOffset = 0
    /**
     * Page size sent with every list request and added to the offset after each successful page.
     */
    private var mDataLimit = 50

    /**
     * 黑名单列表
     * 用于更新UI
     * */
    val blackListLiveData: MutableLiveData<Fourfold<Boolean, Boolean, List<Blacklist>, Bool>> by lazy {
        // Each value is (request succeeded, was a refresh, entries, end-of-list flag); on failure
        // the entries are an empty list and the end flag is FALSE.
        MutableLiveData<Fourfold<Boolean, Boolean, List<Blacklist>, Bool>>()
    }

    /**
     * 从黑名单列表中移除用户
     * 用于更新UI
     * */
    val blackListRemoveLiveData: MutableLiveData<BlackListRemove> by lazy {
        MutableLiveData<BlackListRemove>()
    }

    /**
     * 获取用户黑名单列表
     * */
    fun getUserBlackList(isReFresh: Boolean) {
        // A refresh restarts from the first page; for example, after two successful pages the
        // offset is 100 and a refresh sends 0 again.
        if (isReFresh) mBlackListOffset = 0
        val req = ReqUserBlacklistList(mBlackListOffset, mDataLimit)
        DYHttpRequester.postAsync(
            MsgType.USER_BLACKLIST_LIST,
            req, RspUserBlacklistList.Companion,
            object : ProtobufRequestCallback<RspUserBlacklistList> {
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                    blackListLiveData.value = Fourfold(false, isReFresh, ArrayList(), Bool.FALSE)

                }

                override fun onSuccess(response: RspUserBlacklistList) {
                    blackListLiveData.value =
                        Fourfold(true, isReFresh, response.blacklistList, response.isEnd)
                    // The offset grows by the page size, not by the number of entries returned, so
                    // requests go 0, 50, 100 even if a page comes back short.
                    mBlackListOffset += mDataLimit
                }


            }
        )
    }

    /**
     * 从黑名单列表中移除用户
     * */
    fun removeUserFromBlackList(uid: List<Int>, position: Int) {
        val req = ReqUserBlacklistDelete(uid)
        DYHttpRequester.postAsync(
            MsgType.USER_BLACKLIST_DELETE,
            req,
            RspUserBlacklistDelete.Companion,
            object : ProtobufRequestCallback<RspUserBlacklistDelete> {
                override fun onFailure(code: Int, msg: String) {
                    // The progress dialog is dismissed in both outcomes; on failure only a toast
                    // is shown and blackListRemoveLiveData is not updated.
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspUserBlacklistDelete) {
                    DialogProgressUtil.dismissDialog()
                    // The server's success flag and the caller's position are posted together, so
                    // the observer knows which row to remove.
                    blackListRemoveLiveData.value =  BlackListRemove(response.success, position)
                }

            })
    }



    /**
     * 移除黑名单的用户信息
     * success : 是否成功
     * position : 需要移除的用户数据索引值
     * */
    data class BlackListRemove(
        var success: Bool,
        var position: Int
    )
}
