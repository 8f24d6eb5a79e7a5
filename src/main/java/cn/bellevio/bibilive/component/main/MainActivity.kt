/*
 * Runs the app's main screen, where a bottom bar of three tabs switches between three fragments in
 * one container, and does startup work: an update check, a deep link into a voice room and a
 * floating room window. initData reads the requested tab index from the launch intent, builds the
 * fragments and selects that tab, and onNewIntent selects again from later intents. Every
 * selection goes through setSelectedTab, which resizes the bar's icons, then hides each added
 * fragment and shows or adds the chosen one. mCurrentTabIndex records the tab that is shown, so a
 * repeated selection does nothing. The view model's live data drives the update dialog and the red
 * dot on the mine tab, and onAttachFragment adopts fragments the framework reattaches.
 */
package cn.bellevio.bibilive.component.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer

import cn.bellevio.base.component.network.state.NetWorkStateManager
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibilive.R
import cn.bellevio.bibilive.component.main.compoent.main.MainFragment
import cn.bellevio.bibilive.component.main.compoent.message.MessageFragment
import cn.bellevio.bibilive.component.main.compoent.mine.MineFragment
import cn.bellevio.bibilive.component.updateversion.UpdateVersionDialog
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.widget.VoiceWindowHelper
import cn.bellevio.common.component.sys.AppInfoModel
import cn.bellevio.common.component.user.releaseResources
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.language.LanguageUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.mmkv.MMKV

class MainActivity : CommonActivity() {

    companion object {
        /**
         * Intent extra holding the tab to open (0 home, 1 message, 2 mine, matching onTabClick);
         * an absent key means 0.
         */
        const val KEY_SELECT_TAB_INDEX = "key_select_tab_index"
    }

    private val mTabSelectedMarginBottom = DisPlayUtil.dp2px(5)     //图标被选中时距离底部的高度
    private val mTabUnSelectedMarginBottom = DisPlayUtil.dp2px(13)  //图标未被选中时距离底部的高度

    private val mTabSelectSize = DisPlayUtil.dp2px(64)           //图标被选中时的大小
    private val mTabUnselectSize = DisPlayUtil.dp2px(26)         //图标未被选中时的大小

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show the toast.
     */
    private var mExitTime: Long = 0
    /**
     * Index of the tab whose fragment is shown; it starts at -1 so the first selection is never
     * taken as a repeat.
     */
    private var mCurrentTabIndex = -1
    /**
     * Requested tab, set from the intent or a click and read by changeBottomFragment as an index
     * into mTabFragmentArray.
     */
    private var mSelectTabIndex = 0
    private var viewModel: MainActivityViewModel? = null
    /**
     * These fields are filled either by initTabFragments or by onAttachFragment, whichever runs
     * first.
     */
    private var mMainFragment: MainFragment? = null
    private var mMessageFragment: MessageFragment? = null
    private var mMineFragment: MineFragment? = null
    //底部tab对应的Fragment数组
    private var mTabFragmentArray: Array<BaseMvvmFragment>? = null


    override fun initData() {
        viewModel = getViewModel(MainActivityViewModel::class.java)
        // The view model is created and initialised before any live data or request uses it.
        viewModel!!.init()

        val extras = intent.extras
        // A missing extras bundle or missing key both fall back to tab 0.
        mSelectTabIndex = extras?.getInt(KEY_SELECT_TAB_INDEX, 0) ?: 0
        initTabFragments()
    }

    override fun initView() {
        LogUtil.e("mqtt", "MqttManager.isConnect(): ${MqttManager.isConnect()}")
        LogUtil.e("language", "${LanguageUtil.getLanguageTag()}")

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null)

