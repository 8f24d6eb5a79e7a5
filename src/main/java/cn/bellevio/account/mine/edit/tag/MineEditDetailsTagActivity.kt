/*
 * Lets the user edit their profile tags. On start it asks the view model for every tag category
 * and for the user's current tags. It then builds one tab title and one fragment per category,
 * plus a flexbox row with one removable view per selected tag. mSelectedTagList is the shared
 * state: addSelectedTag and each tag view's click handler keep it in step with the visible row.
 * Save sends that list for modification, and on success the activity returns the result as bytes
 * under KEY_NEW_TAG_LIST with RESULT_OK and finishes.
 */
package cn.bellevio.account.mine.edit.tag

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.lifecycle.Observer

import cn.bellevio.account.R
import cn.bellevio.account.common.MineViewPagerFragmentAdapter
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.UserTagMeta
import cn.bellevio.bibi.proto.UserTagMetaInfo
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.extend.protobuf.toBytes
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.viewpagerIndicator.ViewPager2Helper
import cn.bellevio.common.widget.viewpagerIndicator.tab.GradientLinePagerIndicator
import cn.bellevio.common.widget.viewpagerIndicator.tab.ScaleTransitionPagerTitleView

import com.google.android.flexbox.AlignSelf
import com.google.android.flexbox.FlexboxLayout
import com.jaeger.library.StatusBarUtil

