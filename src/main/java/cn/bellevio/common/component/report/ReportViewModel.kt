/*
 * Sends a user report to the server and publishes the outcome. reqUserReportUpload wraps the
 * report in an upload request and posts it asynchronously. On success, the response's success flag
 * goes to reportLiveData for observers. On failure, the server message is shown as a toast. Both
 * paths dismiss the progress dialog.
 */
package cn.bellevio.common.component.report

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserReportUpload
import cn.bellevio.bibi.proto.RspUserReportUpload
import cn.bellevio.bibi.proto.UserReport
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class ReportViewModel: ViewModel() {
    companion object {
        const val KEY_REPORT_TO_UID = "key_report_to_uid"
    }

    /**
     * Created on first access. It only gets a value when the server answers, so observers see no
     * change on failure.
     */
    val reportLiveData: MutableLiveData<Bool> by lazy {
        MutableLiveData<Bool>()
    }

    fun reqUserReportUpload(userReport: UserReport) {
        val reqUserReportUpload = ReqUserReportUpload(userReport)
        DYHttpRequester.postAsync(MsgType.USER_REPORT_UPLOAD, reqUserReportUpload,
            RspUserReportUpload.Companion, object : ProtobufRequestCallback<RspUserReportUpload> {
                override fun onSuccess(response: RspUserReportUpload) {
                    DialogProgressUtil.dismissDialog()
                    // setValue must run on the main thread, so this relies on the callback being
                    // delivered there.
                    reportLiveData.value = response.success
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }
            })
    }
}
