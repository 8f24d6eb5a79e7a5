/*
 * Shows the about screen: the installed version label, a build-time toast on long press of the
 * icon, web pages for privacy and service, a Google Play jump for rating, and a manual update
 * check. The update check is throttled to one request per second and calls
 * AboutUsViewModel.getAppVersion. Its answer comes back through aboutUsLiveData, which
 * initLiveData observes to show a toast or an update dialog. Each click handler also reports the
 * tapped view to the Sensors Data tracker.
 */
package cn.bellevio.account.setting.aboutus

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import cn.bellevio.account.R
import cn.bellevio.bibi.proto.AppVersion
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.component.webview.fixH5Url
import cn.bellevio.common.component.webview.WebViewActivity
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.dialog.CommonTipsDialog
import cn.bellevio.common.widget.titlebar.TitleBar
import com.jaeger.library.StatusBarUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 关于我们
 */
class AboutUsActivity : CommonActivity() {
    private var mLastClickAboutUsTime = 0L
    /**
     * Time in milliseconds of the last update click that actually sent a request; it starts at 0,
     * so the first click always passes the one-second check.
     */
    private var mLastClickUpdateVersionTime = 0L
    /**
     * Fetched on first use, so the same view model instance serves both the click handler and the
     * observer.
     */
    private val mAboutUsViewModel by lazy {
        getViewModel(AboutUsViewModel::class.java)
    }

    override fun setContentLayoutId(): Int {
        return R.layout.settings_about_us_activity
    }

    override fun initView() {
        // Alpha 0 keeps the status bar fully transparent, with the title bar view passed as the
        // one to lay out beneath it.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById<TitleBar>(R.id.settings_about_us_title_bar))
        StatusBarUtil.setLightMode(this)
        findViewById<TitleBar>(R.id.settings_about_us_title_bar).setBackOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        findViewById<TextView>(R.id.settings_about_us_version).text = StringUtil.getString(R.string.str_me_setting_about_us_version, AppManager.getInstance().appVersionName)

        findViewById<ImageView>(R.id.settings_about_us_icon).setOnLongClickListener {
            ToastUtil.toastMessage("build time: ${AppManager.getInstance().buileTime}")
            // Returning true consumes the long press, so it is not also treated as a click.
            true
        }

        findViewById<RelativeLayout>(R.id.settings_about_us_privacy_policy).setOnClickListener {
            WebViewActivity.goWebViewActivity(this, fixH5Url("privacy"))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<RelativeLayout>(R.id.settings_about_us_team_service).setOnClickListener {
            WebViewActivity.goWebViewActivity(this, fixH5Url("serve"))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        findViewById<RelativeLayout>(R.id.settings_about_us_update_version).setOnClickListener {
            val now = System.currentTimeMillis()
            val diff = now - mLastClickUpdateVersionTime
            // Example: clicks at 5000 and 5600 give diff 600, so the second only tracks and sends
            // nothing; a click at 6200 (diff 1200 from the stored 5000) requests again, and a
            // negative diff also falls through to a request.
            if (0 <= diff && 1000 >= diff) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            } else {
                mAboutUsViewModel.getAppVersion()
                // Stored only when a request goes out, so the window counts from the last real
                // request, not from the last tap.
                mLastClickUpdateVersionTime = now
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        findViewById<RelativeLayout>(R.id.settings_about_us_rate_us).setOnClickListener {
            ActivityIntentUtil.jumpGooglePlay(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

    }

    override fun initData() {

    }

    override fun initLiveData() {
        super.initLiveData()
        // Tied to this activity's lifecycle; it receives whatever the view model's success
        // callback posts.
        mAboutUsViewModel.aboutUsLiveData.observe(this, object : Observer<AppVersion?> {
            override fun onChanged(v: AppVersion?) {
                when (v) {
                    // Null arrives when the server response has no appVersion; the failure path
                    // posts nothing and never reaches here.
                    null -> ToastUtil.toastMessage(getString(R.string.str_base_dowland))
                    else -> {
                        // Only a version code above the installed one brings up the update dialog,
                        // and its confirm action opens Google Play.
                        if (v.versionCode > AppManager.getInstance().appVersionCode) {
                            CommonTipsDialog.showDialog(
                                supportFragmentManager,
                                getString(R.string.str_me_setting_about_us_update_version_confirm),
                                callback = { ActivityIntentUtil.jumpGooglePlay(this@AboutUsActivity) },
                                cancelOutside = false
                            )
                        } else {
                            // An equal or lower server version code ends here with the no-update
                            // toast.
                            ToastUtil.toastMessage(getString(R.string.str_me_setting_about_us_update_version_no_update))
                        }
                    }
                }
            }

        })
    }

}
