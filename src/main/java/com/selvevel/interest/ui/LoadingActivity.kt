/*
 * Login screen that starts Facebook or Google sign-in through a LoginProxy and receives the
 * outcome through the ThirdLoginCallback methods. A click calls mLoginProxy.login with this
 * activity as the callback. onActivityResult hands the returned intent back to the same proxy,
 * which then calls onThirdLoginSuccess or onThirdLoginFailed. A successful sign-in goes to
 * LoginViewModel.checkIsRegister, and the LiveData observers set up in initLiveData open either
 * the main screen or the register screen. The page also builds the clickable privacy and
 * service-terms sentence, and in debug mode adds hidden developer entries.
 */
package com.selvevel.interest.ui

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.bellevio.account.R
import cn.bellevio.account.login.sdkLogin.LoginViewModel
import cn.bellevio.account.login.sdkLogin.ThirdLoginCallback
import cn.bellevio.account.login.sdkLogin.loginimp.LoginProxy
import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.bibi.proto.ReqUserSignInFinish
import cn.bellevio.common.component.dataCollect.appsflyer.AppsFlyerModel
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.log.LogToFile
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.component.webview.WebViewActivity
import cn.bellevio.common.component.webview.fixH5Url
import cn.bellevio.common.extend.protobuf.toBytes
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.google.firebase.auth.FirebaseUser
import com.jaeger.library.StatusBarUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.Locale

/**
 * 登录页
 */
class LoadingActivity : BaseMvvmActivity(), ThirdLoginCallback {

    /**
     * 登录代理
     */
    private val mLoginProxy by lazy {
        // Created on first use; the same instance must both start a login and receive its activity
        // result, so it is kept for the activity's lifetime.
        LoginProxy()
    }

    /**
     * 登录页面 viewmodel
     */
    private val mLoginViewModel by lazy {
        // Obtained through the base class helper, so the observers in initLiveData and
        // checkIsRegister in onThirdLoginSuccess share one view model.
        getViewModel<LoginViewModel>(LoginViewModel::class.java)
    }

    override fun setContentLayoutId(): Int {
        return R.layout.login_activity
    }

    override fun initData() {
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)

        // Debug builds only: a long press on the logo opens the server URL settings, and a long
        // press on the title shows the build time.
        if (AppManager.getInstance().isDebugMode) {
            findViewById<ImageView>(R.id.login_logo).setOnLongClickListener {
                ARouter.getInstance().build("/bibilive/server_url_setting").navigation(this)
                // Returning true consumes the long press, so no ordinary click follows it.
                return@setOnLongClickListener true
            }

            findViewById<TextView>(R.id.login_title_tv).setOnLongClickListener {
                ToastUtil.toastMessage("build time: ${AppManager.getInstance().buileTime}")
                return@setOnLongClickListener true
            }
        }

