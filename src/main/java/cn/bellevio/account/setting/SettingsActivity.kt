/*
 * Shows the settings screen and wires each row to a router destination, a web page, or a
 * SettingsActivityViewModel action such as clearing the cache, uploading logs or logging out. All
 * listeners are set in initView, which ends by showing the current cache size from the view model.
 * Each click's analytics event is sent after its action.
 */
package cn.bellevio.account.setting

import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import cn.bellevio.account.R
import cn.bellevio.account.setting.chatrequirements.SettingsActivityViewModel
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.component.webview.WebViewActivity
import cn.bellevio.common.component.webview.fixH5Url
import cn.bellevio.common.widget.dialog.CommonTipsDialog
import cn.bellevio.common.widget.titlebar.TitleBar
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.io.File

class SettingsActivity : CommonActivity() {
    /**
     * Built directly rather than through a ViewModelProvider, so every activity instance gets its
     * own new view model.
     */
    private val viewModel by lazy {
        SettingsActivityViewModel()
    }

    override fun setContentLayoutId(): Int {
        return R.layout.settings_activity
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById<TitleBar>(R.id.settings_activity_title_bar))
        StatusBarUtil.setLightMode(this)
        findViewById<TitleBar>(R.id.settings_activity_title_bar).setBackOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<RelativeLayout>(R.id.settings_activity_privacy).setOnClickListener { view ->
            ARouter.getInstance().build("/account/privacy_activity").navigation(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<RelativeLayout>(R.id.settings_activity_blacklist).setOnClickListener { view ->
            ARouter.getInstance().build("/account/black_list_activity").navigation(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<RelativeLayout>(R.id.settings_activity_clear_cache).setOnClickListener { view ->
            CommonTipsDialog.showDialog(supportFragmentManager , getString(R.string.str_me_setting_clear_cache_confirm), {
                viewModel.clearCache()
                // The label is set to "0M" directly instead of calling getCacheFilesSize again
                // after clearing.
                findViewById<TextView>(R.id.settings_activity_clear_cache_size).text = "0M"
            })
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<RelativeLayout>(R.id.settings_activity_about_us).setOnClickListener { view ->
            ARouter.getInstance().build("/account/about_us_activity").navigation(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<RelativeLayout>(R.id.settings_activity_upload).setOnClickListener { view ->
            viewModel.uploadLogFile(File(externalCacheDir?.path + File.separator + "log"))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<RelativeLayout>(R.id.settings_faq).setOnClickListener { view ->
            WebViewActivity.goWebViewActivity(AppManager.instance.currentActivity, fixH5Url("feedbackfaq"))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<Button>(R.id.settings_log_out).setOnClickListener { view ->
            viewModel.logOut()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        //初始化展示缓存文件大小
        findViewById<TextView>(R.id.settings_activity_clear_cache_size).text = viewModel.getCacheFilesSize()
    }

    override fun initData() {}
}
