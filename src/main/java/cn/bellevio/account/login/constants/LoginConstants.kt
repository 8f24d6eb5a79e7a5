/*
 * Holds the request codes and login-type keys, and the three outcomes a login attempt reports to
 * the screen that observes it.
 */
package cn.bellevio.account.login.constants

class LoginConstants {
    companion object {
        const val REQUEST_CODE_FACEBOOK_LOGIN = 0xface

        const val REQUEST_CODE_GOOGLE_LOGIN = 0x3e9

        const val LOGIN_TYPE_FACEBOOK = "login_type_facebook"

        const val LOGIN_TYPE_GOOGLE = "login_type_google"
    }

    enum class LoginState {
        SUCCESS,
        FAIL,
        USER_NOT_EXIST,
    }
}
