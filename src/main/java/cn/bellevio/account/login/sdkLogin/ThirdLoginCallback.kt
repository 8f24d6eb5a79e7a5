/*
 * Reports a third-party sign-in's outcome: the Firebase user with provider details, or failure.
 */
package cn.bellevio.account.login.sdkLogin

import com.google.firebase.auth.FirebaseUser

interface ThirdLoginCallback {

    fun onThirdLoginSuccess(firebaseUser: FirebaseUser?, loginType: String, facebookUid: String?)

    fun onThirdLoginFailed()

}
