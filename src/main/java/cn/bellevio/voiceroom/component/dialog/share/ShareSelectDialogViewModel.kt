/*
 * Fetches share configuration for a scene and parameter, and exposes the reply through
 * shareInfoLiveData. reqShareConfig posts the request asynchronously. On success it dismisses the
 * progress dialog and publishes the reply. On failure it dismisses the dialog and toasts the
 * server message, and the LiveData keeps its previous value. Callers observe the LiveData, since
 * the method itself returns nothing.
 */
package cn.bellevio.voiceroom.component.dialog.share

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqShareConfigGet
import cn.bellevio.bibi.proto.RspShareConfigGet
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class ShareSelectDialogViewModel :ViewModel(){

    val shareInfoLiveData by lazy { MutableLiveData<RspShareConfigGet>() }

    /**
     * 請求 分享配置數據
     */
    fun reqShareConfig(shareScene :String , shareParam:String) {
        val config = ReqShareConfigGet(shareScene , shareParam)

        DYHttpRequester.postAsync(MsgType.SHARE_CONFIG_GET,config, RspShareConfigGet,object:
                ProtobufRequestCallback<RspShareConfigGet>{
            override fun onSuccess(response: RspShareConfigGet) {
                DialogProgressUtil.dismissDialog()
                shareInfoLiveData.setValue(response)
            }
            override fun onFailure(code: Int, msg: String) {
                DialogProgressUtil.dismissDialog()
                ToastUtil.toastMessage(msg)
            }
        }
        )

    }
}
