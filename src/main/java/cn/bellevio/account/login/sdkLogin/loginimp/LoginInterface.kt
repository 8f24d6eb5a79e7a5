/*
 * Two-step sign-in contract: onLogin starts the flow, and onActivityResultLogin handles the result
 * and reports through the callback.
 */
package cn.bellevio.account.login.sdkLogin.loginimp

import android.app.Activity
import android.content.Intent
import cn.bellevio.account.login.sdkLogin.ThirdLoginCallback

interface LoginInterface {

    fun onLogin(activity: Activity)

    fun onActivityResultLogin(requestCode: Int, resultCode: Int, data: Intent?,callback: ThirdLoginCallback)
}
