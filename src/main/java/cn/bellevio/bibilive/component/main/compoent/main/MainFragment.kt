/*
 * Builds the home screen: a title bar with create-room and search actions, a carousel banner, a
 * tab pager of room-list fragments with a tab indicator, and a pull-to-refresh layout that reloads
 * the selected tab, plus sign-in and new-user prompts. initView must run its steps in order: the
 * fragment list is filled before the pager adapter reads it, and the refresh listeners exist
 * before the pager triggers the first autoRefresh. Refresh and load-more both ask
 * RoomListViewModel for the tab at currentPosition, which the pager's page listener keeps in step.
 * initLiveData observes HomeViewModel for banner, check-in and new-user data, and bannerDatas is
 * shared by the banner observers and the banner click handler.
 */
package cn.bellevio.bibilive.component.main.compoent.main

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.LobbyCarouse
import cn.bellevio.bibilive.R
import cn.bellevio.bibilive.component.adapter.BannerAdapter
import cn.bellevio.bibilive.component.adapter.RoomTabData
import cn.bellevio.bibilive.component.main.MainActivityViewModel
import cn.bellevio.bibilive.component.main.compoent.main.newuser.WelcomeNewUserDialog
import cn.bellevio.bibilive.component.main.compoent.main.signin.SignInDialog
import cn.bellevio.bibilive.component.main.compoent.main.signin.SignInMinimize
import cn.bellevio.bibilive.component.main.constants.RoomTabEnum
import cn.bellevio.bibilive.component.main.fragment.voiceroom.BaseVoiceRoomListFragment
import cn.bellevio.bibilive.component.main.fragment.voiceroom.RoomFragmentFactory
import cn.bellevio.bibilive.viewmodel.HomeViewModel
import cn.bellevio.bibilive.viewmodel.RoomListViewModel
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.component.webview.WebViewActivity
import cn.bellevio.common.global.GlobleLiveData
import cn.bellevio.common.provider.account.ChargeGuide
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick
import cn.bellevio.common.widget.convenientBanner.CusConvenientBanner
import cn.bellevio.common.widget.convenientBanner.holder.CBViewHolderCreator
import cn.bellevio.common.widget.titlebar.TitleBar
import cn.bellevio.common.widget.viewpagerIndicator.tab.GradientLinePagerIndicator
import cn.bellevio.common.widget.viewpagerIndicator.tab.ScaleTransitionPagerTitleView

