/*
 * Sends blacklist add and delete requests for a list of uids as asynchronous protobuf posts, each
 * tagged with its MsgType. It keeps no state. Both callbacks hide the shared progress dialog that
 * the caller opened and show a toast. Only success invokes the caller's callback.
 */
package cn.bellevio.voiceroom.component.dialog.blackreport

import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserBlacklistAdd
import cn.bellevio.bibi.proto.ReqUserBlacklistDelete
import cn.bellevio.bibi.proto.RspUserBlacklistAdd
import cn.bellevio.bibi.proto.RspUserBlacklistDelete
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R

class BlackAndReportViewModel : ViewModel() {

    // 加入黑名单
    fun reqUserBlacklistAdd(toUidList: List<Int>, successCallback: () -> Unit) {

        // The uid list is passed to the request as given.
        val reqUserBlacklistAdd = ReqUserBlacklistAdd(
            toUidList
        )

        // postAsync returns immediately, and the outcome arrives later in one of the two callbacks
        // below.
        DYHttpRequester.postAsync(
            MsgType.USER_BLACKLIST_ADD,
            reqUserBlacklistAdd,
            RspUserBlacklistAdd,
            object : ProtobufRequestCallback<RspUserBlacklistAdd> {
                override fun onSuccess(response: RspUserBlacklistAdd) {
                    DialogProgressUtil.dismissDialog()
                    // Shows a generic success string, because the response body is not read.
                    ToastUtil.toastMessage(StringUtil.getString(R.string.str_base_success))
                    successCallback()

                }

                // On failure the server message is shown and successCallback is not called, so the
                // caller's dialog stays open.
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }
            })
    }

    // 解除黑名单
    fun reqUserBlacklistDelete(toUidList:List<Int>, successCallback: () -> Unit) {
        val reqUserBlacklistDelete = ReqUserBlacklistDelete(
            toUidList
        )
        DYHttpRequester.postAsync(
            MsgType.USER_BLACKLIST_DELETE,
            reqUserBlacklistDelete,
            RspUserBlacklistDelete,
            object : ProtobufRequestCallback<RspUserBlacklistDelete> {
                override fun onSuccess(response: RspUserBlacklistDelete) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(StringUtil.getString(R.string.str_base_success))
                    successCallback()
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }
            })
    }
}
