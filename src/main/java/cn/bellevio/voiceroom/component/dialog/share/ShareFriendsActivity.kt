/*
 * Shows two swipeable pages of friends, the followed list and the fans list, under a tab strip
 * whose titles come from a string array. Launch extras are copied into the scene and param fields
 * in initData. initView then sets up the status bar and back button, fills the ViewPager2 with the
 * two fragments and builds the tab navigator. The pager and the tab strip share one index, so the
 * fragment list, the title array and the position constants must keep the same order; that is how
 * tab 1 opens fans page 1.
 */
package cn.bellevio.voiceroom.component.dialog.share

import android.content.Context
import android.graphics.Color
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.viewpagerIndicator.ViewPager2Helper
import cn.bellevio.common.widget.viewpagerIndicator.tab.GradientLinePagerIndicator
import cn.bellevio.common.widget.viewpagerIndicator.tab.ScaleTransitionPagerTitleView
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.dialog.share.ShareFriendsConstants.Companion.KEY_SHARE_FRIENDS_PARAM
import cn.bellevio.voiceroom.component.dialog.share.ShareFriendsConstants.Companion.KEY_SHARE_FRIENDS_SCENE
import cn.bellevio.voiceroom.component.dialog.share.ShareFriendsConstants.Companion.TYPE_SHARE_FRIENDS_FANS_POSITION
import cn.bellevio.voiceroom.component.dialog.share.ShareFriendsConstants.Companion.TYPE_SHARE_FRIENDS_FOLLOWED_POSITION
import com.jaeger.library.StatusBarUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.share_friends_activity.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class ShareFriendsActivity : CommonActivity() {
    /**
     * Set from the launching intent's extras in initData; stays empty when there are no extras or
     * no such key.
     */
    var mShareScene: String = ""// 场景
    var mShareParam: String = ""
    /**
     * Lazy, so the array is read from resources when the tab adapter first uses it, not while the
     * activity object is being constructed. Its order must match the fragment list: entry 0 titles
     * the followed page and entry 1 the fans page.
     */
    private val mShareFriendsTitleList by lazy {
        resources.getStringArray(R.array.share_friends_title_list).toList()
    }// 关注，粉丝标题列表
    /**
     * Kept in fields so initShareTabFragments builds each page only once per activity instance.
     */
    private var mShareAttentionFragment: ShareFriendsFragment? = null // 关注
    private var mShareFansFragment: ShareFriendsFragment? = null // 粉丝


    override fun setContentLayoutId() = R.layout.share_friends_activity

    override fun initData() {
        // With no extras at all, both fields keep their empty defaults; a missing key also falls
        // back to empty.
        intent.extras?.let {
            mShareScene = it.getString(KEY_SHARE_FRIENDS_SCENE, "")
            mShareParam = it.getString(KEY_SHARE_FRIENDS_PARAM, "")
        }
        LogUtil.e("000000", "ShareFriendsActivity   initData   Line 44  mShareParam:  $mShareParam")
    }

    override fun initView() {
        // Makes the status bar translucent with alpha 0 and offsets the back icon so it does not
        // sit under the bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, share_friends_activity_back_iv)
        // 设置页面状态栏字体颜色
        StatusBarUtil.setLightMode(this)
        // The page is closed first, and the click is then reported to the analytics helper.
        share_friends_activity_back_iv.setOnClickListener { view ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // ViewPager2加载Fragments
        val share_tab_fragments = initShareTabFragments()
        // The adapter receives the pages in list order, so each pager position equals its
        // fragment's position constant.
        share_friends_activity_list_viewpager.adapter = ShareFriendsViewPagerFragmentAdapter(
                this,
                share_tab_fragments
        )
        // 设置指示器
        initMagicIndicator()
    }

    /**
     * Returns followed, then fans. Each fragment is created only while its field is still null, so
     * a second call reuses the same instances.
     */
    private fun initShareTabFragments(): List<BaseMvvmFragment> {
        if (null == mShareAttentionFragment) {
            mShareAttentionFragment = ShareFriendsFragment(TYPE_SHARE_FRIENDS_FOLLOWED_POSITION)
        }
        if (null == mShareFansFragment) {
            mShareFansFragment = ShareFriendsFragment(TYPE_SHARE_FRIENDS_FANS_POSITION)
        }
        return arrayListOf(
                mShareAttentionFragment as BaseMvvmFragment,
                mShareFansFragment as BaseMvvmFragment
        )
    }

    /**
     * 初始化MagicIndicator 设置tab列表
     */
    private fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(this)
        commonNavigator.apply {
            // Adjust mode spreads the tabs across the strip's width instead of letting them
            // scroll.
            adjustMode = true
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return if (null == mShareFriendsTitleList) 0
                    else mShareFriendsTitleList.size
                }

                // Called once per tab index. The index is both the title lookup and the page a tap
                // switches to: tapping index 1 sets currentItem to 1, the fans fragment.
                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                    simplePagerTitleView.text = mShareFriendsTitleList[index]
                    simplePagerTitleView.textSize = 18f
                    simplePagerTitleView.normalColor = Color.parseColor("#A9A9A9")
                    simplePagerTitleView.selectedColor = Color.parseColor("#3E3E3E")
                    simplePagerTitleView.setOnClickListener { view ->
                        share_friends_activity_list_viewpager.currentItem = index
                        SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = GradientLinePagerIndicator(context)
                    //设置自定义的属性
                    indicator.apply {
                        startInterpolator = AccelerateInterpolator()
                        endInterpolator = DecelerateInterpolator(1.6f)
                        mode = 2
                        // Width and height are given in dp and converted to pixels before being
                        // handed to the indicator.
                        lineWidth = DisPlayUtil.dp2px(22).toFloat()
                        lineHeight = DisPlayUtil.dp2px(4).toFloat()
                        roundRadius = 120f
                        // 设置线指示器的颜色
                        setColors(
                                Color.parseColor("#FF3E69"),
                                Color.parseColor("#CF38FF")
                        )
                    }
                    return indicator
                }
            }
        }

        //设置好MagicIndicator的navigator
        share_friends_activity_indicator.navigator = commonNavigator
        // Binds the tab strip to the pager. The navigator is attached just before this, so the
        // strip already has its tabs when it is bound.
        ViewPager2Helper
                .bind(share_friends_activity_indicator, share_friends_activity_list_viewpager)
    }
}
