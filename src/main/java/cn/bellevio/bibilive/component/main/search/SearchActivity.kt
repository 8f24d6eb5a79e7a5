/*
 * Builds a two-tab search screen: a tab strip on top of a ViewPager that switches between a
 * room-search page and a user-search page. initData fills the title list and fragment list in
 * matching order. The indicator adapter and the pager adapter then read those lists, so position i
 * in each must refer to the same page. Pressing the search button stores the entered text in an
 * activity-scoped SearchViewModel. The page fragments get that same ViewModel from the activity
 * and react to the new text.
 */
package cn.bellevio.bibilive.component.main.search

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider

import cn.bellevio.bibilive.R
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.extend.replaceBlank
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.viewpagerIndicator.tab.GradientLinePagerIndicator
import cn.bellevio.common.widget.viewpagerIndicator.tab.ScaleTransitionPagerTitleView

import com.jaeger.library.StatusBarUtil

import kotlinx.android.synthetic.main.search_activity.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**搜索
 * */
class SearchActivity : CommonActivity() {

    /**
     * Pairs a tab's id with its label; only name is read when tab title views are built.
     */
    data class SearchTitle(var id: Int, var name: String)

    /**
     * Scoped to this activity, so SearchRoomFragment's ViewModelProvider(activity!!) gets this
     * same instance and observes what is written here.
     */
    val searchViewModel by lazy {
        ViewModelProvider(this).get(SearchViewModel::class.java)
    }
    /**
     * Parallel to fragments: titleList[i] labels fragments[i], and a tab click at index i selects
     * pager item i.
     */
    val titleList = ArrayList<SearchTitle>()
    val fragments = ArrayList<Fragment>()

    /**
     * Room search is page 0 and user search is page 1; both lists must keep this order.
     */
    override fun initData() {
        val roomTitle = StringUtil.getString(R.string.str_show_search_room)
        val userTitle = StringUtil.getString(R.string.str_show_search_uesr)

        titleList.add(SearchTitle(0, roomTitle))
        titleList.add(SearchTitle(1, userTitle))

        fragments.add(SearchRoomFragment())
        fragments.add(SearchUserFragment())
    }

    override fun initView() {
        // Makes the status bar fully transparent (alpha 0) and offsets ly_top so the top bar is
        // not drawn under it.
        StatusBarUtil.setTranslucentForImageView(this, 0, ly_top)
        StatusBarUtil.setLightMode(this)

        initMagicIndicator()
        initViewPager()

        img_back.setOnClickListener {
            finish()
        }
        img_search.setOnClickListener {
            // Yields null if the view or its text is null; the TextUtils.isEmpty check below
            // rejects both null and empty results.
            val content = edit_tv?.text?.toString()?.replaceBlank()
            if (TextUtils.isEmpty(content)) {
                ToastUtil.toastMessage(getString(R.string.str_me_store_send_gift_search_field_empty))
                return@setOnClickListener
            }
            // Setting the value notifies active observers on every press, even when the text
            // repeats, so the same query is requested again.
            searchViewModel.searchText.value = content
        }
    }

    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return titleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = titleList[index].name
                simplePagerTitleView.textSize = 18f
                simplePagerTitleView.normalColor = Color.parseColor("#A9A9A9")
                simplePagerTitleView.selectedColor = Color.parseColor("#3E3E3E")
                simplePagerTitleView.setOnClickListener {
                    // Tab clicks drive the pager, and ViewPagerHelper.bind below drives the
                    // indicator from pager scrolls, so the two stay in sync.
                    mViewPager.currentItem = index
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = GradientLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.mode = GradientLinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = DisPlayUtil.dp2px(22).toFloat()
                indicator.lineHeight = DisPlayUtil.dp2px(4).toFloat()
                indicator.roundRadius = 120F

                indicator.setColors(
                    Color.parseColor("#FF3E69"),
                    Color.parseColor("#CF38FF")
                )
                return indicator
            }
        }
        magic_indicator.navigator = commonNavigator
        ViewPagerHelper.bind(magic_indicator, mViewPager)
    }

    private fun initViewPager() {
        // With two pages this limit is 2, so the off-screen page is kept rather than destroyed
        // when the user switches tabs.
        mViewPager.offscreenPageLimit = titleList.size
        // Returns the prebuilt instances from fragments instead of creating new ones on each call.
        mViewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
    }

    override fun setContentLayoutId(): Int {
        return R.layout.search_activity
    }
}
