/*
 * Builds one date tab of the wheel ranking. It holds a ViewPager2 that cannot be swiped, with a
 * diamond page and a crystal page, switched by a MagicIndicator tab strip. initView creates the
 * two child fragments and attaches them through WheelRankRewardTypeViewPagerAdapter. It then
 * builds the navigator, whose titles come from a string array, and ViewPager2Helper keeps the
 * strip and the pager in step. The date type and the dialog fragment passed in are forwarded
 * unchanged to both children.
 */
package cn.bellevio.voiceroom.component.game.wheel.rank

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.viewpagerIndicator.ViewPager2Helper
import cn.bellevio.voiceroom.R

import kotlinx.android.synthetic.main.wheel_rank_date_fragment.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class WheelRankDateFragment(
    private val rankDialogFragment: Fragment?,
    private val mDateType: Int,
) : BaseMvvmFragment() {

    /**
     * Fragments recreated by the system use this constructor. It leaves the dialog fragment null
     * and the date type 0, which is TYPE_TODAY_POSITION.
     */
    constructor() : this(null, 0)

    /**
     * Kept in fields so that a repeated initView reuses the same child fragments instead of
     * building new ones.
     */
    private var mDiamondFragment: WheelRankRewardTypeFragment? = null
    private var mCrystalRoomFragment: WheelRankRewardTypeFragment? = null

    override fun setContentLayoutId(): Int {
        return R.layout.wheel_rank_date_fragment
    }

    override fun initView(rootView: View) {
        // Swiping is off, so pages change only through title clicks.
        wheel_rank_date_fragment_viewpager.isUserInputEnabled = false
        val tabFragments = initRewardTypeFragments()
        wheel_rank_date_fragment_viewpager.adapter =
            WheelRankRewardTypeViewPagerAdapter(activity!!, tabFragments)
        initMagicIndicator()
    }

    private fun initRewardTypeFragments(): List<BaseMvvmFragment> {
        if (mDiamondFragment == null) {
            mDiamondFragment =
                WheelRankRewardTypeFragment(
                    rankDialogFragment,
                    mDateType,
                    WheelRankConstants.TYPE_DIAMOND_POSITION
                )
        }
        if (mCrystalRoomFragment == null) {
            mCrystalRoomFragment =
                WheelRankRewardTypeFragment(
                    rankDialogFragment,
                    mDateType,
                    WheelRankConstants.TYPE_CRYSTAL_POSITION
                )
        }
        // Pager index 0 is diamond and index 1 is crystal. The title at the same index comes from
        // mWheelRankRewardTypeList, so the string array must list the types in this order.
        return arrayListOf(mDiamondFragment as BaseMvvmFragment, mCrystalRoomFragment as BaseMvvmFragment)
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isAdjustMode = true
        val commonNavigatorAdapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The tab count follows the string array, not the fragment list, so both must have
                // two entries.
                return mWheelRankRewardTypeList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipTitleView = ClipPagerTitleView(context)
                clipTitleView.text = mWheelRankRewardTypeList[index]
                clipTitleView.textSize = DisPlayUtil.dp2px(12).toFloat()
                clipTitleView.setTextColor(ColorUtils.parseColor("#FFFFFFFF"))
                clipTitleView.clipColor = ColorUtils.parseColor("#FFFFFFFF")
                clipTitleView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // A click moves the pager, and the bound helper then moves the indicator
                        // to match.
                        wheel_rank_date_fragment_viewpager.currentItem = index
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                })
                return clipTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // The radius is half of the 28dp height, so the indicator draws as a pill behind
                // the title.
                indicator.lineHeight = DisPlayUtil.dp2px(28).toFloat()
                indicator.roundRadius = DisPlayUtil.dp2px(14).toFloat()
                indicator.setColors(ColorUtils.parseColor("#F0CB18"))
                return indicator
            }
        }
        commonNavigator.adapter = commonNavigatorAdapter
        wheel_rank_date_fragment_indicator.navigator = commonNavigator
        //绑定切换模块
        ViewPager2Helper.bind(
            wheel_rank_date_fragment_indicator,
            wheel_rank_date_fragment_viewpager
        )
    }

    override fun initData() {
    }

    /**
     * Lazy, so resources are read on first use while the fragment is attached, not when it is
     * constructed.
     */
    internal val mWheelRankRewardTypeList: List<String> by lazy { resources.getStringArray(R.array.wheel_rank_reward_type_list).asList() }
}
