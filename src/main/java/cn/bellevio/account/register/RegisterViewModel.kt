/*
 * Registers an account by posting a protobuf request and, when the response is complete,
 * publishing success and passing the returned session data to loginSuccess. There are two paths, a
 * sign-up test request and a sign-in finish request. Either one can first upload a photo, and the
 * returned key is written into a copy of the request before it is sent.
 */
package cn.bellevio.account.register

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.base.BaseApplication
import cn.bellevio.bibi.proto.AuthType
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserSignInFinish
import cn.bellevio.bibi.proto.ReqUserSignUpTest
import cn.bellevio.bibi.proto.RspUserSignInFinish
import cn.bellevio.bibi.proto.RspUserSignUpTest
import cn.bellevio.common.component.dataCollect.appsflyer.AppsFlyerModel
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.loginSuccess
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.UploadPhotoUtil

class RegisterViewModel : ViewModel() {
    /**
     * Emits true after a complete server response and false after a request failure. An upload
     * failure or an incomplete response emits nothing, so observers cannot rely on getting a value
     * for every attempt.
     */
    val registerResultLiveData by lazy { MutableLiveData<Boolean>() }

    fun registerAccountWithBytes(reqUserSignUpTest: ReqUserSignUpTest, picData: ByteArray) {
        // The request is sent only after the upload succeeds. The returned key goes into avatarKey
        // of a copy, so the caller's request object is left as it was.
        UploadPhotoUtil.uploadSingleAlbumPhotoToS3(null, picData, onSuccess = { imageKey ->
            registerAccountWithPhone(reqUserSignUpTest.copy(avatarKey = imageKey))
        }, onFail = { errorMsg ->
            ToastUtil.toastMessage(errorMsg)
        })
    }

    fun registerAccountWithBytes(reqUserSignInFinish: ReqUserSignInFinish, picData: ByteArray) {
        // Same flow as the other overload, but the key goes into photoUrl and the request is sent
        // through registerAccount.
        UploadPhotoUtil.uploadSingleAlbumPhotoToS3(null, picData, onSuccess = { imageKey ->
            registerAccount(reqUserSignInFinish.copy(photoUrl = imageKey))
        }, onFail = { errorMsg ->
            ToastUtil.toastMessage(errorMsg)
        })
    }

    fun registerAccountWithPhone(reqUserSignUpTest: ReqUserSignUpTest) {
        DYHttpRequester.postAsync(
            MsgType.USER_SIGN_UP_TEST,
            reqUserSignUpTest,
            RspUserSignUpTest.Companion,
            object : ProtobufRequestCallback<RspUserSignUpTest> {
                override fun onSuccess(response: RspUserSignUpTest) {
                    // A response missing mqtt, userBase, token or imSig is rejected here, which is
                    // what makes the !! calls below hold.
                    if (response.mqtt == null || response.userBase == null || response.token.isEmpty() || response.imSig.isEmpty()) {
                        ToastUtil.toastMessage("user data error")
                        return
                    }

                    registerResultLiveData.value = true
                    loginSuccess(response.userBase!!, response.token, response.imSig, response.mqtt!!)
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage("register fail: $msg")
                    registerResultLiveData.value = false
                }
            })
    }

    fun registerAccount(reqUserSignInFinish: ReqUserSignInFinish) {
        DYHttpRequester.postAsync(
            MsgType.USER_SIGN_IN_FINISH,
            reqUserSignInFinish,
            RspUserSignInFinish.Companion,
            object : ProtobufRequestCallback<RspUserSignInFinish> {
                override fun onSuccess(response: RspUserSignInFinish) {
                    if (response.mqtt == null || response.userBase == null || response.token.isEmpty() || response.imSig.isEmpty()) {
                        ToastUtil.toastMessage("user data error")
                        return
                    }

                    // For example, AuthType.GOOGLE is reported as "GOOGLE", and any type other
                    // than GOOGLE or FACEBOOK is reported as "OTHER".
                    val loginWay = when(reqUserSignInFinish.authType) {
                        AuthType.GOOGLE -> "GOOGLE"
                        AuthType.FACEBOOK -> "FACEBOOK"
                        else -> "OTHER"
                    }
                    // Only this sign-in finish path reports a registration to AppsFlyer;
                    // registerAccountWithPhone does not.
                    AppsFlyerModel.trackRegister(BaseApplication.instance, response.userBase!!.uid, loginWay, "点击登录-完成注册")

                    registerResultLiveData.value = true
                    loginSuccess(response.userBase!!, response.token, response.imSig, response.mqtt!!)
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage("register fail: $msg")
                    registerResultLiveData.value = false
                }
            })
    }
}
