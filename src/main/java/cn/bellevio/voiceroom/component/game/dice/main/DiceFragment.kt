/*
 * Runs the dice betting screen: an activity-scoped DiceViewModel pushes round data, and the user
 * picks a chip and taps one of three bet areas. Each observer stores the newest GameDice in
 * mCurrentGameDice and most then call syncDiceData. That method moves the screen through four
 * states: countdown in BET_START, cup animation in BET_END, result and payout in OVER, and a
 * closed table in CLOSE. Chip motion goes through a CheapAnimManager passed in by
 * setMyCheapManager, which must happen before the view model emits or diceWindowHelper is first
 * touched. Minimizing hides the fragment behind a floating window, and showing the fragment again
 * removes that window.
 */
package cn.bellevio.voiceroom.component.game.dice.main

import android.graphics.drawable.AnimationDrawable
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.util.forEach
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.base.BaseApplication
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.DiceUserWinAmountBroadcast
import cn.bellevio.bibi.proto.GameDice
import cn.bellevio.bibi.proto.GameDiceResult
import cn.bellevio.bibi.proto.GameDiceState
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.ColorUtils
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.language.LanguageUtil
import cn.bellevio.common.utils.music.PlayMusicUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.game.dice.DiceConstants
import cn.bellevio.voiceroom.component.game.dice.DiceWindowHelper
import cn.bellevio.voiceroom.component.game.dice.faq.DiceFaqDialog
import cn.bellevio.voiceroom.component.game.dice.gambling.cheap.CheapAnimManager
import cn.bellevio.voiceroom.component.game.dice.localbean.DiceChipBean
import cn.bellevio.voiceroom.component.game.dice.lotteryrecord.DiceLotteryRecordAdapter
import cn.bellevio.voiceroom.component.game.dice.rank.DiceRankDialog
import cn.bellevio.voiceroom.component.game.dice.util.DiceUtil
import cn.bellevio.voiceroom.data.dice_room_min_show

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.mmkv.MMKV

import java.util.ArrayList

/**
 * 骰子游戏
 */
class DiceFragment : BaseMvvmFragment(), View.OnClickListener, View.OnTouchListener {
    /**
     * Latest round snapshot. Every observer except syncGameContentLiveData replaces it, and the
     * amount, record, result and roundId reads all come from it, so a missing snapshot leaves
     * those views untouched.
     */
    private var mCurrentGameDice: GameDice? = null
    /**
     * Written only in syncDiceData. onTouch, addChip and the other-players chip animation all gate
     * on it, so bets are refused until the first state arrives.
     */
    private var mDiceStatus : GameDiceState = GameDiceState.UNKNOWN

    /**
     * Scoped to the host activity rather than this fragment. Its LiveData and selected chip
     * survive hide/show, and any other caller asking the same activity for DiceViewModel gets this
     * same instance. The activity!! throws if first accessed while detached.
     */
    val diceViewMode : DiceViewModel by lazy {
        ViewModelProvider(activity!!).get(DiceViewModel::class.java)
    }

    /**
     * Pixel width and height of the currency icon drawn inline in the marquee text;
     * createBroadcast sets these bounds on the drawable.
     */
    val currencySize = DisPlayUtil.dp2px(15)

    /**
     * At most one betting countdown runs at a time. showCountDown cancels the previous timer
     * before creating a new one, CLOSE cancels it, and onDestroy cancels and drops it.
     */
    private var mTimeCountDown: CountDownTimer? = null
    /**
     * Set in initView and fed the round's dice history on every amount refresh.
     */
    private var recordAdapter : DiceLotteryRecordAdapter? = null //中间骰子记录adapter

    var ishidden = false

    /**
     * Must be assigned through setMyCheapManager before initLiveData observers fire or
     * diceWindowHelper is first read. Otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cheapManager : CheapAnimManager
    /**
     * Maps each chip amount (10, 300, 600, 1000, 6000) to its chip image view. initCheapManager
     * iterates it to attach click listeners keyed by that amount.
     */
    val spareViews = SparseArray<View>()

    /**
     * Created on first use from the activity's decor view and cheapManager. Even onDestroy
     * touching it will build it, so cheapManager must already be set by then.
     */
    private val diceWindowHelper : DiceWindowHelper by lazy {
        DiceWindowHelper(activity, (requireActivity().window.decorView as ViewGroup) , cheapManager)
    }

