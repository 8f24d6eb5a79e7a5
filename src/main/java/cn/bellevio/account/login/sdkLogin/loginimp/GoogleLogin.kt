/*
 * Runs Google sign-in and turns its result into a Firebase credential. onLogin signs out any
 * cached Google account and checks Play Services. It then keeps the activity in mActivity and
 * launches the sign-in intent. The result comes back through onActivityResultLogin, which takes
 * the account's ID token and passes it to firebaseAuthWithGoogle. That step reads mActivity, so
 * onLogin must have run on this same instance before its result arrives.
 */
package cn.bellevio.account.login.sdkLogin.loginimp

import android.app.Activity
import android.content.Intent
import cn.bellevio.account.R
import cn.bellevio.account.login.constants.LoginConstants
import cn.bellevio.account.login.sdkLogin.ThirdLoginCallback
import cn.bellevio.base.BaseApplication
import cn.bellevio.common.component.log.LogToFile
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.safefunction.safeFun
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider

class GoogleLogin : LoginInterface {

    /**
     * Set only by onLogin after the Play Services check passes; while it is null,
     * firebaseAuthWithGoogle does nothing.
     */
    private var mActivity: Activity? = null

    /**
     * Created on first access, which happens only when a Google result reaches
     * firebaseAuthWithGoogle with a live activity.
     */
    private val mFirebaseAuth: FirebaseAuth by lazy { FirebaseAuth.getInstance() }

    override fun onLogin(activity: Activity) {
        // Runs before the availability check, so a cached account is signed out even when login
        // stops at the toast.
        logoutGoogle()
        // Any result other than ConnectionResult.SUCCESS shows a toast and stops here, before
        // mActivity is stored.
        if (GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(activity) != ConnectionResult.SUCCESS
        ) {
            ToastUtil.toastMessage("GooglePlayServices not Available")
            return
        }
        LogUtil.d("log_tag_account", "GoogleLogin start")
        mActivity = activity
        // 请求用户信息
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")// 替换为自己Web client ID
            .requestId()
            .requestProfile()
            .requestEmail()
            .build()
        val mGoogleSignInClient = GoogleSignIn.getClient(activity, gso)
        val signInIntent = mGoogleSignInClient.signInIntent
        // LoginProxy routes this request code back to this class.
        activity.startActivityForResult(signInIntent, LoginConstants.REQUEST_CODE_GOOGLE_LOGIN)
    }

    /**
     * Google返回登陆信息
     */
    override fun onActivityResultLogin(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callback: ThirdLoginCallback
    ) {
        val signedInAccountFromIntent = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            // Throws ApiException when the intent carries a failed sign-in, which sends control to
            // the catch block.
            val account = signedInAccountFromIntent.getResult(ApiException::class.java)
            LogUtil.d("log_tag_account", "GoogleLogin onActivityResultLogin account: $account")
            LogToFile.d(
                LogToFile.LOG_TO_FILE_TAG_LOGIN,
                "googleLogin success"
            )
            firebaseAuthWithGoogle(account.idToken!!, callback)
        } catch (e: ApiException) {
            LogToFile.d(
                LogToFile.LOG_TO_FILE_TAG_LOGIN,
                "googleLogin fail $e"
            )
            // Only this exact message text gets a toast. Every other ApiException is just logged
            // and printed, and the callback is not called on this path.
            when (e.toString()) {
                "com.google.android.gms.common.api.ApiException: 7: " -> {
                    // 谷歌登录错误，网络问题
                    ToastUtil.toastMessage(StringUtil.getString(R.string.str_base_network_bad))
                }
            }
            e.printStackTrace()
        }
    }

    private fun firebaseAuthWithGoogle(tokenId: String, callback: ThirdLoginCallback) {
        mActivity?.let {
            // A destroyed activity ends the flow silently, without calling the callback.
            if (it.isDestroyed) {
                return
            }
            safeFun {
                // Only the ID token is used; the access-token argument is null.
                val credential = GoogleAuthProvider.getCredential(tokenId, null)
                verifyAccessToken(
                    mActivity!!,
                    mFirebaseAuth,
                    credential,
                    null,
                    callback,
                    "login_type_google"
                )
            }
        }
    }

    private fun logoutGoogle() {
        // Uses the application context, so it does not depend on mActivity being set yet.
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(BaseApplication.instance)
        if (lastSignedInAccount != null) {
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestProfile()
                .requestEmail()
                .build()
            val googleSignInClient = GoogleSignIn.getClient(BaseApplication.instance, gso)
            googleSignInClient.signOut()
        }
    }
}
