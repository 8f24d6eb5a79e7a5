/*
 * Sends the app-version check to the server with the current version code and the Android
 * platform. It publishes the reply, or null on failure, to a LiveData that SplashActivity observes
 * to decide between an update dialog and moving on.
 */
package cn.bellevio.bibilive.component.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.PhoneSystem
import cn.bellevio.bibi.proto.ReqAppVersionGet
import cn.bellevio.bibi.proto.RspAppVersionGet
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.sys.AppManager

class SplashViewModel : ViewModel() {
    /**
     * Observers get either the server's reply or null, and null always means the request failed.
     */
    val reqUpdateVersionLiveData: MutableLiveData<RspAppVersionGet> by lazy {
        MutableLiveData<RspAppVersionGet>()
    }

    fun requestCheckVersion() {
        val appVersionCode = AppManager.getInstance().appVersionCode
        val req = ReqAppVersionGet(appVersionCode, PhoneSystem.ANDROID)
        DYHttpRequester.postAsync(
                MsgType.SYS_APP_VERSION_GET,
                req,
                RspAppVersionGet,
                object : ProtobufRequestCallback<RspAppVersionGet> {
                    override fun onSuccess(response: RspAppVersionGet) {
                        // This uses setValue, so the callback must run on the main thread.
                        reqUpdateVersionLiveData.value = response
                    }

                    override fun onFailure(code: Int, msg: String) {
                        // Null is the only failure signal, so the error code and message go no
                        // further.
                        reqUpdateVersionLiveData.value = null
                    }
                })
    }
}
