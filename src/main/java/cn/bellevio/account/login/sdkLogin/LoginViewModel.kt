/*
 * Signs a user in to the app's backend once Firebase has authenticated them through Facebook or
 * Google, and reports the result through three LiveData fields. checkIsRegister posts a
 * ReqUserSignIn built from the Firebase ID token. A success response goes to loginSuccess. A "user
 * does not exist" failure publishes a prefilled ReqUserSignInFinish for sign-up, and any other
 * failure publishes null and shows the server message.
 */
package cn.bellevio.account.login.sdkLogin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.AuthType
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserSignIn
import cn.bellevio.bibi.proto.ReqUserSignInFinish
import cn.bellevio.bibi.proto.RspUserSignIn
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.common.component.log.LogToFile
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.loginSuccess as accountLoginSuccess
import cn.bellevio.common.utils.ToastUtil

import com.google.firebase.auth.FirebaseUser

class LoginViewModel : ViewModel() {

    val faceBookLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val googleLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val registerLiveData: MutableLiveData<ReqUserSignInFinish> by lazy { MutableLiveData<ReqUserSignInFinish>() }

    fun checkIsRegister(firebaseUser: FirebaseUser, loginType: String, facebookUid: String?) {
        // Reads the token Task's result directly; when no token comes back the whole block is
        // skipped, so no request is sent and no LiveData changes.
        firebaseUser.getIdToken(false).result?.token?.run {

            // Any loginType other than the Facebook string, unknown values included, is sent as
            // GOOGLE.
            val type = when (loginType) {
                "login_type_facebook" -> {
                    AuthType.FACEBOOK
                }
                "login_type_google" -> {
                    AuthType.GOOGLE
                }
                else -> {
                    AuthType.GOOGLE
                }
            }
            // Inside run, this is the ID token string; a null email or Facebook uid is sent as an
            // empty string.
            val request = ReqUserSignIn(type, this, firebaseUser.uid, firebaseUser.email.orEmpty(), facebookUid.orEmpty())
            DYHttpRequester.postAsync(MsgType.USER_SIGN_IN, request, RspUserSignIn,
                    object : ProtobufRequestCallback<RspUserSignIn> {
                        override fun onSuccess(response: RspUserSignIn) {
                            LogToFile.d(LogToFile.LOG_TO_FILE_TAG_LOGIN, "api Login success")
                            loginSuccess(loginType, response)
                        }

                        override fun onFailure(code: Int, msg: String) {
                            if (code == StatusCode.STATUS_USER_NOT_EXIST.value) {
                                // Ask the provider for a larger avatar than its default size;
                                // an account without a photo sends none.
                                val imgUrl = if (firebaseUser.photoUrl == null) "" else when (loginType) {
                                    "login_type_facebook" -> {
                                        "${firebaseUser.photoUrl}?height=512&width=512"
                                    }
                                    else -> {
                                        // String replace swaps every "96" anywhere in the URL text
                                        // for "512".
                                        firebaseUser.photoUrl.toString().replace("96", "512")
                                    }
                                }
                                // this@run is the same ID token, so the sign-up request carries
                                // the token used for the failed sign-in.
                                registerLiveData.value = ReqUserSignInFinish(type, this@run, firebaseUser.uid, firebaseUser.displayName.orEmpty(), firebaseUser.email.orEmpty(), firebaseUser.phoneNumber.orEmpty(), imgUrl)
                            } else {
                                LogToFile.d(LogToFile.LOG_TO_FILE_TAG_LOGIN, "api Login fail: $msg")
                                // Observers of registerLiveData must read null as a failed login
                                // rather than a sign-up prompt.
                                registerLiveData.value = null
                                ToastUtil.toastMessage(msg)
                            }
                        }
                    })
        }
    }

    private fun loginSuccess(loginType: String, response: RspUserSignIn) {
        // All four fields must be present; if any is missing, nothing is published and
        // accountLoginSuccess is not called, so observers get no signal at all.
        if (response.userBase != null && response.token.isNotEmpty() && response.imSig.isNotEmpty() && response.mqtt != null) {
            when (loginType) {
                "login_type_facebook" -> {
                    faceBookLiveData.value = "success"
                }
                "login_type_google" -> {
                    googleLiveData.value = "success"
                }
                else -> {

                }
            }

            // The non-null assertions hold because the condition above checked both values; the
            // provider LiveData is set before this call.
            accountLoginSuccess(response.userBase!!, response.token, response.imSig, response.mqtt!!)
        }
    }

}
