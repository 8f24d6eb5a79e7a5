/*
 * Asks the server for the latest app version by posting the installed version code with the
 * Android platform, then publishes the reply's AppVersion through aboutUsLiveData. A failure
 * toasts the server message and posts nothing, so observers see no change. Both paths dismiss the
 * progress dialog.
 */
package cn.bellevio.account.setting.aboutus

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.bibi.proto.AppVersion
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.PhoneSystem
import cn.bellevio.bibi.proto.ReqAppVersionGet
import cn.bellevio.bibi.proto.RspAppVersionGet
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class AboutUsViewModel : ViewModel() {
    /**
     * Created on first access and keeps the last posted version for observers.
     */
    val aboutUsLiveData by lazy {
        MutableLiveData<AppVersion>()
    }

    fun getAppVersion() {
        val req = ReqAppVersionGet(
            versionCode = AppManager.getInstance().appVersionCode,
            phoneSystem = PhoneSystem.ANDROID
        )
        DYHttpRequester.postAsync(
            MsgType.SYS_APP_VERSION_GET,
            req,
            RspAppVersionGet,
            object : ProtobufRequestCallback<RspAppVersionGet> {
                override fun onSuccess(response: RspAppVersionGet) {
                    DialogProgressUtil.dismissDialog()
                    // This can post null when the response carries no version, which the activity
                    // handles as its own case.
                    aboutUsLiveData.value = response.appVersion
                }

                // No value is posted here, so the only feedback to the user is this toast.
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                    DialogProgressUtil.dismissDialog()
                }

            })
    }
}