import kotlinx.android.synthetic.main.mine_edit_details_tag_activity.*
import kotlinx.android.synthetic.main.mine_edit_details_tag_selected_tag_layout.view.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class MineEditDetailsTagActivity : CommonActivity() {

    //标签接口handler
    val mTagViewModel: MineEditDetailsTagViewModel by lazy {
        getViewModel(MineEditDetailsTagViewModel::class.java)
    }

    //tab列表
    val mTabTitleList: MutableList<String> = mutableListOf()

    //fragment列表
    private val mTagFragmentArray: MutableList<BaseMvvmFragment> = mutableListOf()

    //已选择的标签列表
    var mSelectedTagList: MutableList<UserTagMeta> = mutableListOf()

    override fun setContentLayoutId(): Int = R.layout.mine_edit_details_tag_activity

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, mine_edit_details_tag_title_bar)
        StatusBarUtil.setLightMode(this)

        mine_edit_details_tag_title_bar.setBackOnClickListener {
            this.finish()
        }
        // The progress dialog is shown before the request is sent. The screen closes only when
        // userTagModifyLiveData emits.
        mine_edit_details_tag_save.setOnClickListener {
            DialogProgressUtil.showProgressDialog(this)
            mTagViewModel.reqUserTagModify(mSelectedTagList)
        }

    }

    override fun initLiveData() {
        super.initLiveData()
        // Each part of the response is applied only when it is non-null and non-empty. An empty
        // category list leaves the pager without an adapter. Both helpers append to what is
        // already there without clearing it, so every emission adds more tabs and tags.
        mTagViewModel.tagMetaLiveData.observe(this, Observer {
            it.userTagMetaList?.let {
                if (it.isNotEmpty()) {
                    initTabTagMetaList(it)
                }
            }
            it.userTagMeta?.let {
                if (it.isNotEmpty()) {
                    initSelectedTag(it)
                }
            }
        })
        mTagViewModel.addMineTagLiveData.observe(this, Observer {
        })
        // The emitted value is serialized with toBytes. The caller reading KEY_NEW_TAG_LIST must
        // parse those bytes back into the same protobuf type.
        mTagViewModel.userTagModifyLiveData.observe(this, Observer {
            ToastUtil.toastMessage(getString(R.string.str_base_success))
            val intent = Intent()
            intent.putExtra(KEY_NEW_TAG_LIST, it.toBytes())
            setResult(Activity.RESULT_OK, intent)
            this.finish()
        })

        //请求所有标签分类和选中标签
        DialogProgressUtil.showProgressDialog(this)
        // This runs after all observers are registered, so the response to this first request
        // reaches them.
        mTagViewModel.getUserTagMetaList()

    }

    override fun initData() {
    }


    companion object {
        const val KEY_NEW_TAG_LIST = "key_new_tag_list"
    }


    /**
     * 获取tab数据
     * 创建tab
     */
    private fun initTabTagMetaList(userTagMetaList: List<UserTagMetaInfo>) {
        // Titles and fragments are appended in the same order, so index i of mTabTitleList names
        // page i. For example, categories A and B give titles [A, B] and pages [fragment A,
        // fragment B], and tapping title 1 shows B.
        userTagMetaList.forEach {
            mTabTitleList.add(it.typeName)
            mTagFragmentArray.add(MineEditDetailsTagFragment(it.typeName, it.tagMeta))
        }
        // The navigator reads mTabTitleList when it is built, so the titles must be filled in
        // first. The pager adapter is then attached to the same fragment list.
        initMagicIndicator()
        mine_edit_details_tag_viewpager.adapter = MineViewPagerFragmentAdapter(
            this,
            mTagFragmentArray
        )
    }

    /**
     * 获取已选择的标签数据
     * 创建标签列表
     */
    private fun initSelectedTag(userTagMeta: List<UserTagMeta>) {
        userTagMeta.forEach {
            addSelectedTag(it)
        }
    }

    /**
     * The tag is not checked for duplicates. Adding the same tag twice gives two list entries and
     * two views.
     */
    fun addSelectedTag(userTagMeta: UserTagMeta) {
        mSelectedTagList.add(userTagMeta)

        val view = createTagTextView(userTagMeta.content)
        view.setOnClickListener {
            // remove drops only the first element equal to userTagMeta, while removeView drops
            // exactly the tapped view. The view model is told about the removal as well.
            mSelectedTagList.remove(userTagMeta)
            mine_edit_details_tag_mine_tag_flexboxLayout.removeView(it)
            mTagViewModel.removeMineTag(userTagMeta)
        }

        mine_edit_details_tag_mine_tag_flexboxLayout.addView(view)
    }

    /**
     * The view is inflated against the flexbox without being attached to it. Its layout params are
     * then replaced with FlexboxLayout params: wrap content, height capped at 33dp, centered on
     * the cross axis, 8dp top and bottom margins and a 20dp right margin.
     */
    private fun createTagTextView(value: String): View {
        val tagView = LayoutInflater.from(this).inflate(
            R.layout.mine_edit_details_tag_selected_tag_layout,
            mine_edit_details_tag_mine_tag_flexboxLayout,
            false
        )
        tagView.mine_edit_details_tag_selected_content.text = value
        val params = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT
        )
        params.maxHeight = DisPlayUtil.dp2px(33)
        params.alignSelf = AlignSelf.CENTER
        params.setMargins(0, DisPlayUtil.dp2px(8), DisPlayUtil.dp2px(20), DisPlayUtil.dp2px(8))
        tagView.layoutParams = params
        return tagView
    }

    /**
     * 初始化tab
     */
    private fun initMagicIndicator() {
        // Adjust mode spreads the titles across the full indicator width instead of letting them
        // scroll.
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTabTitleList.size
            }

            // index runs from 0 to getCount() - 1, so it stays within mTabTitleList. Tapping a
            // title switches the pager to that page.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.text = mTabTitleList[index]
                colorTransitionPagerTitleView.textSize = 18f
                colorTransitionPagerTitleView.normalColor = ColorUtils.parseColor("#A9A9A9")
                colorTransitionPagerTitleView.selectedColor = ColorUtils.parseColor("#3E3E3E")

                // 点击事件
                colorTransitionPagerTitleView.setOnClickListener {
                    mine_edit_details_tag_viewpager.currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            // In MODE_EXACTLY the line is drawn at the fixed 22dp by 4dp size, with a gradient
            // between the two colors.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = GradientLinePagerIndicator(context)
                //设置开始的动画插值器
                indicator.startInterpolator = AccelerateInterpolator()
                //设置结束的动画插值器
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                //设置显示模式
                indicator.mode = GradientLinePagerIndicator.MODE_EXACTLY
                //设置线宽
                indicator.lineWidth = DisPlayUtil.dp2px(22).toFloat()
                //设置线高
                indicator.lineHeight = DisPlayUtil.dp2px(4).toFloat()
                //设置矩形圆角半径
                indicator.roundRadius = 120f
                indicator.setColors(
                    ColorUtils.parseColor("#FF3E69"),
                    ColorUtils.parseColor("#CF38FF")
                )
                return indicator
            }
        }
        mine_edit_details_tag_indicator.navigator = commonNavigator
        // This links the pager's scroll and page changes to the indicator, so swiping also moves
        // the tab highlight.
        ViewPager2Helper.bind(mine_edit_details_tag_indicator, mine_edit_details_tag_viewpager)

    }
}
