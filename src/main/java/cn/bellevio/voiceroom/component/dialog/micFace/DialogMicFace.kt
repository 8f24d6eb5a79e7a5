/*
 * Shows a bottom-width dialog whose pages come from tabs published by MicFaceViewModel, with a tab
 * strip bound to a ViewPager. initView sets a bitmap taken from the host activity's decor view
 * behind the content. initLiveData requests the tabs and, on each emission, fills tabList and
 * fragments before building the indicator and pager, because both adapters read those lists. Every
 * page fragment receives a callback that closes the dialog.
 */
package cn.bellevio.voiceroom.component.dialog.micFace

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenshotUtil
import cn.bellevio.common.widget.viewpagerIndicator.tab.GradientLinePagerIndicator
import cn.bellevio.common.widget.viewpagerIndicator.tab.ScaleTransitionPagerTitleView
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.dialog.micFace.viewmodel.MicFaceViewModel

import com.makeramen.roundedimageview.RoundedImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class DialogMicFace : BaseDialogFragment() {

    /**
     * Set in initView and handed to ScreenshotUtil.recyclerBitmap in onDestroy.
     */
    var backGroundBitmap: Bitmap? = null
    /**
     * Created on first access and scoped to this dialog fragment, so it lives as long as the
     * dialog does.
     */
    val micFaceViewMode by lazy {
        ViewModelProvider(this).get(MicFaceViewModel::class.java)
    }

    /**
     * Replaced as a whole on each tabs emission; the navigator reads its size and titles by index.
     */
    var tabList: MutableList<MicFaceViewModel.FaceTab> = mutableListOf()

    /**
     * Page fragments in tab order; the pager returns fragments[position], so page i shows the
     * fragment built for tabList[i].
     */
    var fragments: MutableList<Fragment> = mutableListOf()

    override fun getInflateView(): Int {
        return R.layout.dialog_mic_face
    }

    override fun initView(view: View) {
        // The safe calls pass null when the fragment has no activity.
        backGroundBitmap = ScreenshotUtil.getAlphaShotColor(activity?.window?.decorView)
        requireView().findViewById<RoundedImageView>(R.id.img_bg).setImageBitmap(backGroundBitmap)
    }

    override fun initLiveData() {
        micFaceViewMode.reqTabs()
        // Using this fragment as owner delivers emissions only while it is at least started.
        micFaceViewMode.tabsLiveData.observe(this, Observer {
            tabList = it.toMutableList()

            for (tab in it) {
                // The tab's tag picks the fragment class through MicFaceFragmentFactory.
                fragments.add(MicFaceFragmentFactory.getMicFragment(tab.tag).apply {
                    // Lets a page close the whole dialog; allowing state loss avoids an exception
                    // if this runs after the host saved its state.
                    dialogDismiss = {
                        this@DialogMicFace.dismissAllowingStateLoss()
                    }
                })
            }

            // Called only after both lists are filled, since the adapters take counts and items
            // from them.
            initMagicIndicator()
            initViewPager()
        })
    }

    /**
     * viewpagerIndicator
     */
    fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tabList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = tabList[index].tab
                simplePagerTitleView.textSize = 18f
                simplePagerTitleView.normalColor = Color.parseColor("#eeeeee")
                simplePagerTitleView.selectedColor = Color.parseColor("#ffffff")
                simplePagerTitleView.setOnClickListener {
                    // Tapping a title selects the matching page; the binding below then moves the
                    // indicator.
                    requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem = index
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = GradientLinePagerIndicator(context)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(1.6f)
                indicator.mode = GradientLinePagerIndicator.MODE_EXACTLY
                // The line is sized in dp converted to pixels: 22dp long and 4dp thick.
                indicator.lineWidth = DisPlayUtil.dp2px(22).toFloat()
                indicator.lineHeight = DisPlayUtil.dp2px(4).toFloat()
                indicator.roundRadius = 120f
                indicator.setColors(Color.parseColor("#FF3E69"), Color.parseColor("#CF38FF"))
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator so both stay in step.
        ViewPagerHelper.bind(
            requireView().findViewById(R.id.magic_indicator),
            requireView().findViewById(R.id.mViewPager)
        )
    }

    fun initViewPager() {
        // A limit equal to the tab count keeps every page alive once created; with 3 tabs, all 3
        // stay attached while any one is shown.
        requireView().findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = tabList.size
        requireView().findViewById<ViewPager>(R.id.mViewPager).adapter =
            object : FragmentPagerAdapter(childFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    return fragments[position]
                }

                override fun getCount(): Int {
                    return fragments.size
                }
            }
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // The window exists once super.onStart has run; the dialog then spans the screen width and
        // is only as tall as its content.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        fun show(fragmentManager: FragmentManager?) {
            // A null manager shows nothing and reports nothing.
            if (fragmentManager == null) {
                return
            }
            val dialog = DialogMicFace()
            // Allowing state loss lets the dialog be added even after the host saved its state,
            // though it is then not restored.
            fragmentManager.beginTransaction()
                .add(dialog, "")
                .commitAllowingStateLoss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        backGroundBitmap.let {
            ScreenshotUtil.recyclerBitmap(it)
        }
    }

}
