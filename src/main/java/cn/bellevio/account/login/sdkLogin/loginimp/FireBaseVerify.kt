/*
 * Signs in to Firebase with a credential and reports the result to the callback once, racing the
 * sign-in task against a 30-second timer. The task listeners and the timer share one
 * AtomicBoolean, and only whichever claims it first reports. A progress dialog is shown on the
 * main thread before sign-in starts.
 */
package cn.bellevio.account.login.sdkLogin.loginimp

import android.app.Activity
import cn.bellevio.account.login.sdkLogin.ThirdLoginCallback
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean

fun verifyAccessToken(
    activity: Activity,
    firebaseAuth: FirebaseAuth,
    auth: AuthCredential,
    facebookUid: String?,
    callback: ThirdLoginCallback?,
    loginType: String
) {
    GlobalScope.launch {
        withContext(Dispatchers.Main) {
            DialogProgressUtil.showProgressDialog(activity, "")
        }
        // Only the first compareAndSet(false, true) among the failure, cancel, complete and
        // timeout paths succeeds.
        val isHandle = AtomicBoolean(false)
        val job = launch {

            firebaseAuth.signInWithCredential(auth).addOnFailureListener {
                // On failure, both this listener and the complete listener fire, so the flag stops
                // onThirdLoginFailed from running twice.
                if (isHandle.compareAndSet(false, true)) {
                    callback?.onThirdLoginFailed()
                    ToastUtil.toastMessage(it.message ?: "Login fial")
                }
            }.addOnCanceledListener {
                if (isHandle.compareAndSet(false, true)) {
                    callback?.onThirdLoginFailed()
                }
            }.addOnCompleteListener(activity) { task ->
                    if (isHandle.compareAndSet(false, true)) {
                        if (task.isSuccessful) {
                            callback?.onThirdLoginSuccess(
                                firebaseAuth.currentUser,
                                loginType,
                                facebookUid
                            )
                            LogUtil.d("log_tag_account", "GoogleLogin firebaseAuthWithGoogle Successful")
                        } else {
                            callback?.onThirdLoginFailed()
                            LogUtil.d("log_tag_account", "GoogleLogin firebaseAuthWithGoogle fail")
                        }
                    }
                }
        }

        // Give up if sign-in has not finished within 30 seconds
        delay(30_000)
        // A listener has already claimed the flag, so the result was reported and the timer just
        // ends.
        if(!isHandle.compareAndSet(false, true)) {
            return@launch
        }
        // Cancelling the job does not stop the Firebase task, but any late result is ignored
        // because the flag is already set.
        job.cancel()
        withContext(Dispatchers.Main){
            ToastUtil.toastMessage("timeout")
        }
        callback?.onThirdLoginFailed()
    }
}
