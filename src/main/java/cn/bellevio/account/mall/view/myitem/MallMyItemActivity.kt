/*
 * Shows the user's own decoration items: it makes the status bar translucent over the toolbar,
 * puts a MallMyitemFragment built from the launching intent's decoration type into the fragment
 * container, and finishes when the back image is tapped.
 */
package cn.bellevio.account.mall.view.myitem

import android.widget.RelativeLayout
import cn.bellevio.account.R
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.widget.LocaleImageView
import com.jaeger.library.StatusBarUtil

class MallMyItemActivity : CommonActivity() {
    override fun initData() {}
    override fun setContentLayoutId(): Int = R.layout.mall_myitem_activity
    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this,0,findViewById<RelativeLayout>(R.id.ly_toobar))
        StatusBarUtil.setLightMode(this)
        val extras = intent.extras
        // Falls back to 0 when the intent has no extras or no DECORATION_TYPE key.
        val decorateType= extras?.getInt("DECORATION_TYPE",0)?:0

        // commitAllowingStateLoss lets the replace go through even if state was already saved,
        // accepting that it may be lost.
        supportFragmentManager.beginTransaction().replace(R.id.fragment,MallMyitemFragment(decorateType)).commitAllowingStateLoss()

        initClick()
    }

    private fun initClick() {
        findViewById<LocaleImageView>(R.id.img_back).setOnClickListener {
            finish()
        }
    }

}
