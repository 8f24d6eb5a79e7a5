/*
 * Builds a vertical block with a two-tab strip over a two-page ViewPager: a profile page and a
 * tags page. The one titles array sizes both the tab navigator and the pager adapter, so tabs and
 * pages stay in step. Pages are inflated lazily by the pager and stored in views. bindData and
 * updateUserCountData write into those stored views, so they do nothing until the pager has
 * created its pages.
 */
package cn.bellevio.account.mine.homepage

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Sex
import cn.bellevio.bibi.proto.UserCount
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.NumberFormatterUtil
import cn.bellevio.common.widget.viewpagerIndicator.tab.GradientLinePagerIndicator

import com.google.android.flexbox.AlignSelf
import com.google.android.flexbox.FlexboxLayout

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * 我的页两个指标文案以及指示器 ：【资料】和【标签】
 */
class MyPagerViewFile : LinearLayout {

    /**
     * Pages in the order instantiateItem created them: index 0 is the profile page and index 1 the
     * tags page, and both bind methods read them by these indexes.
     */
    var views: ArrayList<View> = ArrayList()
    /**
     * Set once in the constructor; later code dereferences it with !!.
     */
    var mContext: Context? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors delegate here, so initView runs exactly once per instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        views.clear()
        initView()
    }

    private fun initView() {

        // Vertical, so the indicator added first sits above the pager.
        orientation = VERTICAL
        /**
         * add MagicIndicator
         */
        val indicator = MagicIndicator(mContext)
        /**
         * add Viewpager
         */
        val pager = ViewPager(mContext!!)
        // 30dp tab strip; the pager below is 110dp tall with a 5dp top margin.
        addView(indicator, ViewGroup.LayoutParams.MATCH_PARENT, DisPlayUtil.dp2px(30))
        addView(pager, ViewGroup.LayoutParams.MATCH_PARENT, DisPlayUtil.dp2px(110))
        (pager.layoutParams as LayoutParams).topMargin = DisPlayUtil.dp2px(5)

        /**
         * 数据以及指标
         */
        val commonNavigator = CommonNavigator(mContext)
        // Two entries give two tabs and two pages, because both getCount methods return
        // titles.size.
        var titles: Array<String> =
            arrayOf(
                mContext!!.getString(R.string.str_me_home_info),
                mContext!!.getString(R.string.str_me_home_tag)
            )

        /**
         * 设置指标文字显示
         */
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return titles.size
            }

            /**
             * 标题
             */
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {

                // Built from mContext rather than the context parameter.
                val titleView = SimplePagerTitleView(mContext)
                titleView.normalColor = Color.GRAY
                titleView.selectedColor = Color.BLACK
                titleView.textSize = 14F
                titleView.text = titles.get(index)
                /**
                 * setOnClickListener
                 */
                titleView.setOnClickListener {
                    // Tapping tab N selects page N; the reverse direction, swipe to tab, comes
                    // from ViewPagerHelper.bind.
                    pager.setCurrentItem(index)
                }
                return titleView
            }

            /**
             * 指示器
             */
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = GradientLinePagerIndicator(context)
                // The start interpolator accelerates and the end interpolator decelerates with
                // factor 1.6.
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                /**
                 * mode
                 * exactly 精准模式
                 * match_edage 适应title的大小
                 * wrap_content 包裹模式
                 */
                indicator.mode = GradientLinePagerIndicator.MODE_EXACTLY
                // Width and height are dp values converted to pixels: 22dp by 4dp.
                indicator.lineWidth = DisPlayUtil.dp2px(22).toFloat()
                indicator.lineHeight = DisPlayUtil.dp2px(4).toFloat()
                indicator.roundRadius = 120F
                indicator.setColors(Color.parseColor("#FF3E69"), Color.parseColor("#CF38FF"))
                return indicator
            }
        }

        indicator.navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator, so the line and title
        // colors follow swipes.
        ViewPagerHelper.bind(indicator, pager)

        /**
         * viewpager数据
         */
        pager.adapter = object : PagerAdapter() {

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // The key object returned by instantiateItem is the page View itself, so identity
                // comparison is enough.
                return view == `object`
            }

            override fun getCount(): Int {
                return titles.size
            }


            /**
             * 添加view
             */
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                //viewpager_file
                if (position == 0) {
                    // Inflated with no parent, then appended to views. views[position] below only
                    // matches this page while page 0 is created before page 1, keeping list index
                    // equal to position.
                    val view = View.inflate(mContext, R.layout.homepage_viewpager_file, null)
                    views.add(view)
                    container.addView(views[position])
                } else if (position == 1) {
                    //标签
                    val view =
                        View.inflate(
                            mContext,
                            R.layout.homepage_viewpager_file_flexboxlayout,
                            null
                        )
                    views.add(view)
                    container.addView(views[position])

                }
                // Returns the View as the page key, which is what isViewFromObject compares
                // against.
                return views[position]
            }

            /**
             * 清空副本
             */
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // Detaches the page from the pager only; views keeps its entry, so the bind
                // methods can still reach it.
                container.removeView((`object` as View))
            }

        }

    }

    /**
     *  填充数据
     */
    fun bindData(filedata: FileData) {

        // The pager has not created any page yet, so there is nothing to fill.
        if (views.isEmpty()) {
            return
        }
        val view = views[0]

        // The male icon is the default drawable.
        val drawableLeft = if (mContext?.resources != null) {
            // 男
            mContext?.resources?.getDrawable(R.drawable.wd_icon_wdxq_nan)
        } else {
            null
        }

        // FEMALE picks wd_icon_wdxq_nv and every other value falls back to drawableLeft. With no
        // resources that is null, which clears the left drawable.
        val drawable = if (filedata.sex == Sex.FEMALE) {
            mContext?.resources?.getDrawable(R.drawable.wd_icon_wdxq_nv)
        } else {
            drawableLeft
        }
        // setCompoundDrawables draws with the drawable's own bounds, so a 16dp square is set
        // first.
        val dp2px = DisPlayUtil.dp2px(16)
        drawable?.setBounds(0, 0, dp2px, dp2px)
        view.findViewById<TextView>(R.id.tv_age)?.setCompoundDrawables(drawable, null, null, null)
        view.findViewById<TextView>(R.id.tv_age).text = filedata.age.toString()
        // For example, level 5 shows as "lv.5".
        view.findViewById<TextView>(R.id.tv_level).text = "lv." + filedata.level
        view.findViewById<TextView>(R.id.tv_location).text = filedata.country
        view.findViewById<TextView>(R.id.home_page_viewpager_file_sign_content).text = filedata.sign

        /**
         * 标签填充
         */
        val view2 = views[1]
        val tags = filedata.tags
        // Tags are added only when the root of the inflated tags layout is a FlexboxLayout;
        // otherwise they are silently skipped.
        if (view2 is FlexboxLayout) {
            //移除数据
            view2.removeAllViews()
            // Old tags are removed first, so calling bindData again replaces the tags instead of
            // appending duplicates.
            tags.forEach {
                val tag = creatTagTextView(it.content)
                view2.addView(tag)
            }
        }
    }

    /**
     * 更新动态数据
     */
    fun updateUserCountData(userCount: UserCount) {
        // Same guard as bindData; the counts have no page to go into yet.
        if (views.isEmpty()) {
            return
        }
        val view = views[0]
        // Each label is the localized word, a colon, then the count as formatted by
        // NumberFormatterUtil.
        val follow = mContext!!.getString(R.string.str_me_home_profile_follow)
        val visitor = mContext!!.getString(R.string.str_me_home_profile_visitor)
        //关注
        view.findViewById<TextView>(R.id.tv_follow).text =
            follow + ":" + NumberFormatterUtil.formatter(userCount.myAttentionCount)
        //访客
        view.findViewById<TextView>(R.id.tv_see).text =
            visitor + ":" + NumberFormatterUtil.formatter(userCount.visitorCount)
    }

    private fun creatTagTextView(value: String): TextView {
        // Wrapping the context with the tag style makes that style's attributes the TextView's
        // defaults.
        val textview =
            TextView(ContextThemeWrapper(mContext, R.style.mine_edit_preview_tag_style))
        val lp = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT
        )
        // Caps each tag at 28dp high.
        lp.maxHeight = DisPlayUtil.dp2px(28)
        // center
        lp.alignSelf = AlignSelf.CENTER
        // Left 0, top 5dp, right 10dp, bottom 5dp, so neighbouring tags sit 10dp apart
        // horizontally.
        lp.setMargins(
            0,
            DisPlayUtil.dp2px(5),
            DisPlayUtil.dp2px(10),
            DisPlayUtil.dp2px(5)
        )
        textview.layoutParams = lp
        textview.text = value
        return textview
    }

}