        // facebook login
        findViewById<FrameLayout>(R.id.login_item_facebook).setOnClickListener {
            SensorsDataModel.appClick("点击Facebook按钮")
            AppsFlyerModel.trackLogin(this, "点击Facebook按钮")
            LogToFile.d(LogToFile.LOG_TO_FILE_TAG_LOGIN,"facebook login")
            // The result does not come back here; it returns through onActivityResult and then the
            // callback methods below.
            mLoginProxy.login("login_type_facebook", this)
            // Reports the click to Sensors Data auto-tracking, because replacing the listener
            // bypasses its automatic view-click capture.
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // google login
        findViewById<FrameLayout>(R.id.login_item_google).setOnClickListener {
            SensorsDataModel.appClick("点击Google按钮")
            AppsFlyerModel.trackLogin(this, "点击Google按钮")
            mLoginProxy.login("login_type_google", this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }


        if (AppManager.getInstance().isDebugMode) {
            // phone login
            findViewById<FrameLayout>(R.id.fl_login_phone).apply {
                // The phone login entry is made visible and clickable only when debug mode is on.
                visibility = View.VISIBLE
            }
            findViewById<FrameLayout>(R.id.fl_login_phone).setOnClickListener {
                ARouter.getInstance().build("/account/phone_login_activity").navigation(this)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

        }
        setUserProtocol()
    }

    override fun initLiveData() {
        super.initLiveData()
        // A "success" value opens the main screen with NEW_TASK | CLEAR_TASK, which removes this
        // login page from the back stack. Any other value only hides the progress dialog.
        mLoginViewModel.faceBookLiveData.observe(this, Observer {
            // facebook登录结果
            DialogProgressUtil.dismissDialog()
            when (it) {
                "success" -> {
                    ARouter.getInstance()
                            .build("/bibilive/main_activity")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .navigation(this)
                }
                else -> {
                    DialogProgressUtil.dismissDialog()

                }
            }
        })

        // Google results are handled the same way as Facebook results: "success" replaces the task
        // with the main screen.
        mLoginViewModel.googleLiveData.observe(this, Observer {
            DialogProgressUtil.dismissDialog()
            when(it) {
                "success" -> {
                    ARouter.getInstance()
                        .build("/bibilive/main_activity")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .navigation(this)
                }
                else -> {
                    DialogProgressUtil.dismissDialog()
                }
            }
        })
        // 注册用户
        mLoginViewModel.registerLiveData.observe(this,
                Observer<ReqUserSignInFinish?> {
                    // A non-null request is serialized to bytes and passed as "firebaseData" to
                    // the register screen, and this page then finishes. A null value only hides
                    // the dialog.
                    DialogProgressUtil.dismissDialog()
                    it?.let {
                        ARouter.getInstance()
                                .build("/account/register_activity")
                                .withByteArray("firebaseData", it.toBytes())
                                .navigation(this)
                        finish()
                    }
                    DialogProgressUtil.dismissDialog()
                })

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Ends the "start_to_register" analytics timer once the window is attached, which marks
        // when the login page is actually shown.
        SensorsDataModel.trackTimerEnd("start_to_register")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded, and the proxy decides which request codes belong to a login.
        mLoginProxy.onActivityResultLogin(requestCode, resultCode, data, this)
    }

    override fun onThirdLoginSuccess(firebaseUser: FirebaseUser?, loginType: String,
            facebookUid: String?) {
        LogUtil.d("log_tag_account", "$loginType onThirdLoginSuccess")
        // Without a user there is nothing to check, so the progress dialog is hidden and a toast
        // is shown instead of a registration check.
        if (firebaseUser == null) {
            DialogProgressUtil.dismissDialog()
            ToastUtil.toastMessage("firebaseUser is null")
            return
        }
        // 检测是否注册
        mLoginViewModel.checkIsRegister(firebaseUser, loginType, facebookUid)
    }

    override fun onThirdLoginFailed() {
        // Posting to the UI thread lets the dialog be dismissed correctly whichever thread reports
        // the failure.
        runOnUiThread { DialogProgressUtil.dismissDialog() }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtil.d("LoadingActivity", "onDestroy")
    }

    /**
     * Builds the consent sentence from the format string and the app name. It marks two ranges
     * with clickable spans that open the web pages, and installs a LinkMovementMethod so taps
     * reach the spans.
     */
    private fun setUserProtocol() {
        val userProtocolSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Gives the link its own colour and removes the underline; if parsing throws, the
                // default link colour is kept.
                try {
                    ds.color = Color.parseColor("#3883ff")
                } catch (e: Exception) {
                }
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                // Opens the "privacy" page through fixH5Url.
                WebViewActivity.goWebViewActivity(this@LoadingActivity, fixH5Url("privacy"))
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }

        val userProtocol2Span = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                try {
                    ds.color = Color.parseColor("#3883ff")
                } catch (e: Exception) {
                }
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                // Opens the "serve" page through fixH5Url.
                WebViewActivity.goWebViewActivity(this@LoadingActivity, fixH5Url("serve"))
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }
        }

        val contentTxt = String.format(
                Locale.getDefault(),
                getString(R.string.str_login_in_allow_authority),
                getString(R.string.str_bibi_live))
        val contentTxtLen = contentTxt.length
        var startIndex: Int
        var endIndex: Int
        var startIndex2: Int
        var endIndex2: Int
        // Offsets are fixed per language and counted from the start and the end of the formatted
        // text. For "en" with length 80, the first span covers 33..61 and the second 66..80. For
        // "zh" with length 30, they cover 7..23 and 24..30.
        when (Locale.getDefault().language) {
            "zh" -> {
                startIndex = 7
                endIndex = contentTxtLen - 7

                startIndex2 = contentTxtLen - 6
                endIndex2 = contentTxtLen
            }
            "en" -> {
                startIndex = 33
                endIndex = contentTxtLen - 19

                startIndex2 = contentTxtLen - 14
                endIndex2 = contentTxtLen
            }
            "ar" -> {
                startIndex = 28
                endIndex = contentTxtLen - 17

                startIndex2 = contentTxtLen - 15
                endIndex2 = contentTxtLen
            }
            else -> {
                // In other languages, the first span covers the empty range 1..1 and the second
                // runs from index 1 to the end.
                startIndex = 1
                endIndex = 1

                startIndex2 = 1
                endIndex2 = contentTxtLen
            }
        }

        val contentSpan = SpannableString(contentTxt)
        // The "serve" span takes the first range and the "privacy" span takes the second.
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
        contentSpan.setSpan(userProtocol2Span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        contentSpan.setSpan(userProtocolSpan, startIndex2, endIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        findViewById<TextView>(R.id.login_user_protocol_content).text = contentSpan
        // Without LinkMovementMethod, the TextView would not send taps to ClickableSpan.onClick.
        findViewById<TextView>(R.id.login_user_protocol_content).movementMethod = android.text.method.LinkMovementMethod
            .getInstance()
    }
}
