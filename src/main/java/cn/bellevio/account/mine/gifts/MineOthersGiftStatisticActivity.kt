/*
 * Hosts one MineGiftStatisticFragment below a title bar whose back button finishes the activity.
 * The extras of the launching intent are passed on as the fragment's arguments.
 */
package cn.bellevio.account.mine.gifts

import cn.bellevio.account.R
import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.common.widget.titlebar.TitleBar

import com.jaeger.library.StatusBarUtil

/**
 * 礼物统计
 */
class MineOthersGiftStatisticActivity : BaseMvvmActivity() {

    override fun setContentLayoutId(): Int = R.layout.mine_others_gift_statistic_activity

    override fun initView() {
        // Makes the status bar transparent (alpha 0) and offsets the title bar so it is not drawn
        // under it.
        StatusBarUtil.setTranslucentForImageView(this,0,findViewById<TitleBar>(R.id.mine_other_gift_statistic_activity_title_bar))
        StatusBarUtil.setLightMode(this)

        findViewById<TitleBar>(R.id.mine_other_gift_statistic_activity_title_bar).setBackOnClickListener {
            finish()
        }

        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        val mineOthersGiftStatistic = MineGiftStatisticFragment().apply { arguments = intent.extras }
        ft.add(R.id.mine_other_gift_statistic_activity_fl,mineOthersGiftStatistic)
        // commitAllowingStateLoss does not throw if the activity's state is already saved, but the
        // add may then be lost.
        ft.show(mineOthersGiftStatistic).commitAllowingStateLoss()

    }

    override fun initData() {

    }

}
