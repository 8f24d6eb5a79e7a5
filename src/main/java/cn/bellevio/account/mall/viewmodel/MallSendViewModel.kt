/*
 * Holds the result of a user search by uid for the mall's send flow. reqSearchUid posts an
 * asynchronous request, and its callback closes the progress dialog. On success it publishes the
 * returned user list through userSearch; on failure it shows the server message as a toast.
 */
package cn.bellevio.account.mall.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserSearch
import cn.bellevio.bibi.proto.RspUserSearch
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class MallSendViewModel : ViewModel() {

    /**
     * Observers get a fresh mutable copy of the response's user list after each successful search.
     */
    val userSearch by lazy {
        MutableLiveData<MutableList<UserBase>>()
    }

    /**
     * 搜索uid
     */
    fun reqSearchUid(uid: String?) {
        // Null or empty input sends no request, so no callback runs to dismiss the progress
        // dialog.
        if (TextUtils.isEmpty(uid)) return
        DYHttpRequester.postAsync(MsgType.USER_SEARCH, ReqUserSearch(uid!!, 0, 1), RspUserSearch,
            object :
                ProtobufRequestCallback<RspUserSearch> {
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspUserSearch) {
                    DialogProgressUtil.dismissDialog()
                    // Setting the value replaces any earlier search result rather than appending
                    // to it.
                    userSearch.value = response.userBaseList.toMutableList()
                }

            })
    }
}
