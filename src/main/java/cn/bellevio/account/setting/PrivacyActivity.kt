/*
 * Shows the privacy settings screen, with the title bar under a translucent status bar and light
 * status icons. Back closes the screen, and the chat settings row opens the chat requirements
 * screen by its router path.
 */
package cn.bellevio.account.setting

import android.widget.RelativeLayout
import cn.bellevio.account.R
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.widget.titlebar.TitleBar
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class PrivacyActivity : CommonActivity() {
    override fun setContentLayoutId(): Int {
        return R.layout.settings_privacy_activity
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById<TitleBar>(R.id.settings_privacy_title_bar))
        StatusBarUtil.setLightMode(this)
        findViewById<TitleBar>(R.id.settings_privacy_title_bar).setBackOnClickListener { view ->
            finish()
            // Each click is reported to the analytics helper after its action has run, here after
            // finish().
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        findViewById<RelativeLayout>(R.id.settings_privacy_chat_settings).setOnClickListener { view ->
            ARouter.getInstance().build("/account/settings_chat_requirements_activity").navigation(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun initData() {}
}