        val tabViewContainer = findViewById<LinearLayout>(R.id.main_bottom_tab_view)
        // Every child of the bar gets the same listener, and onTabClick tells them apart by view
        // id.
        for (i in 0 until tabViewContainer.childCount) {
            tabViewContainer.getChildAt(i).setOnClickListener {
                onTabClick(it)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        viewModel?.reqUserDecoration()
        jumpActivity()
        reqUpdateVersion()
    }

    override fun initLiveData() {
        super.initLiveData()

        viewModel?.apply {

            // 是否有最新版本
            reqUpdateVersionLiveData?.observe(this@MainActivity, Observer {
                // Only an explicit FALSE opens the dialog; null data, or a missing appVersion on
                // the next line, leaves without showing anything.
                if (it != null && it.isLatestVersion == Bool.FALSE) {
                    val dialog = UpdateVersionDialog()
                    val appVersion = it.appVersion ?: return@Observer

                    // toShow reports whether the dialog was shown, and the callbacks are attached
                    // only in that case.
                    val show = dialog.toShow(supportFragmentManager, appVersion)
                    if (show) {
                        // Storing the offered version code here stops toShow from offering that
                        // version again, unless forced.
                        dialog.closeCallback = {
                            MMKV.defaultMMKV().putInt(
                                "key_last_request_new_version_code",
                                appVersion.versionCode
                            )
                            dialog.dismissAllowingStateLoss()
                        }

                        // For a forced update the dialog stays open while the store opens;
                        // otherwise it is dismissed first.
                        dialog.updateCallback = {
                            if (appVersion.isForcedUpdate == Bool.TRUE) {
                                ActivityIntentUtil.jumpGooglePlay(this@MainActivity)
                            } else {
                                dialog.dismissAllowingStateLoss()
                                ActivityIntentUtil.jumpGooglePlay(this@MainActivity)
                            }
                        }
                    }
                }
            })

            newMissionTipsGetLiveData?.observe(this@MainActivity, Observer {
                // The dot shows only when the flag is TRUE and the mine tab (index 2) is not the
                // current one; any other value hides it.
                if (it == Bool.TRUE && mCurrentTabIndex != 2) {
                    findViewById<View>(R.id.main_bottom_tab_mine_red_dot).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.main_bottom_tab_mine_red_dot).visibility = View.GONE
                }
            })

        }

    }

    /** The room the user is in, floating over this screen while the room's own screen is closed. */
    private val voiceWindowHelper by lazy { VoiceWindowHelper(this, findViewById(android.R.id.content)) }

    override fun onResume() {
        super.onResume()
        // The floating room window is set up again on each resume and cleared in onDestroy before
        // super runs.
        voiceWindowHelper.init()
        viewModel?.checkThirdSdkStatus()
        AppInfoModel.UpdateConfigData()

        LogUtil.d("tag_mqtt_log", "MqttManager.isConnect() ${MqttManager.isConnect()}")
        // Asks again for mission tips on every resume, so the red dot observer above gets a fresh
        // value.
        viewModel?.reNewMissionTipsGet()
    }


    override fun setContentLayoutId(): Int {
        return R.layout.main_activity
    }

    override fun onDestroy() {
        voiceWindowHelper.clear()
        super.onDestroy()
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // This selects immediately; if the index equals the shown tab, the icons are still resized
        // but the fragments are left as they are.
        mSelectTabIndex = intent?.extras?.getInt(KEY_SELECT_TAB_INDEX, 0) ?: 0
        setSelectedTab(mSelectTabIndex)
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Ends the analytics timer named here once the window is attached.
        SensorsDataModel.trackTimerEnd("click_register_room_pagev2")
    }

    /**
     * The null checks keep any fragment already adopted by onAttachFragment, and the array order
     * sets the tab indices 0, 1 and 2.
     */
    private fun initTabFragments() {
        if (mMainFragment == null) {
            mMainFragment = MainFragment()
        }

        if (mMessageFragment == null) {
            mMessageFragment = MessageFragment()
        }

        if (mMineFragment == null) {
            mMineFragment = MineFragment()
        }

        mTabFragmentArray = arrayOf(mMainFragment!!, mMessageFragment!!, mMineFragment!!)

        setSelectedTab(mSelectTabIndex)
    }

    private fun onTabClick(view: View) {

        val id = view.id

        // Maps the clicked view's id to a tab index; tapping mine also hides its red dot.
        when (id) {
            R.id.main_bottom_tab_home_rl -> {
                mSelectTabIndex = 0
            }
            R.id.main_bottom_tab_message_rl -> {
                mSelectTabIndex = 1
            }
            R.id.main_bottom_tab_mine_rl -> {
                findViewById<View>(R.id.main_bottom_tab_mine_red_dot).visibility = View.GONE
                mSelectTabIndex = 2
            }
            else -> {
                mSelectTabIndex = -1
            }
        }

        setSelectedTab(mSelectTabIndex)
    }


    /**
     * Icons are updated before the fragment switch, and both use the same index.
     */
    private fun setSelectedTab(position: Int) {
        updateTab(position)
        changeBottomFragment()
    }

    /**
     * Expects each child of the bar to be a RelativeLayout whose first child is the tab's
     * ImageView; any other layout makes the casts throw.
     */
    private fun updateTab(position: Int) {
        val tabViewContainer = findViewById<LinearLayout>(R.id.main_bottom_tab_view)
        for (i in 0 until tabViewContainer.childCount) {
            val parentLayout = tabViewContainer.getChildAt(i) as RelativeLayout
            val tabImg = parentLayout.getChildAt(0) as ImageView

            // For example, position 1 makes the second icon 64dp with a 5dp bottom margin and
            // selected, while the other two become 26dp with 13dp and unselected.
            if (i == position) {
                changeTabImgSize(tabImg,
                    mTabSelectSize,
                    mTabSelectedMarginBottom
                )
                tabImg.isSelected = true
            } else {
                changeTabImgSize(tabImg,
                    mTabUnselectSize,
                    mTabUnSelectedMarginBottom
                )
                tabImg.isSelected = false
            }
        }


    }

