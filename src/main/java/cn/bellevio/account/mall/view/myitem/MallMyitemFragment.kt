/*
 * Shows owned items as category tabs above a pager, with one page per category. onActivityCreated
 * shows a progress dialog and asks the activity-scoped MallMyitemViewModel for item info. Each
 * titleData emission rebuilds one page per category id, then rebuilds the tab navigator and pager
 * adapter over titleList and fragments, and opens the tab whose type matches the one given to the
 * constructor. ViewPagerHelper binds the tabs to the pager, so swipes and tab clicks stay in step.
 */
package cn.bellevio.account.mall.view.myitem

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.bellevio.account.R
import cn.bellevio.account.mall.view.getMyitemFragment
import cn.bellevio.account.mall.viewmodel.MallMyitemViewModel
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.DecorationCategory
import cn.bellevio.common.widget.DialogProgressUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.mall_myitem_fragment.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import cn.bellevio.common.widget.viewpagerIndicator.tab.ScaleTransitionPagerTitleView

class MallMyitemFragment() : BaseMvvmFragment() {

    /**
     * This is the category type to open first. It stays 0 when the fragment is built through the
     * no-argument constructor, which is also the one the system uses when it recreates a fragment.
     */
    private var mCurrentDecorationType: Int = 0

    constructor(currentDecorationType: Int) : this() {
        mCurrentDecorationType = currentDecorationType
    }


    /**
     * This is replaced on each titleData emission. Both adapters read it, so it must be set before
     * they are built.
     */
    var titleList: List<DecorationCategory> = mutableListOf()
    var fragments: MutableList<Fragment> = mutableListOf()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        myitemViewModel.titleData.observe(viewLifecycleOwner, Observer {
            titleList = it
            // The list is cleared first, so a repeated emission replaces the pages instead of
            // appending a second set.
            fragments.clear()
            for (position in 0 until titleList.size) {
                fragments.add(getMyitemFragment(titleList[position].id))
            }
            initMagicIndicator()
            initViewPager()
            mViewPager.setCurrentItem(getItemPositionByDecorationType(mCurrentDecorationType), false)
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DialogProgressUtil.showProgressDialog(context)
        myitemViewModel.getMyItemInfo()
    }


    /**
     * The view model is scoped to the host activity, so the category pages that request the same
     * class get this same instance and its data.
     */
    val myitemViewModel: MallMyitemViewModel by lazy {
        ViewModelProvider(activity!!).get(MallMyitemViewModel::class.java)
    }

    override fun setContentLayoutId() = R.layout.mall_myitem_fragment

    override fun initView(rootView: View) {

    }

    override fun initData() {

    }


    /**
     * Returns the index of the first category whose type value equals type, or 0 when none does.
     * With types 1, 3 and 5, type 3 gives 1 and type 7 gives 0.
     */
    private fun getItemPositionByDecorationType(type: Int): Int {
        var position = 0
        for ((index, value) in titleList.withIndex()) {
            if (value.type.value == type) {
                position = index
                break
            }
        }
        return position;

    }

    private fun initViewPager() {
        // A limit equal to the page count keeps every category page alive once it is created,
        // instead of destroying distant ones.
        mViewPager.offscreenPageLimit = titleList.size
        mViewPager.adapter = object : FragmentPagerAdapter(childFragmentManager) {

            override fun getItem(position: Int) = fragments[position]
            override fun getCount(): Int {
                return fragments.size
            }
        }
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)

                simplePagerTitleView.text = titleList[index].name
                simplePagerTitleView.textSize = 18f
                simplePagerTitleView.normalColor = Color.parseColor("#A9A9A9")
                simplePagerTitleView.selectedColor = Color.parseColor("#3E3E3E")
                // A tab click moves the pager to that tab's page and then reports the click to the
                // analytics tracker.
                simplePagerTitleView.setOnClickListener(View.OnClickListener { v ->
                    mViewPager.currentItem = index
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                indicator.lineWidth = UIUtil.dip2px(context, 22.0).toFloat()
                // MODE_EXACTLY draws the underline at the fixed 22dp lineWidth rather than at the
                // tab's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.setColors(Color.parseColor("#CF38FF"))
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
        ViewPagerHelper.bind(magic_indicator, mViewPager)
    }
}
