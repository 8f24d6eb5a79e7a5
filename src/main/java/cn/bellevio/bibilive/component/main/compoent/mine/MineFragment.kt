/*
 * Renders the signed-in user's profile page and sends each tapped entry to another screen through
 * an ARouter path. MineFragmentViewModel fetches data when the fragment first loads, on every
 * resume and whenever it is shown again. The LiveData observers registered in initLiveData then
 * redraw the views: the counts come straight from the emitted UserCount, while the profile and
 * wallet sections re-read UserManager's cached objects. Every click handler calls
 * SensorsDataAutoTrackHelper.trackViewOnClick after its own work, and all views are looked up
 * through requireView(), so updates only work once the fragment's view exists.
 */
package cn.bellevio.bibilive.component.main.compoent.mine

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.Sex
import cn.bellevio.bibi.proto.UserCount
import cn.bellevio.bibilive.R
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.constants.appandaccount.MineAttentionConstants
import cn.bellevio.common.constants.appandaccount.MineGiftActivityConstants
import cn.bellevio.common.utils.NumberFormatterUtil
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.makeramen.roundedimageview.RoundedImageView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class MineFragment : BaseMvvmFragment() {

    /**
     * Lazy, so the view model is obtained on its first use (initData, initLiveData or onResume)
     * rather than when the fragment object is constructed.
     */
    private val mMineViewModel: MineFragmentViewModel by lazy {
        getViewModel(
            MineFragmentViewModel::class.java
        )
    }

    override fun setContentLayoutId(): Int {
        return R.layout.mine_fragment
    }

    override fun initData() {
        // Starts the fetch; results reach the screen only through the observers set up in
        // initLiveData.
        mMineViewModel.reqData()
    }

    override fun initView(rootView: View) {
        // A snapshot taken once when initView runs; the two profile click handlers below use it
        // rather than a fresh UserManager read.
        val userBase = UserManager.getInstance().userBase

        requireView().findViewById<View>(R.id.mine_message_include).setOnClickListener {
            // With no cached user the tap does not navigate, but the click is still tracked below.
            if (userBase != null) {
                ARouter.getInstance()
                    .build("/mine/homepage_activity")
                    .withInt(
                        "key_type_enter_home_activity",
                        userBase.uid
                    )
                    .navigation(activity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        requireView().findViewById<RoundedImageView>(R.id.mine_icon).setOnClickListener {
            if (userBase != null) {
                ARouter.getInstance()
                    .build("/mine/homepage_activity")
                    .withInt(
                        "key_type_enter_home_activity",
                        userBase.uid
                    )
                    .navigation(activity)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Following and fans open the same activity and differ only in the position int passed
        // under the same key.
        requireView().findViewById<LinearLayout>(R.id.mine_message_attention_ll)
            .setOnClickListener {
                ARouter.getInstance()
                    .build("/mine/mine_attention_activity")
                    .withInt(
                        "key_type_enter_attention_activity",
                        MineAttentionConstants.TYPE_ATTENTION_POSITION
                    )
                    .navigation(activity)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

        requireView().findViewById<LinearLayout>(R.id.mine_message_fans_ll).setOnClickListener {
            ARouter.getInstance()
                .build("/mine/mine_attention_activity")
                .withInt(
                    "key_type_enter_attention_activity",
                    MineAttentionConstants.TYPE_FANS_POSITION
                )
                .navigation(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        requireView().findViewById<LinearLayout>(R.id.mine_message_visitors_ll).setOnClickListener {
            ARouter.getInstance()
                .build("/mine/mine_visitors_activity")
                .navigation(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The gift screen receives its type under the key named for the attention activity, with
        // the value TYPE_GIFT_RECEIVE.
        requireView().findViewById<LinearLayout>(R.id.mine_message_gifts_ll).setOnClickListener {
            ARouter.getInstance()
                .build("/mine/mine_gift_activity")
                .withInt(
                    "key_type_enter_attention_activity",
                    MineGiftActivityConstants.TYPE_GIFT_RECEIVE
                )
                .navigation(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        requireView().findViewById<View>(R.id.mine_wallet_include).setOnClickListener {
            ARouter.getInstance()
                .build("/wallet/main")
                .navigation(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // Fills the page from cached UserManager data right away, so it is not blank before the
        // view model's results arrive.
        initItemView()
        initViewData()
    }

    override fun initLiveData() {
        super.initLiveData()

        // Only this observer uses the emitted value; the next two ignore their payload and redraw
        // from UserManager's cache.
        mMineViewModel.mineUserCountLiveData.observe(this@MineFragment, androidx.lifecycle.Observer {
                updateUserCountData(it)
        })

        mMineViewModel.mineUserBaseGetLiveData.observe(this@MineFragment, androidx.lifecycle.Observer {
            updateUserBaseData()
        })

        mMineViewModel.mineUserPropertyGetLiveData.observe(this@MineFragment,androidx.lifecycle.Observer{
            updateUserProperty()
        })

        mMineViewModel.newMissionTipsGetLiveData.observe(this@MineFragment,androidx.lifecycle.Observer{
            // The red dot is shown only for Bool.TRUE; any other value hides it.
            if (it == Bool.TRUE){
                requireView().findViewById<View>(R.id.mine_task_item_red_dot).visibility = View.VISIBLE
            }else{
                requireView().findViewById<View>(R.id.mine_task_item_red_dot).visibility = View.GONE
            }
        })
    }

    override fun onResume() {
        super.onResume()
        mMineViewModel.reqData()
        // Passes the uid captured when the fragment was constructed, which is null if no user was
        // cached at that moment.
        mMineViewModel.reqUserCountGet(mUserBase?.uid)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Refreshes only when the fragment becomes visible again; becoming hidden does nothing
        // beyond the superclass call.
        if (!hidden) {
            mMineViewModel.reqData()
            initViewData()
            mMineViewModel.reqUserCountGet(mUserBase?.uid)
        }
    }

    /**
     * Initialized once when the fragment instance is created and never reassigned; onResume and
     * onHiddenChanged read it.
     */
    private val mUserBase = UserManager.getInstance().userBase
    private fun initItemView() {
        requireView().findViewById<RelativeLayout>(R.id.mine_mall_item).setOnClickListener {
            ARouter.getInstance()
                .build("/mine/mall_activity")
                .navigation(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        requireView().findViewById<RelativeLayout>(R.id.mine_level_item).setOnClickListener {
            ARouter.getInstance()
                .build("/account/level_activity")
                .navigation(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        requireView().findViewById<RelativeLayout>(R.id.mine_settings_item).setOnClickListener {
            ARouter.getInstance()
                .build("/account/settings_activity")
                .navigation(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        requireView().findViewById<RelativeLayout>(R.id.mine_task_item).setOnClickListener {
            // Unlike the other rows, the task entry also sends a custom app-click event before it
            // navigates.
            SensorsDataModel.appClick("点击任务入口")
            ARouter.getInstance()
                .build("/account/tasks_activity")
                .navigation(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun initViewData() {
        // The profile is drawn before the wallet balances; neither step depends on the other.
        updateUserBaseData()
        updateUserProperty()
    }

    /**
     * Following comes from myAttentionCount, while fans come from attentionCount.
     */
    private fun updateUserCountData(userCount: UserCount) {
        requireView().findViewById<TextView>(R.id.mine_messages_attention).text =
            NumberFormatterUtil.formatter(userCount.myAttentionCount)
        requireView().findViewById<TextView>(R.id.mine_message_fans).text =
            NumberFormatterUtil.formatter(userCount.attentionCount)
        requireView().findViewById<TextView>(R.id.mine_message_visitors).text =
            NumberFormatterUtil.formatter(userCount.visitorCount)
        requireView().findViewById<TextView>(R.id.mine_message_gifts).text =
            NumberFormatterUtil.formatter(userCount.receiveGiftCount)
    }

    /**
     * 展示个人信息
     */
    private fun updateUserBaseData() {
        // Without a cached user the method returns before touching any view, so whatever was drawn
        // before stays on screen.
        val userBase = UserManager.getInstance().userBase ?: return

        //显示头像
        GlideUtil.show(
            userBase.avatarUrl,
            requireView().findViewById<RoundedImageView>(R.id.mine_icon),
            R.drawable.common_default_avatar
        )
        //显示头像框
        GlideUtil.showNo(
            userBase.avatarFrameUrl,
            requireView().findViewById<LottieAnimationView>(R.id.mine_icon_frame)
        )
        //name
        requireView().findViewById<TextView>(R.id.mine_message_base_name).text = userBase.nick
        //age
        requireView().findViewById<TextView>(R.id.mine_message_base_age).text = userBase.age.toString()
        // Any sex other than MALE, including an unset value, gets the female badge.
        if (userBase.sex == Sex.MALE) {
            requireView().findViewById<TextView>(R.id.mine_message_base_age)
                .setBackgroundResource(R.drawable.common_male_icon)
        } else {
            requireView().findViewById<TextView>(R.id.mine_message_base_age)
                .setBackgroundResource(R.drawable.common_female_icon)
        }
        //显示等级icon
        val levelConfigList = AppManager.getInstance().levelConfigList
        // The level icon is skipped entirely when the config or its user level list is null or
        // empty.
        val userLevelConfigList = levelConfigList?.userLevelConfig
        if (userLevelConfigList != null && userLevelConfigList.isNotEmpty()) {
            // Levels are 1-based against a 0-based list, and level 0 is mapped to the first entry.
            // For example, level 5 reads index 4, and both level 0 and level 1 read index 0.
            val levelConfig =
                userLevelConfigList[if (userBase.level == 0) 0 else userBase.level - 1]
            GlideUtil.showNo(
                levelConfig.levelIconUrl,
                requireView().findViewById<ImageView>(R.id.mine_message_base_level)
            )
        }

        // display uid or uid
        val userDisplayId = userBase.displayUid
        // A null or empty displayUid shows the plain "ID:" label built from the numeric uid and
        // hides the display-uid block. Otherwise the plain label is hidden and the display uid is
        // shown, so exactly one of the two is visible.
        if (TextUtils.isEmpty(userDisplayId)) {
            requireView().findViewById<ConstraintLayout>(R.id.mine_message_include_display_uid_cl).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.mine_message_base_id).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.mine_message_base_id).text = "ID:" + userBase.uid
        } else {
            requireView().findViewById<TextView>(R.id.mine_message_base_id).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.mine_message_include_display_uid_cl).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.ine_message_include_display_uid_tv).text =
                userDisplayId
        }
        //国家
        requireView().findViewById<TextView>(R.id.mine_message_base_country).text = userBase.country
    }

    /**
     * 更新用户钻石和水晶数量
     */
    private fun updateUserProperty() {
        // Reads the cached property on each call, so the balances are as fresh as UserManager's
        // copy.
        val userProperty = UserManager.getInstance().userProperty
        // With no cached property the wallet counts keep their previous text.
        if (userProperty != null) {
            // rm goes to the diamond view and vm goes to the crystal view, each shown with
            // toString() and no number formatting, unlike the counts.
            requireView().findViewById<TextView>(R.id.mine_wallet_diamond_count).text =
                userProperty.rm.toString()
            requireView().findViewById<TextView>(R.id.mine_wallet_crystal_count).text =
                userProperty.vm.toString()
        }
    }
}