    private fun changeTabImgSize(tabImg: ImageView, size: Int, margin: Int) {
        // Only RelativeLayout params are resized, and assigning them back makes the view lay out
        // again.
        val layoutParams = tabImg.layoutParams as? RelativeLayout.LayoutParams
        layoutParams?.run {
            width = size
            height = size

            setMargins(0, 0, 0, margin)
        }
        tabImg.layoutParams = layoutParams
    }


    private fun changeBottomFragment() {
        //判断是否重复
        if (mCurrentTabIndex == mSelectTabIndex) {
            return
        }

        // The array is null until initTabFragments has run.
        if (mTabFragmentArray == null) {
            return
        }


        val fragmentTransaction = supportFragmentManager.beginTransaction()
        //开启一个事务，隐藏所有的fragment
        hideFragment(fragmentTransaction)

        val fragment = mTabFragmentArray!![mSelectTabIndex]
        // A fragment that is already added only needs showing; a new one is added to the container
        // and then shown in a second commit.
        if (fragment.isAdded) {
            supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction().add(
                R.id.main_fragment_container,
                fragment
            ).commitAllowingStateLoss()
            supportFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss()
        }

        // Recorded only after the switch, so the repeat check above compares against the fragment
        // that is actually shown.
        mCurrentTabIndex = mSelectTabIndex
    }

    /**
     * 隐藏所有的Fragment
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        // Each added fragment is hidden in its own transaction, committed with state loss allowed.
        for (fragment in mTabFragmentArray!!) {
            if (fragment.isAdded) {
                supportFragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss()
            }
        }

    }


    /**
     * 记录系统重新附加的Fragment并将其隐藏
     */
    override fun onAttachFragment(fragment: Fragment) {
        // A reattached fragment is taken into its field only while that field is null, and it is
        // hidden at once so that only changeBottomFragment decides which tab is visible.
        super.onAttachFragment(fragment)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragment is MainFragment) {
            if (mMainFragment == null) {
                mMainFragment = fragment
                fragmentTransaction.hide(mMainFragment!!).commitAllowingStateLoss()
            }
        } else if (fragment is MessageFragment) {
            if (mMessageFragment == null) {
                mMessageFragment = fragment
                fragmentTransaction.hide(mMessageFragment!!).commitAllowingStateLoss()
            }
        } else if (fragment is MineFragment) {
            if (mMineFragment == null) {
                mMineFragment = fragment
                fragmentTransaction.hide(mMineFragment!!).commitAllowingStateLoss()
            }
        }


    }


    /**
     * A launch intent whose key_jump_activity value starts with the voice room scheme opens the
     * room route, passing the room id (0 if absent) as KEY_ROOM_ID.
     */
    private fun jumpActivity() {
        //外部链接跳转语音房间
        val extras = intent.extras
        if (extras != null) {
            // The empty default makes startsWith false when the key is absent.
            val jumpActivityName = extras.getString("key_jump_activity", "")
            if (jumpActivityName.startsWith("h5goappvoiceroom://")) {
                val roomId = extras.getInt("key_go_app_voice_room_id", 0)
                val bundle = Bundle()
                bundle.putInt("KEY_ROOM_ID", roomId)
                ARouter.getInstance().build("/voiceroom/room_activity").with(bundle)
                    .navigation(this)
            }
        }
    }

    override fun onBackPressed() {
        // Two presses within 2000 ms exit. For example, a press at t=10000 shows the toast and
        // stores 10000, and a press at 11500 is 1500 apart, so it releases resources and lets
        // super handle back; a press at 12500 would show the toast again.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            val msg = StringUtil.getString(R.string.str_show_msg_click_again_to_close_application)
            ToastUtil.toastMessage(msg)
            mExitTime = System.currentTimeMillis()
        } else {
            releaseResources()
            super.onBackPressed()
        }
    }

    private fun reqUpdateVersion(){
        // Without a network connection the check is skipped for this launch and is not retried
        // here.
        if (!NetWorkStateManager.getInstance().isNetWorkConnected){
            return
        }
        // The check runs on every launch; a version whose dialog was closed is not offered again
        // unless it is forced.
        viewModel?.requestCheckVersion()
    }
}
