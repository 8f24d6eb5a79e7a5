/*
 * Runs the app's start-up sequence. It asks for storage permissions, then checks for an update
 * when the network is connected, may show an update dialog, and finally opens the main or login
 * screen depending on login state. Each step is posted as a message to SplashActivityHandler:
 * HANDLER_CHECK_VERSION first, then HANDLER_ENTER_NEXT_ACTIVITY. The version result comes back
 * through SplashViewModel's LiveData, which the observer in initLiveData turns into either a
 * dialog or the next message.
 */
package cn.bellevio.bibilive.component.splash

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Message
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.base.component.network.state.NetWorkStateManager
import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibilive.component.updateversion.UpdateVersionDialog
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.ActivityIntentUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.tencent.mmkv.MMKV
import java.lang.ref.SoftReference
import pub.devrel.easypermissions.EasyPermissions

class SplashActivity : BaseMvvmActivity(), EasyPermissions.PermissionCallbacks {
    /**
     * Message code 0 tells the handler to leave the splash screen through enterNextActivity.
     */
    var HANDLER_ENTER_NEXT_ACTIVITY = 0 //跳转至下一页
    private val PERMOISSION_REQUEST_CODE = 100001
    /**
     * Message code 1 tells the handler to check the network and request the version check.
     */
    private val HANDLER_CHECK_VERSION = 1 //检查更新

    private val ENTER_NEXT_ACTIVITY_DELAY_TIME = 2000L

    /**
     * The handler is created with the activity, so its messages run on the looper of the thread
     * that built the activity.
     */
    private val mHandler = SplashActivityHandler(this)

    private val mSplashViewModel: SplashViewModel by lazy {
        ViewModelProvider(this).get(SplashViewModel::class.java)
    }

    override fun setContentLayoutId(): Int {
        return 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d("SplashActivity", "onCreate")
    }

    override fun initData() {
        SensorsDataModel.trackTimerEnd("app_start_to_splash")
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        StatusBarUtil.setLightMode(this)
        requestSplashPermissions()
    }

    override fun initLiveData() {
        super.initLiveData()
        // A null value means the request failed, so it moves on just as a latest-version reply
        // does. Any other reply without appVersion posts nothing.
        mSplashViewModel.reqUpdateVersionLiveData.observe(this, Observer { rspAppVersionGet ->
            if (rspAppVersionGet == null) {
                mHandler.sendEmptyMessage(HANDLER_ENTER_NEXT_ACTIVITY)
            } else {
                if (rspAppVersionGet.isLatestVersion == Bool.TRUE) {
                    mHandler.sendEmptyMessage(HANDLER_ENTER_NEXT_ACTIVITY)
                } else {
                    val updateVersionDialog = UpdateVersionDialog()
                    val appVersion = rspAppVersionGet.appVersion
                    if (appVersion != null) {
                        // If toShow returns false, the dialog is not shown and start-up moves on
                        // at once. Once it is shown, the callbacks below decide when to leave, and
                        // both save appVersion.versionCode under the same MMKV key.
                        if (!updateVersionDialog.toShow(supportFragmentManager, appVersion)) {
                            mHandler.sendEmptyMessage(HANDLER_ENTER_NEXT_ACTIVITY)
                        }

                        //弹出框关闭监听
                        updateVersionDialog.closeCallback = {
                            MMKV.defaultMMKV().putInt("key_last_request_new_version_code", appVersion.versionCode)
                            updateVersionDialog.dismissAllowingStateLoss()
                            mHandler.sendEmptyMessage(HANDLER_ENTER_NEXT_ACTIVITY)
                        }

                        //弹出框去升级监听
                        updateVersionDialog.updateCallback = {
                            MMKV.defaultMMKV().putInt("key_last_request_new_version_code", appVersion.versionCode)
                            if (appVersion.isForcedUpdate == Bool.TRUE) {
                                // For a forced update the dialog stays open and no navigation
                                // message is sent, so the splash screen stays put.
                                ActivityIntentUtil.jumpGooglePlay(this@SplashActivity)
                            } else {
                                // For an optional update the store opens, and the splash screen
                                // still moves on to the next screen behind it.
                                ActivityIntentUtil.jumpGooglePlay(this@SplashActivity)
                                updateVersionDialog.dismissAllowingStateLoss()
                                mHandler.sendEmptyMessage(HANDLER_ENTER_NEXT_ACTIVITY)
                            }
                        }
                    }
                }
            }
        })
    }

    fun requestSplashPermissions() {
        val permissions = arrayOf<String>(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )

        // The prompt is skipped only when both storage permissions are already granted.
        if (EasyPermissions.hasPermissions(this, *permissions)) {
            //已经打开权限
            mHandler.sendEmptyMessage(HANDLER_CHECK_VERSION)
        } else {
            //没有打开相关权限、申请权限
            requestPermissions(permissions, PERMOISSION_REQUEST_CODE)
        }
    }

    /**
     * Logged-in users go to the main route and everyone else goes to login. Both paths call finish
     * so the splash screen leaves the back stack.
     */
    fun enterNextActivity() {
        if (UserManager.getInstance().isLogin()) {
            SensorsDataModel.trackTimerRemove("start_to_register")
            ARouter.getInstance().build("/bibilive/main_activity").navigation(this)
            finish()
        } else {
            ARouter.getInstance().build("/account/login_activity").navigation(this)
            finish()
        }
    }

    /**
     * Holds the activity through a SoftReference, so pending messages don't keep it strongly
     * reachable. If the reference has been cleared, handleMessage does nothing.
     */
    class SplashActivityHandler(splashActivity: SplashActivity) : Handler() {
        private val splashSoftReference: SoftReference<SplashActivity>

        init {
            splashSoftReference = SoftReference(splashActivity)
        }

        override fun handleMessage(msg: Message) {
            val splashActivity: SplashActivity? = splashSoftReference.get()
            if (splashActivity != null) {
                val what = msg.what
                if (what == splashActivity.HANDLER_ENTER_NEXT_ACTIVITY) {
                    splashActivity.enterNextActivity()
                } else if (what == splashActivity.HANDLER_CHECK_VERSION) {
                    //检查网络是否可用
                    if (!NetWorkStateManager.getInstance().isNetWorkConnected) {
                        // With no network, the version check is skipped and start-up goes straight
                        // to the next screen.
                        sendEmptyMessage(splashActivity.HANDLER_ENTER_NEXT_ACTIVITY)
                        return
                    }
                    // The reply comes back through reqUpdateVersionLiveData and its observer in
                    // initLiveData.
                    splashActivity.mSplashViewModel.requestCheckVersion()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Denial does not stop start-up: the version check goes ahead without checking the request
        // code.
        mHandler.sendEmptyMessage(HANDLER_CHECK_VERSION)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only the code sent by requestSplashPermissions leads on to the version check.
        if (requestCode == PERMOISSION_REQUEST_CODE) {
            mHandler.sendEmptyMessage(HANDLER_CHECK_VERSION)
        }
    }

}
