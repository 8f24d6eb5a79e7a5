/*
 * Runs the wheel game screen: a spinning avatar wheel and one action button, which means start,
 * join, exit or nothing depending on the player count and on whether the user opened or joined the
 * wheel. initView wires clicks and binds WheelContentView to WheelManager. initLiveData registers
 * with the manager and observes WheelViewModel: its idle stream sets wheelGameDataNew and triggers
 * the manager's sync, and its running stream seeds cur_join_users_new once and starts
 * syncRunWheel. Each 3-second spin drops the head user until two remain, then index 1 is shown as
 * winner. The owner toggles host and admin opening rights from a popup.
 */
package cn.bellevio.voiceroom.component.game.wheel.view

import android.graphics.drawable.AnimationDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import cn.bellevio.bibi.proto.GameWheelOpenRole
import cn.bellevio.bibi.proto.GameWheelState
import cn.bellevio.bibi.proto.GameWheelUser
import cn.bellevio.bibi.proto.GameWheelWinTarget
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.constants.currency.CurrencyEnum
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.common.utils.language.LanguageUtil
import cn.bellevio.common.utils.music.PlayMusicUtil
import cn.bellevio.common.widget.CustomPopWindow
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.game.wheel.iterface.WheelGameInit
import cn.bellevio.voiceroom.component.game.wheel.manager.WheelManager
import cn.bellevio.voiceroom.component.game.wheel.model.GameWheelAndUsers
import cn.bellevio.voiceroom.component.game.wheel.rank.WheelRankDialog
import cn.bellevio.voiceroom.component.game.wheel.result.WheelResultFailDialog
import cn.bellevio.voiceroom.component.game.wheel.result.WheelResultWinDialog
import cn.bellevio.voiceroom.component.game.wheel.setting.WheelFaqDialog
import cn.bellevio.voiceroom.component.game.wheel.viewModel.WheelViewModel
import cn.bellevio.voiceroom.component.game.wheel.wheelConstant.WheelGameOperate
import cn.bellevio.voiceroom.component.game.wheel.widger.WheelContentView
import cn.bellevio.voiceroom.viewModel.RoomViewModel
import cn.bellevio.voiceroom.widget.TextDrawable

import com.tencent.mmkv.MMKV

import java.util.LinkedList

/**
 * 转盘音乐开关的键
 */
const val KEY_WHEEL_MUSIC_OPEN = "KEY_WHEEL_MUSIC_OPEN"

/**
 * Registered with WheelManager as a WheelGameInit in initLiveData, and unregistered in onDestroy;
 * syncInitWheel is the hook it implements.
 */
class DialogWheel : BaseDialogFragment(), WheelGameInit {

    /**
     * Must be set through initWheelManager before the view is created. initView and initLiveData
     * both dismiss the dialog when it is still unset.
     */
    lateinit var wheelManager: WheelManager

    fun initWheelManager(manager: WheelManager) {
        this.wheelManager = manager
    }

    override fun getInflateView(): Int {
        return R.layout.dialog_wheel
    }

    /**
     * Window size applied in onStart: 80% of device width, and a height that keeps a 300:368
     * ratio. For example, a 1080px-wide screen gives 864, and 864*368/300 = 1059 after integer
     * division.
     */
    val width: Int = (ScreenUtil.getDeviceWidth() * 0.8).toInt()
    val height = width * 368 / 300

    /**
     * Lazy, so it must first be read after the view exists. The cast expects img_light's drawable
     * to be an AnimationDrawable.
     */
    private val animLight: AnimationDrawable by lazy {
        requireView().findViewById<ImageView>(R.id.img_light).drawable as AnimationDrawable
    }

    private lateinit var wheelGameDataNew: GameWheelAndUsers
    //本轮参与转盘的用户
    val cur_join_users_new = LinkedList<GameWheelUser>()
    /**
     * -1 means no play id has been seen yet. The first idle LiveData value stores its playId (0 if
     * absent), and later values are compared against it.
     */
    private var playid = -1L

    /**
     * Loaded in initView. The same instance is restarted for every spin and carries the listener
     * set in syncRunWheel.
     */
    private var rotationAnim: Animation? = null
    //当前用户的权限
    private var isOwner = false
    /**
     * Set in syncInitWheel from the wheel's openerUid, and cleared once a running list arrives, so
     * the opener's start state no longer applies during a run.
     */
    public var isOpener = false
    /**
     * These two flags mirror the wheel's openRole. initGameWheelOpenRole fills them, and the
     * permission popup flips them after a successful request.
     */
    var adminPermissionGet = false
    var hostPermissionGet = false
    //标识当前是否正在旋转
    private var isRotating = false

