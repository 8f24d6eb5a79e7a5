/*
 * Hosts the gift panel: a tab strip and a ViewPager whose pages come from RoomGiftDialogFactory,
 * one per tab emitted by RoomRootGiftViewModel.giftTabs. On each tab emission it stores the tabs
 * and appends pages, then builds and binds the indicator before giving the pager its adapter. A
 * second observer shows the selected gift's description row only for mystery boxes. Tapping that
 * row or its arrow opens MagicalBoxFaqDialog.
 */
package cn.bellevio.voiceroom.component.dialog.gift.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.common.utils.ClickProxyUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.LocaleImageView
import cn.bellevio.common.widget.viewpagerIndicator.tab.GradientLinePagerIndicator
import cn.bellevio.common.widget.viewpagerIndicator.tab.ScaleTransitionPagerTitleView
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.dialog.gift.blindbox.faq.MagicalBoxFaqDialog
import cn.bellevio.voiceroom.component.dialog.gift.viewmodel.RoomRootGiftViewModel
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 礼物/背包/底部 Fragment
 */
class GiftRootFragment : BaseMvvmFragment() {
    /**
     * Created on first access, which happens when initLiveData starts using it.
     */
    val roomGiftViewModel by lazy { getViewModel(RoomRootGiftViewModel::class.java) }
    /**
     * Pages for the ViewPager in tab order; the pager adapter indexes into this list directly.
     */
    var fragments: MutableList<Fragment> = ArrayList()
    /**
     * Tab titles and tags. The navigator adapter reads its count and titles from here, so this
     * must be filled before initMagicIndicator runs.
     */
    var tabList: MutableList<RoomRootGiftViewModel.GiftTab> = ArrayList()

    override fun setContentLayoutId(): Int {
        return R.layout.fragment_gift
    }

    override fun initView(root: View) {
        // Both the description text and its arrow open the same FAQ dialog, hosted by this
        // fragment's child fragment manager.
        requireView().findViewById<TextView>(R.id.fragment_gift_describe).setOnClickListener(ClickProxyUtil(View.OnClickListener {
            MagicalBoxFaqDialog.show(childFragmentManager)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }))

        requireView().findViewById<LocaleImageView>(R.id.fragment_gift_describe_arrow).setOnClickListener(ClickProxyUtil(View.OnClickListener {
            MagicalBoxFaqDialog.show(childFragmentManager)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }))
    }

    override fun initData() {

    }

    override fun initLiveData() {
        // The tab request is issued here; its result arrives through the giftTabs observer below.
        roomGiftViewModel.reqTabs()
        roomGiftViewModel.giftTabs.observe(this) { tabs ->
            tabList = tabs.toMutableList()
            tabs.forEach {
                // The factory turns each tab tag into a page and passes this fragment to it as the
                // page's root.
                fragments.add(RoomGiftDialogFactory.getGiftFragment(this, it.tag))
            }
            // The indicator must exist before initViewPager, because binding happens inside
            // initMagicIndicator while the adapter is set afterwards.
            initMagicIndicator()
            initViewPager()
        }
        roomGiftViewModel.selectedGiftLiveData.observe(this){
            // The description row shows only for a non-null selection flagged as a mystery box,
            // filled with that gift's describe text.
            if (it != null && it.isMysteryBox == Bool.TRUE) {
                requireView().findViewById<Group>(R.id.fragment_gift_describe_group).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.fragment_gift_describe).text = it.describe
            }else{
                // INVISIBLE rather than GONE keeps the row's space, so the panel layout does not
                // shift when the selection changes.
                requireView().findViewById<Group>(R.id.fragment_gift_describe_group).visibility = View.INVISIBLE
            }

        }

    }

    private fun initViewPager() {
        // Keeping as many offscreen pages as there are tabs retains every page; with two tabs the
        // limit is 2.
        requireView().findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = tabList.size
        requireView().findViewById<ViewPager>(R.id.mViewPager).adapter =
            object : FragmentPagerAdapter(childFragmentManager) {
                override fun getCount(): Int {
                    return fragments.size
                }

                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }
            }
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        // A pivot of 0.8 keeps the selected title toward the right side when the strip scrolls.
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            // Read live from tabList, so the count follows the most recent tab emission.
            override fun getCount(): Int = tabList.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = tabList[index].tab
                simplePagerTitleView.textSize = 18f
                simplePagerTitleView.normalColor = Color.parseColor("#eeeeee")
                simplePagerTitleView.selectedColor = Color.parseColor("#ffffff")
                simplePagerTitleView.setOnClickListener(
                    View.OnClickListener {
                        // Each title captures its own index and moves the pager to that page on
                        // tap, then reports the click to the analytics helper.
                        requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem = index
                        SensorsDataAutoTrackHelper.trackViewOnClick(it);
                    })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {

                return GradientLinePagerIndicator(context).apply {
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(1.6f)
                    mode = 2
                    lineWidth = DisPlayUtil.dp2px(22).toFloat()
                    lineHeight = DisPlayUtil.dp2px(4).toFloat()
                    roundRadius = 120f
                    setColors(Color.parseColor("#FF3E69"), Color.parseColor("#CF38FF"))
                }
            }

        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Binding forwards the pager's scroll and selection events to the indicator, so the
        // underline and titles track the current page.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magic_indicator), requireView().findViewById<ViewPager>(R.id.mViewPager))
    }

}
