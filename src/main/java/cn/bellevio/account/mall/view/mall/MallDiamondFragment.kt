/*
 * Shows decoration categories as a tab strip over a ViewPager of per-category fragments, driven by
 * a MallViewModel shared with the host activity. Once the view exists, each category list the view
 * model emits replaces titleList and fragments, and then the tab strip and pager are rebuilt from
 * them, so tab i always matches page i. When the activity is created, the fragment shows a
 * progress dialog, asks the view model for the list, and watches for purchase results and error
 * codes so it can show dialogs. A renewal observer selects the tab whose category type matches the
 * renewed decoration.
 */
package cn.bellevio.account.mall.view.mall

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import cn.bellevio.account.R
import cn.bellevio.account.mall.view.getMallFragment
import cn.bellevio.account.mall.viewmodel.MallViewModel
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.DecorationCategory
import cn.bellevio.bibi.proto.UserDecorationBaseInfo
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick
import cn.bellevio.common.widget.viewpagerIndicator.tab.ScaleTransitionPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class MallDiamondFragment : BaseMvvmFragment() {

    // Shared with the host activity
    val mallViewModel: MallViewModel by lazy {
        // The lazy delegate runs on first access, and activity!! throws if the fragment is not
        // attached by then.
        ViewModelProvider(activity!!).get(MallViewModel::class.java)
    }

    override fun setContentLayoutId(): Int = R.layout.mall_fragment

    override fun initView(rootView: View) {
    }

    override fun initData() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mallViewModel.decorationCategorys.observe(this, object : Observer<List<DecorationCategory>> {
            override fun onChanged(t: List<DecorationCategory>) {
                // titleList must be replaced first because initMagicIndicator and initViewPager
                // both read it.
                titleList = t!!

                // Clearing stops a repeated emission from adding a second set of pages after the
                // first.
                fragments.clear()
                for( i in 0..titleList.size-1){
                    // One page is made per category and added in title order, so each page index
                    // equals its tab index.
                    val frag = getMallFragment(titleList.get(i).id)
                    frag.setTitleName(titleList.get(i).name)
                    fragments.add(frag)
                }

                initMagicIndicator()
                initViewPager()
            }
        })
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The progress dialog is shown before the request is made.
        DialogProgressUtil.showProgressDialog(context)
        mallViewModel.reqDecorationList()
        // After a purchase, offer to put the bought decoration on right away
        mallViewModel.showDialogLiveData.observe(this, object : Observer<Long> {
            override fun onChanged(t: Long) {
                if(activity!= null){
                    // The dialog is shown only while an activity is attached; on confirm, a
                    // progress dialog appears and the observed Long is passed to reqDecorationUse
                    // with Bool.TRUE.
                    DialogUtil.confirmDialog(activity!!, StringUtil.getString(R.string.str_me_mall_buy_succeed_use_tips), object : IDialogConfirmClick {
                        override fun clickConfirm() {
                            DialogProgressUtil.showProgressDialog(context)
                            mallViewModel.reqDecorationUse(t!!, Bool.TRUE)
                        }
                    })
                }
            }
        })

        mallViewModel.errorCode.observe(this, object : Observer<Int> {
            override fun onChanged(t: Int) {
                if(activity!= null){
                    // The observed error code is passed straight to the recharge dialog.
                    DialogUtil.recharDialog(activity!!,t!!)
                }
            }
        })
    }

    /**
     * Starts empty, so the tab adapter reports zero tabs until the first category emission; the
     * renewal observer also searches it.
     */
    var titleList: List<DecorationCategory> = mutableListOf<DecorationCategory>()

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.isFollowTouch = false
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = ScaleTransitionPagerTitleView(context)
                clipPagerTitleView.setText(titleList.get(index).name)
                clipPagerTitleView.textSize = 18f
                clipPagerTitleView.setNormalColor(Color.parseColor("#eeeeee"))
                clipPagerTitleView.setSelectedColor(Color.parseColor("#ffffff"))
                clipPagerTitleView.setOnClickListener {
                    // Tapping the tab at index moves the pager to the same index.
                    requireView().findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(index)
                }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.roundRadius = DisPlayUtil.dp2px(5).toFloat()
                indicator.lineWidth = UIUtil.dip2px(context, 22.0).toFloat()
                // MODE_EXACTLY draws the line at the fixed 22dp lineWidth instead of matching the
                // title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.yOffset = UIUtil.dip2px(context, 3.0).toFloat()
                indicator.setColors(Color.parseColor("#ffffff"))
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Binding keeps the indicator's selection and scrolling in step with the pager.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magic_indicator), requireView().findViewById<ViewPager>(R.id.mViewPager))
    }

    /**
     * Filled only by the category observer, in titleList order; the pager adapter reads it on
     * every call.
     */
    var fragments: MutableList<Fragment> = mutableListOf<Fragment>()

    private fun initViewPager() {
        // An offscreen limit equal to the category count keeps every created page alive while the
        // user swipes.
        requireView().findViewById<ViewPager>(R.id.mViewPager).setOffscreenPageLimit(titleList.size)
        // Using childFragmentManager makes the pages children of this fragment.
        requireView().findViewById<ViewPager>(R.id.mViewPager).adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount(): Int = fragments.size
            override fun getItem(i: Int): Fragment = fragments.get(i)
        }
    }

    override fun initLiveData() {
        super.initLiveData()
        // Jump to the tab whose category type matches the decoration being renewed
        mallViewModel.xufeiData.observe(this, object : Observer<UserDecorationBaseInfo> {
            override fun onChanged(t: UserDecorationBaseInfo) {
                var res = titleList.filter {
                    it.type == t!!.type
                }

                // Switches only when exactly one category matches. For types [1, 2, 2], renewing a
                // type-1 decoration selects index 0, while type 2 (two matches) or type 3 (none)
                // leaves the current tab.
                if(res.size==1){
                    val index = titleList.indexOf(res.get(0))
                    requireView().findViewById<ViewPager>(R.id.mViewPager).setCurrentItem(index)
                }
            }
        })
    }
}