    //当前操作的类型 0开始游戏 2加入游戏 3退出游戏 其他无操作
    var wheelOperate = 4

    /**
     * initMusicIcon and initClick run before the manager check because both need only the view.
     * Their listeners read wheelManager later, on click.
     */
    override fun initView(view: View) {
        initMusicIcon()
        cur_join_users_new.clear()
        val rotation =
            AnimationUtils.loadAnimation(this.context, R.anim.wheel_anim_rotate)
        // Each spin lasts 3 seconds, whatever duration the animation resource declares.
        rotation.duration = 3000
        rotationAnim = rotation

        //初始化点击事件
        initClick()

        if (!this::wheelManager.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        val content = requireView().findViewById<WheelContentView>(R.id.img_content)

        // Binding also registers the content view with the same manager.
        content.init(wheelManager)
    }

    /**
     * Shows joined users over the maximum, e.g. three users on a six-seat wheel gives "3/6". With
     * no wheel the maximum falls back to 0.
     */
    private fun syncPersionNumber() {
        requireView().findViewById<TextDrawable>(R.id.tv_cur_number).setText(
            StringBuilder().append(wheelGameDataNew.gameUsers.size)
                .append("/")
                .append(wheelGameDataNew.gameWheel?.maxPlayerCount ?: 0)
                .toString()
        )
    }

    private fun syncWinNumber() {
        // RM pays out in diamonds. Any other target, including a missing wheel treated as VM,
        // shows crystals. The let only scopes the block.
        val currencyType = let {
            val gameWheelWinTarget: GameWheelWinTarget =
                wheelGameDataNew.gameWheel?.winTarget ?: GameWheelWinTarget.VM;
            if (gameWheelWinTarget == GameWheelWinTarget.RM) CurrencyEnum.diamond else CurrencyEnum.crystal
        }


        requireView().findViewById<TextDrawable>(R.id.tv_win_number)
            .setDrawableLeft(
                UserUtil.getCurrencyDrawable(
                    currencyType
                )
            )
        // totalWinAmount is shown as a plain integer, and as 0 when there is no wheel.
        requireView().findViewById<TextDrawable>(R.id.tv_win_number).setText(
            (wheelGameDataNew.gameWheel?.totalWinAmount ?: 0).toString()
        )
    }

    /**
     * Reads the lateinit wheelGameDataNew, so it may run only after the first idle LiveData value
     * has been stored.
     */
    override fun syncInitWheel() {
        val state = wheelGameDataNew.gameWheel?.gameWheelState ?: GameWheelState.UNKNOWN
        //如果是游戏已经关闭就直接结束游戏
        if (state == GameWheelState.UNKNOWN || state == GameWheelState.OVER || state == GameWheelState.CLOSED) {
            // A missing wheel counts as UNKNOWN, so having no data also ends the game and nothing
            // below runs.
            wheelManager.endGame()
            return
        }

        isOpener = UserManager.getInstance()
            .isMyself(wheelGameDataNew.gameWheel?.openerUid)
        // The close icon is shown here but never hidden again by this method.
        if (isOpener) {
            requireView().findViewById<ImageView>(R.id.img_close).setVisibility(View.VISIBLE)
        }
        // Users without a uid contribute 0 to the list checked by judgeMyJoin.
        val judgeMyJoin =
            wheelManager.judgeMyJoin(wheelGameDataNew.gameUsers.map { it.userBase?.uid ?: 0 })
        //加入人数两人触发抽奖
        val sum =
            if (wheelGameDataNew.gameUsers.size >= 2) 1 else 0

        syncPersionNumber()
        syncWinNumber()
        // sum is 1 once at least two users have joined. With one user the opener gets an inactive
        // start button (black text, zp_zx_2, wheelOperate 4); with two the opener's button becomes
        // OPERATE_START. In both cases other users see exit if they joined, and otherwise the
        // priced join label.
        when (sum) {
            0 -> {
                if (view == null) return
                //开局的时候我就是开启者了 有机会点击开关按钮
                if (isOpener) {
                    requireView().findViewById<TextView>(R.id.tv_btn)
                        .setText(StringUtil.getString(R.string.room_game_pvp_roulette_start))
                    requireView().findViewById<TextView>(R.id.tv_btn)
                        .setTextColor(resources.getColor(android.R.color.black))
                    requireView().findViewById<ImageView>(R.id.img_btn).setImageResource(R.drawable.zp_zx_2)
                    // 4 matches none of the operations handled in the click listener, so a tap
                    // only dismisses the progress dialog.
                    wheelOperate = 4
                } else if (judgeMyJoin) { //已经点击加入游戏
                    requireView().findViewById<TextView>(R.id.tv_btn)
                        .setText(StringUtil.getString(R.string.room_game_pvp_roulette_exit))
                    requireView().findViewById<TextView>(R.id.tv_btn)
                        .setTextColor(resources.getColor(R.color.color_text_brown))
                    requireView().findViewById<ImageView>(R.id.img_btn).setImageResource(R.drawable.zp_zx_1)
                    wheelOperate = WheelGameOperate.OPERATE_EXIT
                } else { //点击加入游戏
                    requireView().findViewById<TextView>(R.id.tv_btn)
                        .setTextColor(resources.getColor(R.color.color_text_brown))
                    requireView().findViewById<ImageView>(R.id.img_btn).setImageResource(R.drawable.zp_zx_1)
                    val tvBtn = requireView().findViewById<TextView>(R.id.tv_btn)
                    // Users who have not joined see the three-line join label with the fee and the
                    // currency icon.
                    this.useSpannable(
                        tvBtn,
                        this.wheelGameDataNew
                    )
                    wheelOperate = WheelGameOperate.OPERATE_JOIN
                }
            }
            1 -> {
                if (view == null) return
                //开局的时候我就是开启者了 有机会点击开关按钮
                if (isOpener) {
                    // useSpannable leaves the button at 12sp, so this label sets its own 24sp
                    // size.
                    requireView().findViewById<TextView>(R.id.tv_btn)
                        ?.setTextSize(24f)
                    //点击按钮开始游戏
                    requireView().findViewById<TextView>(R.id.tv_btn)
                        .setText(StringUtil.getString(R.string.room_game_pvp_roulette_start))
                    requireView().findViewById<TextView>(R.id.tv_btn)
                        .setTextColor(resources.getColor(R.color.color_text_brown))
                    requireView().findViewById<ImageView>(R.id.img_btn).setImageResource(R.drawable.zp_zx_1)
                    wheelOperate = WheelGameOperate.OPERATE_START
                } else if (judgeMyJoin) { //已经点击加入游戏
                    requireView().findViewById<ImageView>(R.id.img_btn).setImageResource(R.drawable.zp_zx_1)
                    requireView().findViewById<TextView>(R.id.tv_btn)
                        ?.setTextSize(24f)
                    //点击按钮退出游戏
                    requireView().findViewById<TextView>(R.id.tv_btn)
                        .setText(StringUtil.getString(R.string.room_game_pvp_roulette_exit))
                    requireView().findViewById<TextView>(R.id.tv_btn)
                        .setTextColor(resources.getColor(R.color.color_text_brown))

                    wheelOperate = WheelGameOperate.OPERATE_EXIT
                } else { //点击加入游戏
                    val tvBtn = requireView().findViewById<TextView>(R.id.tv_btn)
                    this.useSpannable(
                        tvBtn,
                        this.wheelGameDataNew
                    )
                    requireView().findViewById<TextView>(R.id.tv_btn)
                        .setTextColor(resources.getColor(R.color.color_text_brown))
                    requireView().findViewById<ImageView>(R.id.img_btn).setImageResource(R.drawable.zp_zx_1)
                    wheelOperate = WheelGameOperate.OPERATE_JOIN

                }
            }
        }
    }

    /**
     * Builds a three-line button label: join text, fee, then the "vv" placeholder covered by the
     * currency icon. Example: join text "Join" gives joinLine = "Join\n" (joinLength = 5), and fee
     * 100 gives feeLine = "100\n" (feeLength = 4). 15sp applies to 0..5, 25sp to 5..9, and the icon
     * to 9..11. Offsets depend on the two lengths, so both strings must stay in this order.
     */
    private fun useSpannable(tvBtn: TextView?, wheelGameData: GameWheelAndUsers) {
        // The fee falls back to 0 when there is no wheel, giving "0\n" as the second line.
        val fee =
            wheelGameData.gameWheel?.joinFeeAmount ?: 0

        val currencyType = let {
            val gameWheelWinTarget: GameWheelWinTarget =
                wheelGameData.gameWheel?.winTarget ?: GameWheelWinTarget.VM;
            if (gameWheelWinTarget == GameWheelWinTarget.RM) CurrencyEnum.diamond else CurrencyEnum.crystal
        }

        val joinLine = StringUtil.getString(R.string.room_game_pvp_roulette_join) + "\n"
        val feeLine =
            fee.toString() + "\n"
        val feeLength = feeLine.length
        val joinLength = joinLine.length
        //"vv" 占位 替换为货币图标
        val iconPlaceholder = "vv"
        val label = joinLine + feeLine + iconPlaceholder
        // The 12sp base size only affects text that no span covers. Both text lines get their own
        // sizes below, and the placeholder is drawn as the icon.
        tvBtn?.setTextSize(12f)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(label)
        val drawable =
            resources.getDrawable(UserUtil.getCurrencyDrawable(currencyType))

        // The icon is forced to a 24dp square, whatever the drawable's intrinsic size.
        drawable.setBounds(0, 0, DisPlayUtil.dp2px(24),
            DisPlayUtil.dp2px(24))

        val imageSpan = ImageSpan(
            drawable
        )
        spannableStringBuilder.setSpan(
            imageSpan,
            feeLength + joinLength,
            feeLength + joinLength + 2,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // AbsoluteSizeSpan with a single argument takes pixels, hence the sp2px conversion.
        val joinSizeSpan = AbsoluteSizeSpan(DisPlayUtil.sp2px(15))
        val feeSizeSpan = AbsoluteSizeSpan(DisPlayUtil.sp2px(25))
        spannableStringBuilder.setSpan(
            joinSizeSpan,
            0,
            joinLength,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableStringBuilder.setSpan(
            feeSizeSpan,
            joinLength,
            feeLength + joinLength,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        tvBtn?.setText(spannableStringBuilder)

    }

    /**
     * An explicit state skips the stored value. Otherwise the flag stored under the same key as
     * KEY_WHEEL_MUSIC_OPEN is read, and it defaults to on when it was never written.
     */
    private fun initMusicIcon(state: Boolean? = null) {
        val open = state ?: MMKV.defaultMMKV()
            .getBoolean("KEY_WHEEL_MUSIC_OPEN", true)
        if (open == true) {
            requireView().findViewById<ImageView>(R.id.img_music).setImageResource(
                R.drawable.zp_icon_yy
            )
        } else {
            requireView().findViewById<ImageView>(R.id.img_music)
                .setImageResource(R.drawable.zp_icon_zp_yy_gb)
        }
    }

    private fun initClick() {
        // Only the room owner gets the permission icon. INVISIBLE keeps the icon's space in the
        // layout for everyone else.
        isOwner = roomViewModel.roomRole == RoomRole.ROOM_OWNER
        if (isOwner) {
            requireView().findViewById<ImageView>(R.id.img_auth).setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<ImageView>(R.id.img_auth).setVisibility(View.INVISIBLE)
        }
        //点击最小化按钮
        requireView().findViewById<ImageView>(R.id.img_minimize).setOnClickListener {
            // The manager is told to minimize before this dialog goes away.
            wheelManager.minimize()
            dismissAllowingStateLoss()

        }
        //点击关闭游戏按钮
        requireView().findViewById<ImageView>(R.id.img_close).setOnClickListener {
            // isOpener is checked again on tap, since it is cleared when a run starts while the
            // close icon stays visible.
            if (activity == null || !isOpener) return@setOnClickListener
            val dialog = DialogUtil.confirmDialog(
                (requireActivity()),
                StringUtil.getString(R.string.room_game_pvp_roulette_tips_close_roulette_confirm),
                StringUtil.getString(android.R.string.ok),
                StringUtil.getString(android.R.string.cancel),
                object : IDialogConfirmClick {
                    override fun clickConfirm() {
                        DialogProgressUtil.showProgressDialog(
                            context
                        )
                        // The progress dialog is dismissed in reqGameWheelClose's callbacks, and
                        // on success that method also ends the game through the manager.
                        wheelViewMode.reqGameWheelClose()
                        SensorsDataModel.appClick("点击转盘结束按钮")
                    }

                }
            )
            // The confirm dialog is handed to the manager, and WheelViewModel calls the manager's
            // closeWheelConfirmDialog when a run begins. joinDialog and exitDialog below are
            // handed over the same way.
            wheelManager.closeDialog = dialog

        }
        //点击关闭音乐按钮
        requireView().findViewById<ImageView>(R.id.img_music).setOnClickListener {
            // The stored flag is flipped and the icon is drawn from the new value, so icon and
            // storage stay in step without a second read.
            val nMusic = !MMKV.defaultMMKV()
                .getBoolean("KEY_WHEEL_MUSIC_OPEN", true)
            MMKV.defaultMMKV()
                .putBoolean("KEY_WHEEL_MUSIC_OPEN", nMusic)
            initMusicIcon(nMusic)
        }
        //开始关闭退出加入 点击
        requireView().findViewById<TextView>(R.id.tv_btn).setOnClickListener {
            // wheelOperate was set by the last syncInitWheel, so a tap acts on the button state
            // that was last drawn.
            when (wheelOperate) {
                //开启转盘
                WheelGameOperate.OPERATE_START -> {
                    // Dismissed in both the success and the failure callback of reqStartGame.
                    DialogProgressUtil.showProgressDialog(
                        context
                    )
                    wheelViewMode.reqStartGame()
                }
                //加入游戏
                WheelGameOperate.OPERATE_JOIN -> {
                    if (activity == null) return@setOnClickListener
                    //弹框提示加入游戏 需要扣除金币
                    val fee =
                        wheelGameDataNew.gameWheel?.joinFeeAmount ?: 0

                    // The wording follows the same rule as the currency icon: RM uses the diamonds
                    // text and anything else the crystals text, with the fee inserted as a string.
                    val string =
                        if (wheelGameDataNew.gameWheel?.winTarget == GameWheelWinTarget.RM)
                            StringUtil.getString(
                                R.string.room_game_pvp_roulette_join_confirm_diamonds,
                                fee.toString()
                            )
                        else
                            StringUtil.getString(
                                R.string.room_game_pvp_roulette_join_confirm_crystalss,
                                fee.toString()
                            )

                    val dialog = DialogUtil.confirmDialog(
                        (requireActivity()),
                        string,
                        StringUtil.getString(android.R.string.ok),
                        StringUtil.getString(android.R.string.cancel),
                        object : IDialogConfirmClick {
                            override fun clickConfirm() {
                                DialogProgressUtil.showProgressDialog(
                                    context
                                )
                                // Only a failed join calls this lambda, with the server's code,
                                // which is passed on to recharDialog.
                                wheelViewMode.reqGameWheelJoin {
                                    DialogUtil.recharDialog(
                                        activity,
                                        it
                                    )
                                }
                            }

                        }
                    )
                    wheelManager.joinDialog = dialog
                }
                //退出转盘
                WheelGameOperate.OPERATE_EXIT -> {
                    val dialog = DialogUtil.confirmDialog(
                        (requireActivity()),
                        StringUtil.getString(R.string.room_game_pvp_roulette_tips_exit_roulette_confirm),
                        StringUtil.getString(android.R.string.ok),
                        StringUtil.getString(android.R.string.cancel),
                        object : IDialogConfirmClick {
                            override fun clickConfirm() {
                                DialogProgressUtil.showProgressDialog(
                                    context
                                )
                                wheelViewMode.reqGameWheelExit()
                            }

                        }
                    )
                    wheelManager.exitDialog = dialog
                }
                //其他情况 关闭加载框
                else -> {
                    // Covers wheelOperate 4 and any other value not matched above.
                    DialogProgressUtil.dismissDialog()
                }
            }
        }

        //FAQ点击弹出faq
        requireView().findViewById<ImageView>(R.id.img_faq).setOnClickListener {
            // The child fragment manager ties the FAQ dialog to this dialog's lifetime.
            WheelFaqDialog.show(childFragmentManager)
        }
        //点击弹出排行榜
        requireView().findViewById<ImageView>(R.id.img_rank).setOnClickListener {
            SensorsDataModel.appClick("点击转盘排行榜按钮")
            val gameWheelAndUsers = wheelViewMode.gameWheelAndUsersLiveData.value
            // Falls back to game id 0 when no wheel data has arrived yet.
            val gameId = gameWheelAndUsers?.gameWheel?.gameBase?.gameId ?: 0
            WheelRankDialog.show(childFragmentManager, gameId)
        }
        //点击弹出权限管理
        requireView().findViewById<ImageView>(R.id.img_auth).setOnClickListener {

            createPermissionSettingPopWindow()
        }
    }

    override fun initLiveData() {
        if (this::wheelManager.isInitialized) {
            // Registration with the manager comes before the observers. A missing manager
            // dismisses the dialog without observing anything.
            wheelManager.register(this)
        } else {
            dismissAllowingStateLoss()
            return
        }
        // Observed for the life of this dialog only, so a dismissed dialog leaves no observer behind.
        wheelViewMode.gameWheelAndUsersLiveData.observe(this, Observer {
            // Play-id guard: a later value with a different playId minimizes the game without
            // updating the stored id, e.g. stored 10 and new 11. A matching id keeps the stored
            // value. In both cases the data below is still applied.
            if (playid != -1L) {
                val id = playid
                if (id !is Long || id != it.gameWheel?.playId) {
                    wheelManager.minimize()
                } else {
                    playid = it.gameWheel?.playId ?: 0L
                }
            } else {
                playid = it.gameWheel?.playId ?: 0L
            }
            // Assigned before the manager's sync because syncInitWheel reads it.
            wheelGameDataNew = it
            wheelManager.syncInitWheel()
            // The permission flags are refreshed from every idle value.
            initGameWheelOpenRole(it.gameWheel?.openRole)
        })
        wheelViewMode.gameWheelAndUsersRunningLiveDataNew.observe(this, Observer {
            // Running values are ignored unless the view model is in a run. isOpener is cleared so
            // the opener's start state no longer applies.
            if (!wheelViewMode.isRunning) return@Observer
            isOpener = false
            // Seeding happens only while the local list is empty, so later eliminations posted by
            // WheelViewModel do not restart the local spin sequence. addAll copies the users, so
            // the view model's later polls on its shared LinkedList do not change this list.
            if (cur_join_users_new.isEmpty()) {
                //数据初始化
                cur_join_users_new.addAll(it.first)
                syncRunWheel()
            }
        })
    }

    /**
     * Skips when the view is gone or a spin is already in progress. The button label stays cleared
     * for the whole run.
     */
    private fun syncRunWheel() {
        if (view == null) return
        if (isRotating) return
        requireView().findViewById<TextView>(R.id.tv_btn).setText(null)
        requireView().findViewById<ImageView>(R.id.img_btn).setImageResource(R.drawable.zp_zx_1)
        // Fewer than two users cannot spin, so the game ends at once.
        if (cur_join_users_new.size < 2) {
            wheelManager.endGame()
            return
        }

        requireView().findViewById<WheelContentView>(R.id.img_content)
            .updateUser(cur_join_users_new)
        // The light animation starts with the first spin and is not stopped by this method.
        animLight.start()
        requireView().findViewById<WheelContentView>(R.id.img_content)
            .startAnimation(rotationAnim)
        isRotating = true
        rotationAnim?.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {

                // With two users left, the spin ends the game and index 1 is shown as winner, e.g.
                // [A, B] declares B. Closing the result dialog clears the list and ends the game.
                if (cur_join_users_new.size == 2) {
                    //游戏结束了
                    WheelResultWinDialog.show(
                        childFragmentManager,
                        cur_join_users_new[1]?.userBase,
                        wheelViewMode.gameWheelAndUsersLiveData.value?.gameWheel
                    ) {
                        cur_join_users_new.clear()
                        wheelManager.endGame()
                    }
                } else if (cur_join_users_new.size >= 3) {
                    //淘汰队首用户 剩余用户继续转
                    val poll = cur_join_users_new.poll()

                    WheelResultFailDialog.show(
                        childFragmentManager,
                        poll?.userBase
                    ) {
                        if (cur_join_users_new.size >= 2) {
                            requireView().findViewById<WheelContentView>(R.id.img_content)
                                ?.updateUser(cur_join_users_new)
                            requireView().findViewById<WheelContentView>(R.id.img_content)
                                ?.startAnimation(rotationAnim)
                        }
                    }
                } else {
                    // Reached when the list is empty or holds a single user.
                    cur_join_users_new.clear()
                    wheelManager.endGame()
                }
            }

            override fun onAnimationStart(p0: Animation?) {
                // Also fires on every restart, so the music plays once per spin while it is
                // enabled.
                startMusic()
            }

        })
    }

    fun startMusic() {
        // Same stored flag as the music icon, defaulting to on.
        if (MMKV.defaultMMKV()
                .getBoolean("KEY_WHEEL_MUSIC_OPEN", true)
        ) {
            PlayMusicUtil.playVoice(activity, "wheel_music/wheel_music.mp3")
        }

    }

    override fun onStart() {
        super.onStart()
        // The dialog's window is available once the dialog has started, so the size is applied
        // here.
        dialog?.window?.setLayout(width, height)

    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::wheelManager.isInitialized) {
            wheelManager.unregister(this@DialogWheel)
        }
        // The listener is removed before cancel because cancelling a started animation reports
        // onAnimationEnd. That call would otherwise show result dialogs and end the game while the
        // dialog is being destroyed.
        rotationAnim?.setAnimationListener(null)
        postHandler.removeCallbacksAndMessages(null)
        rotationAnim?.cancel()
        view?.findViewById<WheelContentView>(R.id.img_content)?.clearAnimation()
    }

    /**
     * Maps the server role to the two flags. ROOM_OWNER or any other value leaves them untouched,
     * and nothing here resets a flag to false.
     */
    private fun initGameWheelOpenRole(gameWheelOpenRole: GameWheelOpenRole?) {
        gameWheelOpenRole?.let {
            val openRule = gameWheelOpenRole.value
            when (openRule) {
                GameWheelOpenRole.ROOM_OWNER_AND_ADMIN_AND_HOST.value -> {
                    hostPermissionGet = true;
                    adminPermissionGet = true;
                }
                GameWheelOpenRole.ROOM_OWNER_AND_HOST.value -> {
                    hostPermissionGet = true;
                }
                GameWheelOpenRole.ROOM_OWNER_AND_ADMIN.value -> {
                    adminPermissionGet = true;
                }
            }
        }
    }

    /**
     * Each popup icon toggles its own flag and sends the role formed with the other flag's current
     * value. For example, with host and admin both on, clicking host sends ROOM_OWNER_AND_ADMIN;
     * with both off, clicking admin sends ROOM_OWNER_AND_ADMIN. The icon and flag change only in
     * the success callback.
     */
    private fun createPermissionSettingPopWindow() {
        val gameWheelAndUsersLiveData = wheelViewMode.gameWheelAndUsersLiveData.value
        val gameId = gameWheelAndUsersLiveData?.gameWheel?.gameBase?.gameId ?: 0
        val contentView =
            LayoutInflater.from(context)
                .inflate(
                    R.layout.wheel_setting_permission_popwindow,
                    null
                )
        contentView.setBackgroundResource(R.drawable.zp_kuang_qxxz_xlk)
        val popWindow = CustomPopWindow.PopupWindowBuilder(context)
            .setView(contentView)
            .create()
        // For Arabic, only the sign of the last offset changes.
        if (LanguageUtil.isAr()) {
            popWindow!!.showAtLocationInWindow(
                requireView().findViewById<ImageView>(R.id.img_auth),
                DisPlayUtil.dp2px(24), DisPlayUtil.dp2px(164), DisPlayUtil.dp2px(106), -DisPlayUtil.dp2px(60)
            )
        } else {
            popWindow!!.showAtLocationInWindow(
                requireView().findViewById<ImageView>(R.id.img_auth),
                DisPlayUtil.dp2px(24), DisPlayUtil.dp2px(164), DisPlayUtil.dp2px(106), DisPlayUtil.dp2px(60)
            )
        }

        // Each icon starts from its flag's current state: zp_icon_dx when on, fj_sl_icon_qm_gx
        // when off.
        popWindow.mContentView.findViewById<ImageView>(R.id.wheel_setting_permission_popwindow_host_select_icon)
            ?.let { icon ->
                if (hostPermissionGet) {
                    icon.setImageResource(R.drawable.zp_icon_dx)
                } else {
                    icon.setImageResource(R.drawable.fj_sl_icon_qm_gx)
                }
                icon.setOnClickListener {
                    // reqGameWheelOpenRoleSet dismisses this progress dialog on either outcome.
                    DialogProgressUtil.showProgressDialog(
                        icon.context
                    )
                    if (hostPermissionGet) {
                        if (adminPermissionGet) {
                            val openRole = GameWheelOpenRole.ROOM_OWNER_AND_ADMIN
                            wheelViewMode.reqGameWheelOpenRoleSet(
                                gameId, openRole
                            ) {
                                icon.setImageResource(
                                    R.drawable.fj_sl_icon_qm_gx
                                )
                                hostPermissionGet = false
                            }
                        } else {
                            val openRole = GameWheelOpenRole.ROOM_OWNER
                            wheelViewMode.reqGameWheelOpenRoleSet(
                                gameId, openRole
                            ) {
                                icon.setImageResource(
                                    R.drawable.fj_sl_icon_qm_gx
                                )
                                hostPermissionGet = false
                            }
                        }
                    } else {
                        if (adminPermissionGet) {
                            val openRole = GameWheelOpenRole.ROOM_OWNER_AND_ADMIN_AND_HOST
                            wheelViewMode.reqGameWheelOpenRoleSet(
                                gameId, openRole
                            ) {
                                icon.setImageResource(R.drawable.zp_icon_dx)
                                hostPermissionGet = true
                            }
                        } else {
                            val openRole = GameWheelOpenRole.ROOM_OWNER_AND_HOST
                            wheelViewMode.reqGameWheelOpenRoleSet(
                                gameId, openRole
                            ) {
                                icon.setImageResource(R.drawable.zp_icon_dx)
                                hostPermissionGet = true
                            }
                        }
                    }
                }
            }
        popWindow.mContentView.findViewById<ImageView>(R.id.wheel_setting_permission_popwindow_admin_select_icon)
            ?.let { icon ->
                if (adminPermissionGet) {
                    icon.setImageResource(R.drawable.zp_icon_dx)
                } else {
                    icon.setImageResource(R.drawable.fj_sl_icon_qm_gx)
                }
                icon.setOnClickListener {
                    DialogProgressUtil.showProgressDialog(
                        icon.context
                    )
                    if (adminPermissionGet) {
                        if (hostPermissionGet) {
                            val openRole = GameWheelOpenRole.ROOM_OWNER_AND_HOST
                            wheelViewMode.reqGameWheelOpenRoleSet(
                                gameId, openRole
                            ) {
                                icon.setImageResource(
                                    R.drawable.fj_sl_icon_qm_gx
                                )
                                adminPermissionGet = false
                            }
                        } else {
                            val openRole = GameWheelOpenRole.ROOM_OWNER
                            wheelViewMode.reqGameWheelOpenRoleSet(
                                gameId, openRole
                            ) {
                                icon.setImageResource(
                                    R.drawable.fj_sl_icon_qm_gx
                                )
                                adminPermissionGet = false
                            }
                        }
                    } else {
                        if (hostPermissionGet) {
                            val openRole = GameWheelOpenRole.ROOM_OWNER_AND_ADMIN_AND_HOST
                            wheelViewMode.reqGameWheelOpenRoleSet(
                                gameId, openRole
                            ) {
                                icon.setImageResource(R.drawable.zp_icon_dx)
                                adminPermissionGet = true
                            }
                        } else {
                            val openRole = GameWheelOpenRole.ROOM_OWNER_AND_ADMIN
                            wheelViewMode.reqGameWheelOpenRoleSet(
                                gameId, openRole
                            ) {
                                icon.setImageResource(R.drawable.zp_icon_dx)
                                adminPermissionGet = true
                            }
                        }
                    }
                }
            }
    }

    /**
     * Returns 0.2 whatever alpha is passed in.
     */
    override fun changeAlphaOffset(alpha: Float): Float {
        return 0.2f
    }

    /**
     * Scoped to the activity, so every fragment of that activity shares this instance. Reading it
     * needs the dialog to be attached.
     */
    val wheelViewMode: WheelViewModel by lazy {
        ViewModelProvider(activity!!)
            .get(WheelViewModel::class.java)
    }

    /**
     * Same activity scope; initClick reads it for the user's room role.
     */
    val roomViewModel: RoomViewModel by lazy {
        ViewModelProvider(activity!!).get(RoomViewModel::class.java)
    }
}
