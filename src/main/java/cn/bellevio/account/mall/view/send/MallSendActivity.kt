/*
 * Shows one send screen: it reads a title from the launch extras and displays it, then passes the
 * same extras to a MallSendFragment placed in the fragment container. The back button closes the
 * screen.
 */
package cn.bellevio.account.mall.view.send

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.bellevio.account.R
import cn.bellevio.common.base.CommonActivity
import com.jaeger.library.StatusBarUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MallSendActivity : CommonActivity(){
    override fun setContentLayoutId(): Int {
        return R.layout.mall_send_activity
    }

    override fun initData() {

    }

    override fun initView() {
        // A missing extras bundle and a missing key both give an empty title, so the text view
        // never receives null.
        val name = intent.extras?.getString(KEY_MALL_DECORATION_TYPE_NAME,"")?:""
        findViewById<TextView>(R.id.tv_title).text = name
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById<RelativeLayout>(R.id.ly_toobar))
        val fragment = MallSendFragment()
        // The fragment gets the whole launch bundle, so any of the keys declared below that the
        // caller set reach it unchanged.
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().replace(R.id.fragment,fragment).commitAllowingStateLoss()
        findViewById<ImageView>(R.id.img_back).setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    companion object {
        const val KEY_MALL_DECORATION_ID = "KEY_MALL_DECORATION_ID"
        const val KEY_MALL_DECORATION_PRICE_ID = "KEY_MALL_DECORATION_PRICE_ID"
        const val KEY_MALL_DECORATION_TYPE_NAME = "KEY_MALL_DECORATION_TYPE_NAME"
    }

}
