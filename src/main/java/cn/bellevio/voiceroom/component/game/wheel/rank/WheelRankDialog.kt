/*
 * Shows a two-page rank dialog for one wheel game, with a tab strip, a ViewPager2 of today and
 * yesterday pages, and a countdown to the next rank update. show() stores the game id in the
 * arguments. initView wires the back icon, pager and tabs, then gives the id to the view model and
 * requests the rank list. initLiveData takes the remaining seconds from the view model and starts
 * one CountDownTimer that rewrites the update-time text every second. onDestroy cancels that
 * timer.
 */
package cn.bellevio.voiceroom.component.game.wheel.rank

import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.widget.LocaleImageView
import cn.bellevio.common.widget.viewpagerIndicator.ViewPager2Helper
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.game.wheel.WheelBaseDialog

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

import android.content.Context

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class WheelRankDialog : WheelBaseDialog() {

    companion object {
        @JvmStatic
        fun show(fragmentManager: FragmentManager?, gameId: Int) {
            // With no fragment manager, nothing is created or shown.
            fragmentManager ?: return
            val f = WheelRankDialog()
            // Kept in the arguments, so a dialog that the system restores still asks for this game.
            f.arguments = Bundle().apply { putInt("key_game_id", gameId) }
            // Outside taps and the default back handling do not close the dialog, so closing is
            // left to the back icon and the key listener set in initView.
            f.isCancelable = false
            f.setDialogAnimType(DialogAnimTypeConstants.NO_ANIM)
            fragmentManager.beginTransaction().add(f, "").commitAllowingStateLoss()
        }
    }

    /**
     * Read lazily on first use, which is after show() has set the arguments; it is 0 when no
     * arguments are present.
     */
    private val mGameID by lazy { arguments?.getInt("key_game_id") ?: 0 }

    /**
     * Stays null until the first countdown value arrives, and that null check is what keeps the
     * observer to a single timer.
     */
    internal var mTimeCountDown: CountDownTimer? = null

    private var mTodayFragment: WheelRankDateFragment? = null

    private var mYesterdayRoomFragment: WheelRankDateFragment? = null

    /**
     * The tab count and labels come from this array, and a tab click sets the pager to the same
     * index, so its order must match the fragment order from initRankDateTabFragments (today, then
     * yesterday).
     */
    internal val mWheelRankDateTitleList by lazy {
        resources.getStringArray(R.array.wheel_rank_date_tab_list).toList()
    }

    /**
     * The JVM name is changed so that this property's generated getter does not clash with the
     * explicit getMRankViewModel() function below.
     */
    @get:JvmName("lazyRankViewModel")
    private val mRankViewModel by lazy {
        ViewModelProvider(this).get(WheelRankViewModel::class.java)
    }

    override fun getInflateView(): Int {
        return R.layout.wheel_rank_dialog
    }

    override fun initView(view: View) {
        requireView().findViewById<LocaleImageView>(R.id.wheel_rank_dialog_back_icon)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    dismissAllowingStateLoss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })

        // Swiping is turned off, so pages change only through tab clicks.
        requireView().findViewById<ViewPager2>(R.id.wheel_rank_dialog_date_viewpager).isUserInputEnabled = false

        val tabFragments = initRankDateTabFragments()
        requireView().findViewById<ViewPager2>(R.id.wheel_rank_dialog_date_viewpager).adapter =
            WheelRankDateViewPagerAdapter(requireActivity(), tabFragments)

        initMagicIndicator()

        // The id is set before the request so that the list is fetched for this game.
        getMRankViewModel().gameId = mGameID
        getMRankViewModel().reqGameWheelRankList()

        // Only key-up closes the dialog and consumes the event; key-down returns false, and
        // because the dialog is not cancelable it does not close on that.
        requireDialog().setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismissAllowingStateLoss()
                true
            } else {
                false
            }
        }
    }

    override fun isOverrideKeyCodeBack(): Boolean {
        return true
    }

    override fun initLiveData() {
        super.initLiveData()

        getMRankViewModel().rankCountTimeLiveData.observe(this, androidx.lifecycle.Observer { count ->
            if (mTimeCountDown == null) {
                mTimeCountDown = object : CountDownTimer(count * 1000L, 1000) {
                    override fun onFinish() {
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division drops the milliseconds; for example, 3,725,000 ms left
                        // gives 3725 s, which is hour 1, min 2 (125 / 60) and sec 5.
                        val second = millisUntilFinished / 1000
                        val time = second.run {
                            val hour = second / 3600
                            val min = second % 3600 / 60
                            val sec = second % 60
                            StringUtil.getString(R.string.room_game_pvp_roulette_rank_update_time, hour, min, sec)
                        }

                        requireView().findViewById<TextView>(R.id.wheel_rank_dialog_update_time).text = time
                    }
                }
                mTimeCountDown?.start()
            }
        })
    }

    /**
     * Existing fragments are reused, so a repeat call returns the same two instances in today,
     * yesterday order.
     */
    private fun initRankDateTabFragments(): MutableList<BaseMvvmFragment> {
        if (mTodayFragment == null) {
            mTodayFragment = WheelRankDateFragment(this, WheelRankConstants.TYPE_TODAY_POSITION)
        }

        if (mYesterdayRoomFragment == null) {
            mYesterdayRoomFragment = WheelRankDateFragment(this, WheelRankConstants.TYPE_YESTERDAY_POSITION)
        }

        return mutableListOf(mTodayFragment!!, mYesterdayRoomFragment!!)
    }

    private fun initMagicIndicator() {
        // Adjust mode makes the tabs share the strip's width evenly.
        CommonNavigator(context).run {
            setAdjustMode(true)
            adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    if (mWheelRankDateTitleList == null) {
                        return 0
                    }

                    return mWheelRankDateTitleList.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val cpt = ClipPagerTitleView(context)
                    cpt.text = mWheelRankDateTitleList[index]
                    // dp2px gives a pixel value, which is passed as the text size.
                    cpt.textSize = DisPlayUtil.dp2px(12).toFloat()
                    cpt.textColor = ColorUtils.parseColor("#FFFFFFFF")
                    cpt.clipColor = ColorUtils.parseColor("#7D3DD9")
                    cpt.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            requireView().findViewById<ViewPager2>(R.id.wheel_rank_dialog_date_viewpager)
                                .currentItem = index
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    })
                    return cpt
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        // A 24dp line with a 14dp corner radius draws a rounded bar behind the
                        // selected title, not a thin underline.
                        lineHeight = DisPlayUtil.dp2px(24).toFloat()
                        roundRadius = DisPlayUtil.dp2px(14).toFloat()
                        yOffset = DisPlayUtil.dp2px(1).toFloat()
                        setColors(ColorUtils.parseColor("#FFFFFFFF"))
                    }
                }
            }

            requireView().findViewById<MagicIndicator>(R.id.wheel_rank_dialog_date_indicator).navigator = this
            // Binding makes the tab strip follow the pager's page changes.
            ViewPager2Helper.bind(requireView().findViewById<MagicIndicator>(R.id.wheel_rank_dialog_date_indicator),
                requireView().findViewById<ViewPager2>(R.id.wheel_rank_dialog_date_viewpager))
        }
    }

    /**
     * Cancelling stops onTick from calling requireView() after the dialog is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        mTimeCountDown?.let {
            it.cancel()
            mTimeCountDown = null
        }
    }

    private fun getMRankViewModel(): WheelRankViewModel {
        return mRankViewModel
    }


}