    override fun setContentLayoutId(): Int {
        return R.layout.game_dice_fragment
    }

    override fun initData() {
    }

    /**
     * Wires the record list, marquee, balance, chip buttons, toolbar buttons and the three bet
     * areas. The bet areas use touch rather than click so a pressed highlight can show on
     * ACTION_DOWN.
     */
    override fun initView(rootView: View) {
        recordAdapter = DiceLotteryRecordAdapter()
        // A vertical LinearLayoutManager is attached before the adapter so the record list can lay
        // out as soon as data arrives.
        requireView().findViewById<RecyclerView>(R.id.game_dice_fragment_lottery_record_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@DiceFragment.context)
        }
        requireView().findViewById<RecyclerView>(R.id.game_dice_fragment_lottery_record_recycler_view).adapter =
            recordAdapter
        //字按走马灯方式
        requireView().findViewById<TextView>(R.id.game_dice_fragment_announcement).setSelected(true)
        // Shows the cached balance until a chip-add or payout result overwrites this text with the
        // server's figure.
        requireView().findViewById<TextView>(R.id.game_dice_fragment_bottom_property).setText(UserManager.getInstance().userProperty?.rm.toString())

        // Chip listeners are registered here, before setMusicIcon and the other listeners;
        // initCheapManager only reads views, so it does not need cheapManager yet.
        initCheapManager()
        setMusicIcon()
        requireView().findViewById<ImageView>(R.id.game_dice_fragment_minimize).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.dice_fragment_faq).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.dice_fragment_music).setOnClickListener(this)
        requireView().findViewById<View>(R.id.game_dice_fragment_blank_view).setOnClickListener(this)
        requireView().findViewById<View>(R.id.game_dice_fragment_bet_large_area).setOnTouchListener(this)
        requireView().findViewById<View>(R.id.game_dice_fragment_bet_same_area).setOnTouchListener(this)
        requireView().findViewById<View>(R.id.game_dice_fragment_bet_small_area).setOnTouchListener(this)

        requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_plus)
                .setOnClickListener {
                    // The plus button beside the balance opens the recharge route, the same target
                    // addChip's recharge dialog uses.
                    hideFragmentAndGoToOthers()
                }
        // The arrow asset points the right way for Arabic, so every other language mirrors it
        // horizontally.
        if (!LanguageUtil.isAr()) {
            requireView().findViewById<ImageView>(R.id.game_dice_fragment_rank_sidebar_arrow).scaleX = -1f
        }
        requireView().findViewById<View>(R.id.game_dice_fragment_rank_sidebar_click_view).setOnClickListener {
            DiceRankDialog.show(childFragmentManager)
        }
    }

    /**
     * When isOpen is null the icon follows the persisted flag, which defaults to on. onClick
     * passes the freshly toggled value instead, so the icon updates without a second read.
     */
    private fun setMusicIcon(isOpen: Boolean? = null) {
        val mmkv = MMKV.defaultMMKV()!!
        val defOpen = true
        val isMusicOpen = isOpen ?: mmkv.getBoolean("key_dice_music_open", defOpen)
        if (isMusicOpen) {
            requireView().findViewById<ImageView>(R.id.dice_fragment_music).setImageResource(cn.bellevio.voiceroom.R.drawable.zp_icon_yy)
        } else {
            requireView().findViewById<ImageView>(R.id.dice_fragment_music).setImageResource(cn.bellevio.voiceroom.R.drawable.zp_icon_zp_yy_gb)
        }
    }

    /**
     * Must be called by the host before observers fire; see the cheapManager field.
     */
    fun setMyCheapManager(cheapManager: CheapAnimManager){
        this.cheapManager = cheapManager
    }

    /**
     * Rebuilds the amount-to-view map from scratch on each call, then registers click listeners
     * only after the bottom layout has been laid out.
     */
    private fun initCheapManager() {
        spareViews.clear()
        spareViews.put(10, requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_one))
        spareViews.put(300, requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_two))
        spareViews.put(600, requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_three))
        spareViews.put(1000, requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_four))
        spareViews.put(6000, requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_five))

        //布局完成后再设置筹码的点击事件
        requireView().findViewById<ConstraintLayout>(R.id.game_dice_fragment_bottom_layout).post {
            // Each click builds a new DiceChipBean holding the chip's constant id, its amount, the
            // plain image and its light background image. The view model uses the last two to
            // switch the highlight. For example, tapping the 300 chip passes DICE_CHIP_SECOND_ID,
            // 300, and the price_two view pair.
            spareViews.forEach { key, value ->
                value.setOnClickListener {
                    val selectedChip = when(key) {
                        10 -> {
                            val selectView = requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_one_light_bg)
                            val unSelectView = requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_one)
                            DiceChipBean(DiceConstants.DICE_CHIP_FIRST_ID, 10, unSelectView, selectView)
                        }
                        300 -> {
                            val selectView = requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_two_light_bg)
                            val unSelectView = requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_two)
                            DiceChipBean(DiceConstants.DICE_CHIP_SECOND_ID, 300, unSelectView, selectView)
                        }
                        600 -> {
                            val selectView = requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_three_light_bg)
                            val unSelectView = requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_three)
                            DiceChipBean(DiceConstants.DICE_CHIP_THIRD_ID, 600, unSelectView, selectView)
                        }
                        1000 -> {
                            val selectView = requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_four_light_bg)
                            val unSelectView = requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_four)
                            DiceChipBean(DiceConstants.DICE_CHIP_FOURTH_ID, 1000, unSelectView, selectView)
                        }
                        6000 -> {
                            val selectView = requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_five_light_bg)
                            val unSelectView = requireView().findViewById<ImageView>(R.id.game_dice_fragment_bottom_bet_price_five)
                            DiceChipBean(DiceConstants.DICE_CHIP_FIFTH_ID, 6000, unSelectView, selectView)
                        }
                        else -> null
                    }
                    // The bean becomes diceViewMode.mCurrentSelectedChip, which addChip requires
                    // and the chip-add observer animates.
                    diceViewMode.setSelectedChip(requireContext(), selectedChip!!)
                }
            }
        }
    }


    /**
     * Sets up the floating window through the helper without hiding this fragment; diceMinimize
     * does both.
     */
    fun showDicWindow() {
        diceWindowHelper.init()
    }


    /**
     * 创建跑马灯
     */


    data class SpanIndex(var start : Int = 0, var end : Int = 0)
    /**
     * Builds one marquee string from all broadcasts and returns null for null or empty input,
     * which clears the announcement. Each entry is the formatted win text followed by two
     * placeholder characters drawn as the currency icon, then four spaces. Two entries give
     * "win1xx    win2xx    " with image spans covering each "xx" pair.
     */
    private fun createBroadcast(broadcastContent: List<DiceUserWinAmountBroadcast>?): SpannableStringBuilder? {
        if (broadcastContent.isNullOrEmpty()) {
            return null
        }
        val mBuilder = SpannableStringBuilder()
        val spanList = ArrayList<SpanIndex>()
        broadcastContent.forEach {
            // The nickname arrives as bytes and is decoded with the platform default charset
            // before formatting with the amount.
            mBuilder.append(StringUtil.getString(R.string.str_room_game_dice_show, String(it.nick.array), it.amount.toString()))
            // start and end bracket exactly the two placeholder characters; SpanIndex records them
            // so spans can be applied after the whole text is built.
            val start = mBuilder.length
            mBuilder.append("xx")
            val end = mBuilder.length
            spanList.add(SpanIndex(start, end))
            mBuilder.append("    ")
        }

        /**
         * A single drawable instance with fixed bounds is shared by every ImageSpan in the string.
         */
        val currencyDrawable = BaseApplication.getInstance().resources.getDrawable(R.drawable.bibi_zs)
        currencyDrawable.setBounds(0,0,currencySize, currencySize)
        for (span in spanList) {
            mBuilder.setSpan(
                ImageSpan(currencyDrawable),
                span.start, span.end, 2
            )
        }
        return mBuilder
    }

    /**
     * Registers five observers with this fragment as lifecycle owner, so they stop delivering once
     * it is destroyed.
     */
    override fun initLiveData() {
        super.initLiveData()
        // Full round fetch. It replaces the snapshot, marquee and total winnings, then syncs state
        // using the server-provided countdown seconds rather than the default.
        diceViewMode.diceGetLiveData.observe(this, Observer {
            mCurrentGameDice = it.gameDice
            requireView().findViewById<TextView>(R.id.game_dice_fragment_announcement).text = createBroadcast(it.broadcastContent)
            requireView().findViewById<TextView>(R.id.game_dice_fragment_bonus_amount)?.text = it.userWinTotalAmount.toString()
            syncDiceData(it.countdown)
        })

        // Fires after my own bet is accepted. mCurrentSelectedChip carries the amount and the
        // rectType set by addChip, so the chip flies to the tapped area, then setLocalMap records
        // it locally. My per-area amounts and the balance come from the response.
        diceViewMode.diceChipAddLiveData.observe(this, Observer {
            mCurrentGameDice = it.gameDice
            if (diceViewMode.mCurrentSelectedChip != null) {
                cheapManager.startMyWrag(diceViewMode.mCurrentSelectedChip!!.amount, diceViewMode.mCurrentSelectedChip?.rectType)
                diceViewMode.setLocalMap()
            }
            setGameDiceAmountData()
            setGameDiceMyAmount()

            requireView().findViewById<TextView>(R.id.game_dice_fragment_bottom_property).text = it.myRm.toString()
        })

        diceViewMode.syncGameDiceStateLiveData.observe(this, Observer {
            mCurrentGameDice = it.gameDice
            // A state sync restarts the countdown at 25 seconds.
            syncDiceData(BETTING_COUNT_DOWN_DEFAULT)
        })

        // Other players' totals. Chips animate only while betting is open, using the round amounts
        // minus what getMapExcludeMyMap removes, and the local map is cleared after each such
        // update. The totals refresh in every state.
        diceViewMode.syncGameDiceAmountLiveData.observe(this, Observer {
            mCurrentGameDice = it.gameDice
            //下注中播放他人下注的筹码动画
            if (mDiceStatus == GameDiceState.BET_START) {
                cheapManager.startWragerAnim(
                    diceViewMode.getMapExcludeMyMap(it.roundAmount)
                )
                //清空本地map等待接口同步
                diceViewMode.clearLocalMap()
            }
            setGameDiceAmountData()
        })

        // Updates only the marquee; the round snapshot stays as it was.
        diceViewMode.syncGameContentLiveData.observe(this, Observer {
            requireView().findViewById<TextView>(R.id.game_dice_fragment_announcement).text = createBroadcast(it.broadcastContent)
        })

    }


    /**
     * The blank backdrop and the minimize button both minimize. The music button flips the
     * persisted flag, updates the icon and stops playback when muting. Every click, including
     * unmatched ids, is reported to the analytics tracker afterwards.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.game_dice_fragment_blank_view, R.id.game_dice_fragment_minimize -> {
                diceMinimize()
            }

            R.id.dice_fragment_faq -> {
                DiceFaqDialog.show(childFragmentManager)
            }
            R.id.dice_fragment_music -> {
                val isMusicOpen = !MMKV.defaultMMKV()!!.getBoolean("key_dice_music_open", true)
                MMKV.defaultMMKV()!!.putBoolean("key_dice_music_open", isMusicOpen)
                setMusicIcon(isMusicOpen)
                if (!isMusicOpen) {
                    PlayMusicUtil.stopPlay()
                }
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
    /**
     * Order matters: the window is prepared and the global minimized flag set before the fragment
     * is hidden. onHiddenChanged(true) then marks the chip manager hidden and releases music.
     */
    fun diceMinimize() {
        diceWindowHelper.init()
        dice_room_min_show = true
        //隐藏骰子fragment
        cheapManager.hideDiceFragment(activity?.supportFragmentManager?.beginTransaction())
    }

    /**
     * Reverses diceMinimize's flag and window without showing the fragment itself.
     */
    fun removeDiceMinimize() {
        dice_room_min_show = false
        diceWindowHelper.removeView()
    }


    /**
     * 选中下注到那一项了,添加下注项点击事件以及点击之后的UI的处理,首先添加选中的骰子点,然后判断播放相应的动画
     * 检测是否下注开启，筹码是否选中以及充值弹窗
     */

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        // While the dice roll or results show, touches on the bet areas are consumed with no
        // highlight and no bet.
        if (mDiceStatus == GameDiceState.BET_END || mDiceStatus == GameDiceState.OVER) {
            return true
        }
        // Checked before the area dispatch, so the toast appears on every touch event of a
        // gesture, down and up alike.
        if (mDiceStatus == GameDiceState.CLOSE) {
            ToastUtil.toastMessage(StringUtil.getString(R.string.room_game_pvp_roulette_close_tips))
            return true
        }


        // ACTION_DOWN swaps the shared background to the pressed area's highlight; ACTION_UP
        // restores the neutral background and places a bet. Arabic layouts are mirrored, so the
        // large area shows the small-side highlight and vice versa, matching what the user sees
        // under the finger.
        when (v?.id) {
            R.id.game_dice_fragment_bet_large_area -> {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (LanguageUtil.isAr()) {
                            requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_bg_default)
                                    .setImageResource(R.drawable.yc_bg_cdx_small)
                        } else {
                            requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_bg_default)
                                    .setImageResource(R.drawable.yc_bg_cdx_big)
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_bg_default).setImageResource(R.drawable.yx_bg_cdx_xz)
                        addChip(GameDiceResult.BIG)
                    }
                }
            }
            R.id.game_dice_fragment_bet_same_area -> {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_bg_default)
                                .setImageResource(R.drawable.yc_bg_cdx_wx)
                    }

                    MotionEvent.ACTION_UP -> {
                        requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_bg_default).setImageResource(R.drawable.yx_bg_cdx_xz)
                        addChip(GameDiceResult.SAME)
                    }
                }
            }
            R.id.game_dice_fragment_bet_small_area -> {
                when(event?.action) {
                    MotionEvent.ACTION_DOWN ->{
                        if (LanguageUtil.isAr()) {
                            requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_bg_default)
                                    .setImageResource(R.drawable.yc_bg_cdx_big)
                        } else {
                            requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_bg_default)
                                    .setImageResource(R.drawable.yc_bg_cdx_small)
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_bg_default).setImageResource(R.drawable.yx_bg_cdx_xz)
                        addChip(GameDiceResult.SMALL)
                    }

                }
            }

        }
        // Always consumes the event, so views beneath the bet areas never receive these touches.
        return true
    }

    /**
     * Central state switch. Amount totals refresh first in every state, then mDiceStatus is
     * re-read from the snapshot, with a missing snapshot counting as UNKNOWN and doing nothing
     * more. Sounds play only while the fragment is visible, but the visual transitions always run,
     * so a hidden fragment is already current when shown.
     */
    private fun syncDiceData(time: Int) {
        setGameDiceAmountData()
        mDiceStatus = mCurrentGameDice?.gameDiceState ?: GameDiceState.UNKNOWN
        if (mDiceStatus == GameDiceState.BET_START) {
            // Entering betting restarts the countdown from time seconds and refreshes my per-area
            // amounts.
            if (!isHidden) {
                DiceUtil.playDiceBetStartMusic(activity)
            }
            showCountDown(time)
            setGameDiceMyAmount()
        } else if (mDiceStatus == GameDiceState.BET_END) {
            if (!isHidden) {
                DiceUtil.playDiceBetEndMusic(activity)
            }

            // 这里需要播放骰子动画
            playDiceCupLottie()
        } else if (mDiceStatus == GameDiceState.OVER) {
            if (!isHidden) {
                DiceUtil.playDiceOverMusic(activity)
            }
            // 展示当前的结果界面
            showCurrentResult()
        } else if (mDiceStatus == GameDiceState.CLOSE) {
            // Closing resets to the static cup with no countdown, dice icons or lottie. Flying
            // chips are cleared and the chip selection dropped, so a later BET_START starts with
            // nothing selected.
            mTimeCountDown?.cancel()
            requireView().findViewById<ImageView>(R.id.game_dice_fragment_dice_cup).visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.game_dice_fragment_count_down_group).visibility = View.GONE
            requireView().findViewById<Group>(R.id.game_dice_fragment_result_icon_group).visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(R.id.game_dice_fragment_dice_lottie).visibility = View.GONE
            cheapManager.clearView()
            diceViewMode.clearCurrentChip(requireContext())
        }
    }

    /**
     * Refreshes the dice history and the three table totals from the snapshot. A null snapshot
     * leaves all four untouched.
     */
    private fun setGameDiceAmountData() {
        if (mCurrentGameDice != null) {
            //设置骰子记录
            recordAdapter?.setRecordList(mCurrentGameDice!!.diceRecord)

            //各投注区域的下注总金额
            requireView().findViewById<TextView>(R.id.game_dice_fragment_bet_large_total_amount).text = mCurrentGameDice!!.tableAmount?.bigAmount.toString()
            requireView().findViewById<TextView>(R.id.game_dice_fragment_bet_same_total_amount).text = mCurrentGameDice!!.tableAmount?.sameAmount.toString()
            requireView().findViewById<TextView>(R.id.game_dice_fragment_bet_small_total_amount).text = mCurrentGameDice!!.tableAmount?.smallAmount.toString()


        }
    }

    /**
     * Missing per-user amounts show as 0; the snapshot's own null check leaves the views
     * unchanged.
     */
    private fun setGameDiceMyAmount() {
        if (mCurrentGameDice != null) {
            requireView().findViewById<TextView>(R.id.game_dice_fragment_bet_large_mine_amount).text = (mCurrentGameDice!!.myAmount?.bigAmount ?: 0).toString()
            requireView().findViewById<TextView>(R.id.game_dice_fragment_bet_same_mine_amount).text = (mCurrentGameDice!!.myAmount?.sameAmount ?: 0).toString()
            requireView().findViewById<TextView>(R.id.game_dice_fragment_bet_small_mine_amount).text = (mCurrentGameDice!!.myAmount?.smallAmount ?: 0).toString()
        }
    }


    // 下注开始时显示倒计时
    private fun showCountDown(time: Int) {
        // Resets from the previous round's result: the cup and countdown show, the lottie is
        // stopped and hidden, and result icons and animation are hidden. The neutral bet
        // background returns before the timer starts.
        requireView().findViewById<ImageView>(R.id.game_dice_fragment_dice_cup).visibility = View.VISIBLE
        requireView().findViewById<Group>(R.id.game_dice_fragment_count_down_group).visibility = View.VISIBLE
        // lottie 重置
        requireView().findViewById<LottieAnimationView>(R.id.game_dice_fragment_dice_lottie)?.cancelAnimation()
        requireView().findViewById<LottieAnimationView>(R.id.game_dice_fragment_dice_lottie).visibility = View.GONE
        requireView().findViewById<Group>(R.id.game_dice_fragment_result_icon_group).visibility = View.GONE
        // 重置当前结果展示
        requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_result_anim_iv).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_bg_default).visibility = View.VISIBLE

        if (mTimeCountDown != null) {
            mTimeCountDown?.cancel()
        }
        // Leftover chips from the last round are cleared before new bets animate in.
        cheapManager.clearView()
        // With time = 25 the timer runs 25500 ms and ticks roughly at 25500, 24500, … 500, so
        // millisUntilFinished / 1000 reads 25, 24, … 0. The extra half second keeps each integer
        // division on the intended whole second.
        mTimeCountDown = object : CountDownTimer(time * 1000L + 500, 1000L) {
            // When the local countdown ends, betting is treated as over: the colour resets, the
            // chip selection clears and the cup animation starts without waiting for a BET_END
            // sync.
            override fun onFinish() {
                requireView().findViewById<TextView>(R.id.game_dice_fragment_count_down).setTextColor(ColorUtils.parseColor("#FFFFFF"))

                diceViewMode.clearCurrentChip(requireContext())
                playDiceCupLottie()
            }

            override fun onTick(millisUntilFinished: Long) {
                var remainderTime = millisUntilFinished / 1000
                // The last six displayed values, 5 down to 0, turn red; earlier seconds stay
                // white.
                if (remainderTime <= 5) {
                    requireView().findViewById<TextView>(R.id.game_dice_fragment_count_down).setTextColor(ColorUtils.parseColor("#FF3E42"))
                } else {
                    requireView().findViewById<TextView>(R.id.game_dice_fragment_count_down).setTextColor(ColorUtils.parseColor("#FFFFFF"))
                }
                requireView().findViewById<TextView>(R.id.game_dice_fragment_count_down).text = "$remainderTime S"

            }

        }
        mTimeCountDown?.start()
    }

    // 播放骰子动画
    fun playDiceCupLottie() {
        // Hides the static cup, countdown and dice icons, then plays the cup-shaking lottie from
        // assets. Images are loaded from the dice_cup/images folder referenced by the JSON.
        requireView().findViewById<ImageView>(R.id.game_dice_fragment_dice_cup).visibility = View.GONE
        requireView().findViewById<Group>(R.id.game_dice_fragment_count_down_group).visibility = View.GONE
        requireView().findViewById<Group>(R.id.game_dice_fragment_result_icon_group).visibility = View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.game_dice_fragment_dice_lottie).visibility = View.VISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.game_dice_fragment_dice_lottie).imageAssetsFolder = "dice_cup/images"
        requireView().findViewById<LottieAnimationView>(R.id.game_dice_fragment_dice_lottie).setAnimation("dice_cup/dice_cup.json")
        requireView().findViewById<LottieAnimationView>(R.id.game_dice_fragment_dice_lottie).playAnimation()
    }

    // 展示当前结果

    private fun showCurrentResult() {
        // Only runs with a snapshot. It plays the winning-area animation, fetches this round's
        // payout after 1.5 s, and finally shows the three dice faces if the result string parses.
        if (mCurrentGameDice != null) {
            requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_result_anim_iv).visibility = View.VISIBLE
            // 隐藏默认下注背景
            requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_bg_default).visibility = View.INVISIBLE
            // 播放开奖结果动画
            val result = mCurrentGameDice!!.curDice?.result
            // Like the touch highlights, the big and small animations swap under Arabic so the
            // highlighted side matches the mirrored layout.
            if (result == GameDiceResult.BIG) {
                if (LanguageUtil.isAr()) {
                    requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_result_anim_iv)
                            .setImageResource(R.drawable.anim_dice_result_small)
                } else {
                    requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_result_anim_iv)
                            .setImageResource(R.drawable.anim_dice_result_large)

                }
            } else if (result == GameDiceResult.SAME) {
                requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_result_anim_iv)
                        .setImageResource(R.drawable.anim_dice_result_same)

            } else if (result == GameDiceResult.SMALL) {
                if (LanguageUtil.isAr()) {
                    requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_result_anim_iv)
                            .setImageResource(R.drawable.anim_dice_result_large)
                } else {
                    requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_result_anim_iv)
                            .setImageResource(R.drawable.anim_dice_result_small)
                }
            }
            // The cast assumes every result drawable above is an AnimationDrawable; that holds
            // only when one of the three results matched.
            val resultAnimation = requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_result_anim_iv).drawable as AnimationDrawable
            resultAnimation.run {
                resultAnimation.start()
            }

            // A one-shot 1500 ms delay; onTick does nothing.
            object : CountDownTimer(1500L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    //设置动画状态之后恢复默认状态
                    if (view == null) return
                    requireView().findViewById<ImageView>(R.id.game_dice_fragment_bet_result_anim_iv)?.drawable?.let {
                        it as AnimationDrawable
                        // Rewinds the animation to its first frame before stopping, so the next
                        // round's result starts clean.
                        it.selectDrawable(0)
                        it.stop()
                    }

                    // Requests this round's payout; a missing snapshot sends round 0. The callback
                    // repeats the context and view checks because the reply may arrive after the
                    // fragment is gone.
                    diceViewMode.getCheapResult(mCurrentGameDice?.roundId ?: 0) {
                        if (context == null || view == null) return@getCheapResult
                        // A null curAmount counts as 0, so only a positive win plays the
                        // chips-to-winner animation with the round count map. Otherwise the losing
                        // animation runs with no map.
                        if (it.userAmount?.curAmount ?: 0 > 0) {
                            cheapManager.startResultAnim(true, it.roundCountMap)
                        } else {
                            cheapManager.startResultAnim(false, null)
                        }

                        // Winnings total and balance are overwritten with the server's figures
                        // after the animation is triggered.
                        val totalAmount = context?.let { it1 -> requireView().findViewById<TextView>(R.id.game_dice_fragment_bonus_amount) }
                        if (totalAmount != null) {
                            totalAmount.text = it.userAmount?.totalAmount.toString()
                        }
                        val rm = context?.let { it1 -> requireView().findViewById<TextView>(R.id.game_dice_fragment_bottom_property) }
                        if (rm != null) {
                            rm.text = it.userAmount?.myAmount.toString()
                        }
                    }
                }

            }.start()
            // 展示骰子点数
            val dicePoints = mCurrentGameDice!!.curDice?.value?.split("-")
            if (dicePoints.isNullOrEmpty() || dicePoints.size < 3) {
                return
            }

            // 重置 lottie
            requireView().findViewById<LottieAnimationView>(R.id.game_dice_fragment_dice_lottie)?.clearAnimation()
            // Swaps the finished cup lottie back to the static cup with the three result icons
            // over it.
            requireView().findViewById<LottieAnimationView>(R.id.game_dice_fragment_dice_lottie).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.game_dice_fragment_dice_cup).visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.game_dice_fragment_result_icon_group).visibility = View.VISIBLE
            dicePoints.let {
                val item1 = it[0]
                val item2 = it[1]
                val item3 = it[2]

                // Each part is parsed as an integer and mapped to its face drawable by
                // DiceUtil.getPointIcon.
                requireView().findViewById<ImageView>(R.id.game_dice_fragment_result_first_dice).setImageResource(DiceUtil.getPointIcon(item1.toInt()))
                requireView().findViewById<ImageView>(R.id.game_dice_fragment_result_second_dice).setImageResource(DiceUtil.getPointIcon(item2.toInt()))
                requireView().findViewById<ImageView>(R.id.game_dice_fragment_result_third_dice).setImageResource(DiceUtil.getPointIcon(item3.toInt()))
            }
        }
    }


    /**
     * The chip-selection check comes before the state check, so with neither met the user is asked
     * to pick a chip first. rectType is stored on the selected chip so the chip-add observer knows
     * which area to animate toward.
     */
    private fun addChip(diceResult: GameDiceResult) {
        if (diceViewMode.mCurrentSelectedChip == null) {
            ToastUtil.toastMessage(StringUtil.getString(R.string.str_room_game_dice_tips_please_choose_chips))
            return
        }
        if (mDiceStatus != GameDiceState.BET_START) {
            ToastUtil.toastMessage(StringUtil.getString(R.string.str_room_game_dice_tips_can_not_betting))
            return
        }
        diceViewMode.mCurrentSelectedChip?.rectType = diceResult
        // A missing snapshot sends round 0. A non-null value from the callback opens the recharge
        // dialog, whose confirm action goes to the wallet recharge route.
        diceViewMode.reqGameDiceChipAdd(mCurrentGameDice?.roundId ?: 0, diceResult) {
            if (it != null) {
                DialogUtil.recharDialog(activity, it) {
                    hideFragmentAndGoToOthers()
                }
            }
        }

    }


    /**
     * Leaves the fragment as it is and navigates the host activity to the recharge screen.
     */
    fun hideFragmentAndGoToOthers() {
        ARouter.getInstance().build("/wallet/recharge").navigation(activity)
    }

    /**
     * 隐藏时停止筹码动画和音乐，显示时移除浮窗
     */
    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding marks the chip manager as not showing and releases music at once. Showing removes
        // the floating window here, but fragmentShow is set true only when the enter animation
        // ends in onCreateAnimation.
        super.onHiddenChanged(hidden)
        LogUtil.d("onHiddenChanged1----${hidden}")

        if (hidden) {
            cheapManager.fragmentShow = !hidden
            PlayMusicUtil.release()
        }

        if (!hidden) {
            //显示无论什么情况关闭浮窗
            diceWindowHelper.removeView()
        }

    }
    /**
     * 进入动画结束后再通知筹码管理器显示
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Without a custom transition nothing is returned, so no listener runs and fragmentShow is
        // not set to true from here.
        return if (nextAnim == 0) {
            //如果没有自定义动画 则返回空
            null
        } else {
            //加载自定义动画并监听结束
            AnimationUtils.loadAnimation(context, nextAnim).apply {
                setAnimationListener(object : Animation.AnimationListener{
                    override fun onAnimationRepeat(animation: Animation?) {

                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        LogUtil.d("onHiddenChanged2----${enter}")
                        // Only the enter transition marks the chip manager visible. Exit
                        // animations change nothing here, because onHiddenChanged already cleared
                        // the flag.
                        if (enter) {
                            cheapManager.fragmentShow = enter
                        }
                    }

                    override fun onAnimationStart(animation: Animation?) {

                    }

                })
            }
        }
    }

    /**
     * Stops the countdown so its callbacks cannot reach a destroyed view, then tears down the
     * floating window helper.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTimeCountDown?.run {
            cancel()
            mTimeCountDown = null
        }
        diceWindowHelper.clear()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }


    companion object{
        /**
         * Seconds shown when a state sync carries no countdown of its own; full round fetches pass
         * the server's value instead.
         */
        const val BETTING_COUNT_DOWN_DEFAULT = 25
    }
}
