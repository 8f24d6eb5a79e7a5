/*
 * Provides a base screen that shows a title bar above swipeable tab pages, with a tab strip that
 * stays in step with the pager. Subclasses supply the title, the tab titles, the page fragments
 * and the starting page through the abstract methods. initView wires the parts in order: first the
 * title bar, then the ViewPager2 adapter built from the fragment list, then the indicator bound to
 * the pager, and only then the start position. Tab i's title and page i's fragment are paired by
 * index, so both lists must have the same order and length.
 */
package cn.bellevio.account.mine.base

import android.content.Context
import android.graphics.Color
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.viewpager2.widget.ViewPager2

import cn.bellevio.account.R
import cn.bellevio.account.common.MineViewPagerFragmentAdapter
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.titlebar.TitleBar
import cn.bellevio.common.widget.viewpagerIndicator.ViewPager2Helper
import cn.bellevio.common.widget.viewpagerIndicator.tab.GradientLinePagerIndicator
import cn.bellevio.common.widget.viewpagerIndicator.tab.ScaleTransitionPagerTitleView

import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 我的-基类：带有 ViewPage 列表管理的 Activity
 */
abstract class MineBaseViewPagerActivity : CommonActivity() {
    override fun setContentLayoutId() = R.layout.mine_list_activity

    /**
     * Injects ARouter route parameters into this activity's fields first, so any injected fields
     * are already set when getTabFragmentsArray runs. getTabFragmentsArray is called here and
     * again in initView, and the adapter receives the list from the later call.
     */
    override fun initData() {
        ARouter.getInstance().inject(this)
        getTabFragmentsArray()
    }

    override fun initView() {
        // Makes the status bar fully transparent (alpha 0) and moves the title bar down by the
        // status bar height. setLightMode then switches the status bar icons to dark so they show
        // on the light background.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById<TitleBar>(R.id.mine_list_title_bar))
        StatusBarUtil.setLightMode(this)
        findViewById<TitleBar>(R.id.mine_list_title_bar).setBackOnClickListener {
            finish()
        }
        findViewById<TitleBar>(R.id.mine_list_title_bar).setTitle(getActivityTitle(), 18, ColorUtils.parseColor("#333333"))
        // ViewPager
        findViewById<ViewPager2>(R.id.mine_list_viewpager).adapter =
            MineViewPagerFragmentAdapter(this, getTabFragmentsArray())
        // Indicator
        initMagicIndicator()
        // Must come after the adapter is set, because ViewPager2 ignores setCurrentItem while it
        // has no adapter or no items. It also clamps the index into 0..count-1, so a position of 5
        // with 3 pages opens page 2. Passing false jumps straight to the page without the scroll
        // animation.
        findViewById<ViewPager2>(R.id.mine_list_viewpager).setCurrentItem(getEnterViewPagerPosition(), false)
    }

    // Tab 标题列表
    val mTabTitleList: List<String> by lazy { getTabTitleList() }

    /**
     * 标题栏
     * @return activity title
     */
    abstract fun getActivityTitle(): String

    /**
     * 页面进入时候 ViewPager active 页脚标
     * @return 页签索引
     */
    abstract fun getEnterViewPagerPosition(): Int

    /**
     * Tab 标题列表
     * @return 标题列表
     */
    abstract fun getTabTitleList(): List<String>

    /**
     * Tab 页签列表
     * @return Fragment 列表
     */
    abstract fun getTabFragmentsArray(): List<BaseMvvmFragment>

    /**
     * Builds the tab strip. The navigator's adapter creates one title view for each entry of
     * mTabTitleList and a single gradient line indicator, and ViewPager2Helper.bind then connects
     * the MagicIndicator to the pager's scrolling and selection.
     */
    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            // The tab count comes from the title list, not the fragment list. mTabTitleList is
            // lazy, so getTabTitleList runs only once, on first access, and later changes to its
            // source are not picked up.
            override fun getCount(): Int = if (mTabTitleList == null) 0 else mTabTitleList.size
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = mTabTitleList[index]
                simplePagerTitleView.textSize = 18f
                simplePagerTitleView.normalColor = Color.parseColor("#A9A9A9")
                simplePagerTitleView.selectedColor = Color.parseColor("#3E3E3E")
                // Tapping a tab selects page index with the default smooth scroll, and the
                // indicator follows through the pager binding.
                simplePagerTitleView.setOnClickListener {
                    findViewById<ViewPager2>(R.id.mine_list_viewpager).currentItem = index
                }
                return simplePagerTitleView
            }

            // One indicator line serves the whole strip. It is drawn as a gradient between two
            // colors and sized in dp converted to pixels, so it scales with screen density.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = GradientLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.mode = GradientLinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = DisPlayUtil.dp2px(22).toFloat()
                indicator.lineHeight = DisPlayUtil.dp2px(4).toFloat()
                indicator.roundRadius = 120f
                indicator.yOffset = -1f
                indicator.setColors(Color.parseColor("#FF3E69"), Color.parseColor("#CF38FF"))
                return indicator
            }
        }
        findViewById<MagicIndicator>(R.id.mine_list_indicator).navigator = commonNavigator
        ViewPager2Helper.bind(findViewById<MagicIndicator>(R.id.mine_list_indicator), findViewById<ViewPager2>(R.id.mine_list_viewpager))
    }
}