import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.tencent.mmkv.MMKV

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class MainFragment : BaseMvvmFragment() {

    /**
     * Remembered so that the updateSignInMinimize observer can restart the shake animation after
     * each widget update, not only on resume or unhide.
     */
    private var mIsShowMissionTips = false

    val viewModel: HomeViewModel by lazy { getViewModel(HomeViewModel::class.java) }

    /**
     * Scoped to the host activity rather than this fragment, so the instance is shared with other
     * users of that activity; the activity!! makes first access throw if the fragment is not
     * attached.
     */
    val roomListViewModel: RoomListViewModel by lazy {
        return@lazy ViewModelProvider(activity!!).get(RoomListViewModel::class.java)
    }

    private val mMainActivityViewModel: MainActivityViewModel by lazy {
        return@lazy ViewModelProvider(activity!!).get(MainActivityViewModel::class.java)
    }
    override fun setContentLayoutId() = R.layout.main_fragment

    /**
     * Index into roomTabs of the selected page; it starts at 0 to match the pager's first page and
     * is read by the refresh and load-more listeners to pick the tab id to request.
     */
    var currentPosition = 0

    //直播推荐
    val hotValue = StringUtil.getString(R.string.str_show_home_hot)

    //关注
    val followValue = StringUtil.getString(R.string.str_show_home_follow)
    /**
     * The order here fixes the tab titles, the fragments and the pager positions alike: position 0
     * is HOT and position 1 is MY_ATTENTION.
     */
    val roomTabs = arrayListOf(
            RoomTabData(RoomTabEnum.HOT, hotValue),
            RoomTabData(RoomTabEnum.MY_ATTENTION, followValue)
    )

    /**
     * Kept parallel to roomTabs by initRecyclerview, so fragments[i] shows the rooms of
     * roomTabs[i].
     */
    val fragments = ArrayList<BaseVoiceRoomListFragment>()

    /**
     * The order matters: initRecyclerview fills fragments before initViewPager builds the adapter
     * from them, and initFragments installs the refresh listener before initViewPager calls
     * autoRefresh for the first load.
     */
    override fun initView(rootView: View) {
        StatusBarUtil.setTranslucentForImageView(activity, 0, requireView().findViewById(R.id.titlebar))
        initRecyclerview()
        initBanner()
        initFragments()
        initClick()
        initMagicIndicator()
        initViewPager()
        signInmMinimize.initView()
    }

    private fun initViewPager() {
        // The limit equals the tab count, so with two tabs both fragments stay alive when the user
        // swipes between them.
        requireView().findViewById<ViewPager>(R.id.mViewPager).offscreenPageLimit = roomTabs.size
        requireView().findViewById<ViewPager>(R.id.mViewPager).adapter = object : FragmentPagerAdapter(
                childFragmentManager
        ) {

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }
        requireView().findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {

            }

            // Refreshes only when the page really changes; the refresh listener then requests the
            // list for the new currentPosition, so currentPosition must be set first.
            override fun onPageSelected(position: Int) {
                if (currentPosition != position) {
                    currentPosition = position
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.autoRefresh()
                }
            }
        })
        // Starts the first load for tab 0 through the refresh listener installed by initFragments.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.autoRefresh()
    }

    /**
     * Re-queries mission tips on every resume: Bool.TRUE starts the shake and sets the flag, any
     * other value clears both.
     */
    override fun onResume() {
        super.onResume()
        mMainActivityViewModel.reNewMissionTipsGet {
            if (it == Bool.TRUE) {
                mIsShowMissionTips = true
                signInmMinimize.startShakeAnimation()
            } else {
                mIsShowMissionTips = false
                signInmMinimize.clearAnimation()
            }
        }
    }

    /**
     * When shown again through show/hide, the list and check-in data reload through autoRefresh,
     * the widget reappears and mission tips are queried again; when hidden only the widget is
     * hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            signInmMinimize.hideView()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.autoRefresh()
            this.signInmMinimize.showView()
            mMainActivityViewModel.reNewMissionTipsGet {
                if (it == Bool.TRUE) {
                    mIsShowMissionTips = true
                    signInmMinimize.startShakeAnimation()
                } else {
                    mIsShowMissionTips = false
                    signInmMinimize.clearAnimation()
                }
            }
        }
    }

    private
    fun initMagicIndicator() {
        val commonNavigator = CommonNavigator(context)
        // Sets how far across the navigator a selected title is scrolled to.
        commonNavigator.scrollPivotX = 0.8f
        commonNavigator.setAdapter(object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return roomTabs.size
            }

            override fun getTitleView(
                    context: Context,
                    index: Int
            ): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)
                simplePagerTitleView.text = roomTabs[index].name
                simplePagerTitleView.textSize = 16f
                simplePagerTitleView.normalColor = Color.parseColor("#A9A9A9")
                simplePagerTitleView.selectedColor = Color.parseColor("#3E3E3E")
                // Clicking a title only moves the pager; onPageSelected then updates
                // currentPosition and refreshes.
                simplePagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager>(R.id.mViewPager).currentItem = index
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
                indicator.roundRadius = 120f
                indicator.setColors(
                        Color.parseColor("#FF3E69"),
                        Color.parseColor("#CF38FF")
                )
                return indicator
            }
        })
        requireView().findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        // Forwards the pager's scroll and selection events to the indicator so the gradient line
        // follows swipes.
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.magic_indicator), requireView().findViewById<ViewPager>(R.id.mViewPager))
    }

    private fun initClick() {
        requireView().findViewById<TitleBar>(R.id.titlebar).setIconRight1Image(
                R.drawable.nvb_icon_zb,
                View.OnClickListener {
            // A missing config gives a minimum of 0, which never blocks; a missing user gives
            // level 0. Example: minimum 5 and level 3 shows the level dialog and returns without
            // opening anything.
            val minLevel = AppManager.getInstance().appConfig?.createRoomLevel ?: 0
            val myLevel = UserManager.getInstance().userBase?.level ?: 0
            if (myLevel < minLevel && activity != null) {
                DialogUtil.showSingleBtnDialog(
                        activity!!,
                        null,
                        StringUtil.getString(R.string.str_show_level_tips, minLevel),
                        StringUtil.getString(android.R.string.ok),
                        true,
                        object :
                        IDialogConfirmClick {
                    override fun clickConfirm() {
                    }
                })
                return@OnClickListener
            }

            //首页创建房间的时候只校验等级
            //没有房间的情况下才去创建房间
            val roomId = UserManager.getInstance().openMyRoom()
            if (roomId != 0) {
                ActivityIntentUtil.intentVoiceRoomActivity(context, roomId)
            } else {
                ARouter.getInstance().build("/voiceroom/room_create_activity")
                        .navigation(context)
            }
        })
        // The title bar's back slot is used as the search entry here.
        requireView().findViewById<TitleBar>(R.id.titlebar).setBackOnClickListener(View.OnClickListener {
            ARouter.getInstance().build("/bibilive/search_activity")
                    .navigation(
                    context
            )
        })

    }

    private fun initFragments() {
        // Refresh passes true and load-more passes false to reqRoomList. The callback stops the
        // spinner and resets the no-more-data state so load-more works again; it skips the views
        // once the fragment has no context. Check-in status is requested on every refresh, even
        // when currentPosition is out of range.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener {
            if (currentPosition >= 0 && currentPosition < roomTabs.size) {
                activity ?: return@setOnRefreshListener
                roomListViewModel.reqRoomList(true, roomTabs[currentPosition].id) {
                    if (context == null) return@reqRoomList
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.finishRefresh()
                    requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.resetNoMoreData()
                }
            }
            viewModel.reqCheckInGet(true)
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnLoadMoreListener(object :
                OnLoadMoreListener {
            // The callback's true argument marks the last page: finishLoadMoreWithNoMoreData turns
            // off further loading until the next refresh calls resetNoMoreData.
            override fun onLoadMore(it: RefreshLayout) {
                if (currentPosition >= 0 && currentPosition < roomTabs.size) {
                    roomListViewModel.reqRoomList(false, roomTabs[currentPosition].id) {
                        if (context == null) return@reqRoomList
                        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)?.finishLoadMore()
                        if (it == true) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishLoadMoreWithNoMoreData()
                        }
                    }
                }

            }
        })
    }

    override fun initData() {

    }

    private fun showFragment(position: Int) {

    }

    override fun initLiveData() {
        // Requests are sent before the observers are attached; LiveData still delivers the latest
        // value to an observer added later.
        viewModel.reqBanner()
        // Replaces the local copy with the server list. The page dots and the 5000 ms auto-turn
        // are set only when there is more than one item, so a single banner stays still.
        viewModel.bannerDatas.observe(this, Observer<List<LobbyCarouse>> { datas ->
            bannerDatas.clear()
            bannerDatas.addAll(datas)

            banner?.visibility = View.VISIBLE
            banner?.setPages(object : CBViewHolderCreator<BannerAdapter> {
                override fun createHolder(): BannerAdapter {
                    return BannerAdapter()
                }
            }, datas)

            if (datas.size > 1) {
                banner?.setPointViewVisible(true)
                    ?.setPageIndicatorMarginTop(115)
                    ?.startTurning(5000)
                    ?.setPageIndicator(
                            intArrayOf(
                                    R.drawable.banner_sel,
                                    R.drawable.banner_unsel
                            )
                    )//设置两个小白点
            }
        })
        // After a first-charge event, the new-user pack item is dropped from the local copy, not
        // from the view model's list, and the banner is rebuilt from what remains. Example: three
        // items with one pack leave two, so turning continues.
        GlobleLiveData.first_charge_livedata.observe(this, Observer {
            bannerDatas.removeAll(bannerDatas.filter { carouse -> carouse.link == "newbee_pack_goods" })
            Log.d("GlobleLiveData", "MainFragment")
            banner?.setPages(object : CBViewHolderCreator<BannerAdapter> {
                override fun createHolder(): BannerAdapter {
                    return BannerAdapter()
                }
            }, bannerDatas)

            if (bannerDatas.size > 1) {
                banner?.setPointViewVisible(true)
                    ?.setPageIndicatorMarginTop(115)
                    ?.startTurning(5000)
                    ?.setPageIndicator(
                            intArrayOf(
                                    R.drawable.banner_sel,
                                    R.drawable.banner_unsel
                            )
                    )//设置两个小白点
            }
        })
        // The observer ignores values while this fragment is hidden. When pair.first is false the
        // dialog is always shown; otherwise it is shown only when isShowSignInDialog allows it,
        // and the show time is stored under a key that ends with the user's uid, or 0 with no
        // user.
        viewModel.checkInLiveData.observe(this, Observer { pair ->

            if (isHidden) {
                return@Observer
            }
            signInmMinimize.updateView(pair.second.finishedToday)
            if (!pair.first) {
                SignInDialog.show(childFragmentManager, pair.second, this)
            } else {
                if (viewModel.isShowSignInDialog()) {
                    SignInDialog.show(childFragmentManager, pair.second, this)
                    MMKV.defaultMMKV().putLong(
                            "key_sign_in_dialog_show_time" + (UserManager.getInstance().userBase?.uid ?: 0),
                            System.currentTimeMillis()
                    )
                }
            }

        })
        // The shake is reapplied after the widget update whenever the last mission-tips query
        // returned TRUE.
        viewModel.updateSignInMinimize.observe(this, Observer {
            signInmMinimize.updateView(it)
            if (mIsShowMissionTips) {
                signInmMinimize.startShakeAnimation()
            }
        })
        viewModel.reqNewbeeRoomInfoGet()
        // Null values are ignored; each non-null value opens the welcome dialog with an empty
        // completion callback.
        viewModel.newBeeRoomLiveData.observe(this, Observer {
            WelcomeNewUserDialog.show(childFragmentManager, it ?: return@Observer) {
            }
        })
    }

    /**
     * Clicks on a position outside the current list are ignored. The new-user pack link opens the
     * first-charge guide from the ARouter provider, and any other link opens in the web view.
     */
    private fun initBanner() {
        banner = view?.findViewById(R.id.banner)
        banner?.setParentView(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh))
        banner?.setOnItemClickListener { position ->
            if (bannerDatas!!.size <= position) {
                return@setOnItemClickListener
            }

            val link = bannerDatas!![position].link
            if ("newbee_pack_goods" == link) {
                // 跳转到新人礼包
                val chargeGuide = ARouter.getInstance().build(
                        "/account/provider_charge_guide"
                ).navigation() as ChargeGuide
                chargeGuide.showFirstChargeGuide(fragmentManager)
            } else {
                WebViewActivity.goWebViewActivity(activity, link)
            }
        }
    }

    /**
     * Null until initBanner runs, which is why every use goes through ?.
     */
    var banner: CusConvenientBanner<LobbyCarouse>? = null

    /**
     * Local copy of the carousel items; the first-charge observer removes entries from it, and
     * banner clicks index into it by position.
     */
    var bannerDatas: MutableList<LobbyCarouse> = ArrayList()

    /**
     * Builds one fragment per tab from its id; clearing first keeps the list parallel to roomTabs
     * if initView runs again.
     */
    private fun initRecyclerview() {
        fragments.clear()
        roomTabs.forEach {
            fragments.add(RoomFragmentFactory.getRoomFragmentByTab(it.id))
        }
    }

    /**
     * 签到最小化组件
     */
    private val signInmMinimize by lazy {
        // Created on first use in initView; it needs an attached activity, because activity!!
        // throws otherwise.
        return@lazy SignInMinimize(activity!!, this)
    }
}
