/*
 * Supplies the shared layout and title-bar setup for settings list screens, with subclasses
 * supplying only the title text. The status bar is made translucent over the title bar with dark
 * icons. The back button closes the screen and reports the click to the analytics helper.
 */
package cn.bellevio.account.setting.base

import cn.bellevio.account.R
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.widget.titlebar.TitleBar

import com.jaeger.library.StatusBarUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import kotlinx.android.synthetic.main.settings_list_activity.*

abstract class SettingsBaseListActivity : CommonActivity() {

    override fun setContentLayoutId(): Int {
        return R.layout.settings_list_activity
    }

    override fun initView() {
        // The 0 alpha leaves the status bar fully see-through so the title bar shows behind it.
        StatusBarUtil.setTranslucentForImageView(this, 0, settings_list_title_bar)

        StatusBarUtil.setLightMode(this)
        settings_list_title_bar.setBackOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        settings_list_title_bar.setTitle(getActivityTitle(), 18, ColorUtils.parseColor("#333333"))
    }

    abstract fun getActivityTitle():String

    override fun initData() {
    }
}
