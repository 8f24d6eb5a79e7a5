/*
 * Requests newbee pack info from the server and publishes the protobuf response through LiveData.
 * FirstChargeDialog shows a progress dialog, calls reqnewbeepackinfoget, and observes
 * chargeLiveData to fill its views.
 */
package cn.bellevio.account.chargeGuide

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqNewbeePackInfoGet
import cn.bellevio.bibi.proto.RspNewbeePackInfoGet
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class ChargeViewModel : ViewModel() {

    /**
     * Set only on a successful response. A failed request leaves the previous value in place, so
     * observers are not notified.
     */
    val chargeLiveData = MutableLiveData<RspNewbeePackInfoGet>()

    fun reqnewbeepackinfoget() {

        val req = ReqNewbeePackInfoGet()

        // The request message carries no fields. The Companion is passed so the requester can
        // decode the reply into RspNewbeePackInfoGet.
        DYHttpRequester.postAsync(MsgType.NEWBEE_PACK_INFO_GET, req, RspNewbeePackInfoGet.Companion, object : ProtobufRequestCallback<RspNewbeePackInfoGet> {
            override fun onSuccess(response: RspNewbeePackInfoGet) {
                // Both callbacks dismiss the progress dialog that the caller opened before the
                // request, so the spinner closes whether the call succeeds or fails.
                DialogProgressUtil.dismissDialog()
                chargeLiveData.value = response
            }

            override fun onFailure(code: Int, msg: String) {
                DialogProgressUtil.dismissDialog()
                ToastUtil.toastMessage(msg)
            }
        })
    }
}
