/*
 * Runs a Facebook SDK login and passes the resulting token on to Firebase verification. onLogin
 * clears any earlier Facebook session, registers a FacebookCallback and starts the login. The host
 * must then forward its activity result to onActivityResultLogin, which stores the
 * ThirdLoginCallback and feeds the CallbackManager that drives the registered callback. A
 * successful result becomes a Firebase credential passed to verifyAccessToken with the Facebook
 * user id, while a cancel, an error or a null result reports onThirdLoginFailed.
 */
package cn.bellevio.account.login.sdkLogin.loginimp

import android.app.Activity
import android.content.Intent

import cn.bellevio.account.login.sdkLogin.ThirdLoginCallback
import cn.bellevio.common.component.log.LogToFile
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.safefunction.safeFun

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth

class FacebookLogin() : LoginInterface {

    private val mCallbackManager by lazy { CallbackManager.Factory.create() }
    private val mFirebaseAuth by lazy { FirebaseAuth.getInstance() }
    /**
     * Null until onActivityResultLogin runs; before that, success and failure reports do nothing.
     */
    private var mThirdLoginCallback: ThirdLoginCallback? = null

    override fun onLogin(activity: Activity) {
        logOutFaceBook()
        LogUtil.d("log_tag_account", "FacebookLogin start")
        LoginManager.getInstance().registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult?) {
                // A success callback without a result is reported as a failure.
                if (result == null) {
                    mThirdLoginCallback?.onThirdLoginFailed()
                    return
                }
                LogUtil.d("log_tag_account", "FacebookLogin onSuccess")
                LogToFile.d(LogToFile.LOG_TO_FILE_TAG_LOGIN, "FacebookLogin onSuccess")
                handleFacebookAccessToken(result.accessToken, activity)
            }

            override fun onCancel() {
                LogUtil.d("log_tag_account", "FacebookLogin onCancel")
                LogToFile.d(LogToFile.LOG_TO_FILE_TAG_LOGIN, "FacebookLogin onCancel")
                mThirdLoginCallback?.onThirdLoginFailed()
            }

            override fun onError(error: FacebookException?) {
                LogUtil.d("log_tag_account", "FacebookLogin onError ${error?.message}")
                LogToFile.d(LogToFile.LOG_TO_FILE_TAG_LOGIN, "FacebookLogin onError ${error?.message}")
                mThirdLoginCallback?.onThirdLoginFailed()
                // Shows the SDK message, or "error" when the exception or its message is null.
                ToastUtil.toastMessage(error?.message ?: "error")
            }

        })
        // Logs out unconditionally so the read-permission login below starts without a cached
        // Facebook session.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("email", "public_profile", "user_friends"))
    }

    override fun onActivityResultLogin(requestCode: Int, resultCode: Int, data: Intent?, callback: ThirdLoginCallback) {
        // Stored before forwarding so that callbacks triggered by this result can reach it.
        mThirdLoginCallback = callback
        mCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    // Exchanges the Facebook token for a Firebase credential and verifies it
    private fun handleFacebookAccessToken(token: AccessToken, activity: Activity) {
        // A destroyed activity ends the flow here without reporting success or failure to the
        // callback.
        if (activity.isDestroyed) return
        safeFun {
            val credential = FacebookAuthProvider.getCredential(token.token)
            // The login type string must match the one LoginViewModel compares against to choose
            // FACEBOOK.
            verifyAccessToken(activity, mFirebaseAuth, credential, token.userId, mThirdLoginCallback, "login_type_facebook")
        }
    }

    private fun logOutFaceBook() {
        val accessToken = AccessToken.getCurrentAccessToken()
        // Logs out only when an unexpired token is currently held.
        if (accessToken != null && !accessToken.isExpired) {
            LoginManager.getInstance().logOut()
        }
    }
}
