/*
 * Routes third-party login to a Google or Facebook handler that is created on first use. login
 * picks the handler by type string, and any other string does nothing. Each handler is created
 * once and kept, so the same LoginProxy must receive onActivityResultLogin for a handler to see
 * the state its onLogin stored.
 */
package cn.bellevio.account.login.sdkLogin.loginimp

import android.app.Activity
import android.content.Intent
import cn.bellevio.account.login.constants.LoginConstants
import cn.bellevio.account.login.sdkLogin.ThirdLoginCallback

class LoginProxy {

    private val mGoogleLogin: LoginInterface by lazy {
        GoogleLogin()
    }
    private val mFacebookLogin: LoginInterface by lazy {
        FacebookLogin()
    }

    fun login(type: String, activity: Activity) {
        when (type) {
            "login_type_google" -> mGoogleLogin.onLogin(activity)
            "login_type_facebook" -> mFacebookLogin.onLogin(activity)
        }
    }

    fun onActivityResultLogin(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: ThirdLoginCallback
    ) {
        // GoogleLogin starts with REQUEST_CODE_GOOGLE_LOGIN. Every other request code goes to the
        // Facebook handler.
        if (requestCode == LoginConstants.REQUEST_CODE_GOOGLE_LOGIN) {
            mGoogleLogin.onActivityResultLogin(requestCode, resultCode, data, callback)
        } else {
            mFacebookLogin.onActivityResultLogin(requestCode, resultCode, data, callback)
        }
    }
}
