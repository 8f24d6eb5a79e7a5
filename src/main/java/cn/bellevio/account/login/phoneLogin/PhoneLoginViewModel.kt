/*
 * Sends a test sign-in request and turns the outcome into a LoginState on loginState for the
 * observing activity. A failure code equal to the user-not-exist status maps to USER_NOT_EXIST.
 * Any other failure, or an incomplete response, maps to FAIL. A complete response maps to SUCCESS,
 * followed by loginSuccess with the returned session data.
 */
package cn.bellevio.account.login.phoneLogin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.account.login.constants.LoginConstants
import cn.bellevio.bibi.proto.AuthType
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserSignInTest
import cn.bellevio.bibi.proto.RspUserSignInTest
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.loginSuccess
import cn.bellevio.common.utils.ToastUtil

class PhoneLoginViewModel : ViewModel() {

    val loginState: MutableLiveData<LoginConstants.LoginState> by lazy {
        MutableLiveData<LoginConstants.LoginState>()
    }

    /**
     * Returns at once because the outcome arrives later through the callback, so callers watch
     * loginState rather than a return value.
     */
    fun login(account: String, pwd: String) {
        val userSignInTestReq: ReqUserSignInTest = ReqUserSignInTest(
            authType = AuthType.TEST,
            phoneNumber = account,
            password = pwd,
        )
        DYHttpRequester.postAsync(
            MsgType.USER_SIGN_IN_TEST,
            userSignInTestReq,
            RspUserSignInTest.Companion,
            object : ProtobufRequestCallback<RspUserSignInTest> {
                override fun onFailure(code: Int, msg: String) {
                    if (code == StatusCode.STATUS_USER_NOT_EXIST.value) {
                        loginState.value = LoginConstants.LoginState.USER_NOT_EXIST
                    } else {
                        loginState.value = LoginConstants.LoginState.FAIL
                        ToastUtil.toastMessage("login error")
                    }
                }

                override fun onSuccess(response: RspUserSignInTest) {
                    // A response without mqtt, without userBase, or with an empty token counts as
                    // failed, which is what lets the non-null assertions below hold.
                    if (response.mqtt == null
                        || response.userBase == null
                        || response.token.isEmpty()
                    ){
                        ToastUtil.toastMessage("login data error")
                        loginState.value = LoginConstants.LoginState.FAIL
                        return
                    }
                    // setValue notifies active observers during this call, so the activity can
                    // navigate before loginSuccess receives the session data.
                    loginState.value = LoginConstants.LoginState.SUCCESS

                    loginSuccess(
                        response.userBase!!,
                        response.token,
                        response.imSig,
                        response.mqtt!!
                        )

                }
            }
        )
    }


}
