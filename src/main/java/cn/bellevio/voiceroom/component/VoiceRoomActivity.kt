/*
 * Runs the voice-room screen. It reads the room id and entry source from the intent and gives one
 * RoomInfoRepository to the chat, room and seat view models. It then lays out the top, mic, chat
 * and bottom fragments with their overlay windows and joins the room through RoomViewModel, asking
 * for a password and retrying when the join is refused for a wrong password. Room messages arrive
 * as EventBus events tagged by a flag string; the handlers mostly filter them by the current room
 * id, then update LiveData, open dialogs or queue animation calls on AnimationPlayModel. The
 * global room topic is unsubscribed on entry and resubscribed in finish.
 */
package cn.bellevio.voiceroom.component

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MQTTRoomGameDiceBroadcastSync
import cn.bellevio.bibi.proto.MQTTRoomGiftBroadcast
import cn.bellevio.bibi.proto.MQTTRoomGiftSync
import cn.bellevio.bibi.proto.MQTTRoomKickOutRoom
import cn.bellevio.bibi.proto.MQTTRoomMagicalGiftSync
import cn.bellevio.bibi.proto.MQTTRoomOnlineUserListSync
import cn.bellevio.bibi.proto.MQTTRoomTakeSeatInvite
import cn.bellevio.bibi.proto.MQTTRoomTakeSeatInviteReply
import cn.bellevio.bibi.proto.MQTTRoomUserEntry
import cn.bellevio.bibi.proto.MQTTSystemWelfareInfoSync
import cn.bellevio.bibi.proto.MQTTSystemWelfareShow
import cn.bellevio.bibi.proto.RoomActivityAdvertise
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RoomSystemWelfareType
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.sys.PhoneManager
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.eventBus.room.EventRoomActivities
import cn.bellevio.common.eventBus.room.EventRoomAnimation
import cn.bellevio.common.eventBus.room.EventRoomDice
import cn.bellevio.common.eventBus.room.EventRoomView
import cn.bellevio.common.global.GlobleLiveData
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick
import cn.bellevio.common.widget.highlight.HighLight
import cn.bellevio.common.widget.highlight.position.OnLeftBottomCoverOffset
import cn.bellevio.common.widget.highlight.position.OnLeftTopCoverOffset
import cn.bellevio.common.widget.highlight.position.OnRightTopCoverOffset
import cn.bellevio.common.widget.highlight.shape.CircleLightShape
import cn.bellevio.common.widget.highlight.shape.RectLightShape
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.ads.ActivityAdsWindowImpl
import cn.bellevio.voiceroom.component.ads.goldseeker.GoldSeekerRoomBox
import cn.bellevio.voiceroom.component.ads.goldseeker.GoldSeekerRoomBoxOpenDialog
import cn.bellevio.voiceroom.component.animationDisplay.AnimationPlayModel
import cn.bellevio.voiceroom.component.animationDisplay.call.EnterEffectLottieAnimationCall
import cn.bellevio.voiceroom.component.animationDisplay.call.GameBroadcastAnimationCall
import cn.bellevio.voiceroom.component.animationDisplay.call.GiftBroadcastAnimationCall
import cn.bellevio.voiceroom.component.animationDisplay.call.GiftLottieAnimationCall
import cn.bellevio.voiceroom.component.animationDisplay.call.GiftTrailAnimationCall
import cn.bellevio.voiceroom.component.animationDisplay.call.MagicalBoxBroadcastAnimationCall
import cn.bellevio.voiceroom.component.animationDisplay.call.MagicalBoxOpenAnimationCall
import cn.bellevio.voiceroom.component.bottom.BottomFragment
import cn.bellevio.voiceroom.component.chat.ChatFragment
import cn.bellevio.voiceroom.component.dialog.password.DialogPassword
import cn.bellevio.voiceroom.component.game.dice.gambling.cheap.CheapAnimManager
import cn.bellevio.voiceroom.component.game.dice.main.DiceManager
import cn.bellevio.voiceroom.component.game.wheel.manager.WheelManager
import cn.bellevio.voiceroom.component.guide.giftpack.NewUserGiftPackDialog
import cn.bellevio.voiceroom.component.play.BasePlayFragment
import cn.bellevio.voiceroom.component.play.normal.NormalFragment
import cn.bellevio.voiceroom.component.top.TopFragment
import cn.bellevio.voiceroom.component.window.WindowImpl
import cn.bellevio.voiceroom.component.window.wheel.IWheelIconOperate
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import cn.bellevio.voiceroom.repository.RoomInfoRepository
import cn.bellevio.voiceroom.viewModel.ChatViewModel
import cn.bellevio.voiceroom.viewModel.RoomViewModel
import cn.bellevio.voiceroom.viewModel.SeatViewModel
import com.jaeger.library.StatusBarUtil
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoiceRoomActivity : BaseMvvmActivity() {

    /**
     * One repository instance shared by every view model and by the seat-position lookup; its
     * roomid is set from the intent before any request is made.
     */
    internal val roomInfoRepository: RoomInfoRepository by lazy { RoomInfoRepository() }
    private val seatViewModel: SeatViewModel by lazy { ViewModelProvider(this).get(SeatViewModel::class.java) }
    internal val roomViewModel: RoomViewModel by lazy { ViewModelProvider(this).get(RoomViewModel::class.java) }
    private val wheelManager: WheelManager by lazy { WheelManager(this) }
    private val diceManager: DiceManager by lazy { DiceManager(this) }
    private val windowImpl: WindowImpl by lazy { WindowImpl(this) }
    /**
     * Lazy, so it captures the value of from at its first access; a later change of from in
     * onNewIntent does not reach this manager.
     */
    val cheapManager: CheapAnimManager by lazy { CheapAnimManager(this, from) }
    private val activityAdsWindow: ActivityAdsWindowImpl by lazy { ActivityAdsWindowImpl(this) }
    private val digTreasure: GoldSeekerRoomBox by lazy { GoldSeekerRoomBox(this) }
    /**
     * Queue of animation calls that the event handlers feed; it is attached to the activity when
     * the window attaches and cleared when it detaches.
     */
    private val animationPlayModel: AnimationPlayModel = AnimationPlayModel()
    /**
     * Carries the child index of the dice container; the viewIndexChange observer copies that
     * index into animationPlayModel.index.
     */
    private val viewWindowLevel: ViewWindowLevel = ViewWindowLevel()

    /**
     * Entry source from KEY_ROOM_FROM; when it is 1, a successful join does not play the local
     * user's own enter effect.
     */
    internal var from = 0

    private var topFragment: TopFragment? = null
    private var playFragment: BasePlayFragment? = null
    private var mHighLight: HighLight? = null
    /**
     * True while the new-user guide is on screen; onBackPressed ignores back presses while it is
     * set.
     */
    private var isShowNewUserGuide = false

    /**
     * The password dialog currently shown, or null; a non-null value makes a repeated password
     * error reset its keyboard instead of opening a second dialog.
     */
    var dialog: DialogPassword? = null

    /**
     * adHasInit, adDatas, shouldFirstCharge and hasFirstCharge let the ad list and the
     * first-charge signal arrive in either order, and the newbee pack ad is filtered out only once
     * both have arrived.
     */
    private var adHasInit = false
    private val adDatas = mutableListOf<RoomActivityAdvertise>()
    private var shouldFirstCharge = false
    private var hasFirstCharge = false


    /**
     * Keeps the screen on for the whole room session and marks the room view as present; finish
     * and onBackPressed set that mark back to false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        VoiceRoomManager.setRoomViewExist(true)
    }

    /**
     * A missing room id gives 0 and calls finish(), but the method goes on: the repository still
     * gets 0 and EventBus is still registered, and only the global-topic unsubscription is
     * skipped. initView then checks isFinishing before joining.
     */
    override fun initData() {
        val roomId = intent.extras?.getInt("KEY_ROOM_ID", 0) ?: 0
        from = intent.extras?.getInt("KEY_ROOM_FROM", 0) ?: 0
        if (roomId == 0) {
            finish()
        }
        // 设置房间信息仓库的房间ID
        roomInfoRepository.roomid = roomId
        // 进入房间时开始接收聊天消息等
        EventBus.getDefault().register(this)
        // 清除全局订阅
        if (roomId != 0) VoiceRoomManager.unsubscribeGlobalVoiceRoomTopic()
        // Must run after roomid is set, because each view model is handed the repository here.
        initViewModel()
    }

    /**
     * ChatViewModel is only fetched to bind the repository, so it exists under this activity's
     * ViewModelStore for the fragments to reach; the seat view model also registers its own event
     * channels.
     */
    private fun initViewModel() {
        // 获取chatViewModel，并设置房间信息仓库
        ViewModelProvider(this).get(ChatViewModel::class.java).apply {
            initRepository(roomInfoRepository)
        }
        roomViewModel.initRepository(roomInfoRepository)
        seatViewModel.apply {
            // 设置房间信息仓库
            initRepository(roomInfoRepository)
            // 注册座位相关时间通道
            initRegisterEventBus()
        }
    }

    override fun setContentLayoutId(): Int {
        return R.layout.activity_voiceroom
    }

    /**
     * Fragments and overlay windows are built first because initRoomGame finds its container views
     * and the managers are handed to BottomFragment; the join is skipped when initData already
     * finished the activity.
     */
    override fun initView() {
        initFragment()

        if (!isFinishing) startJoinRoom(roomInfoRepository.roomid)

        initDiceFragment()

        // The gold-seeker box info and the ad list are requested in parallel with the join; their
        // answers come back through the LiveData observed in initLiveData.
        roomViewModel.reqGoldSeekerRoomBoxInfoGet(roomInfoRepository.roomid)

        roomViewModel.reqRoomActivityAdvertiseList(roomInfoRepository.roomid)
    }

    private fun initDiceFragment() {
        // Records where the dice container sits among its siblings so animations can use that
        // stacking index; the index is -1 when the parent is not a ViewGroup.
        val parent = findViewById<FrameLayout>(R.id.fragment_dice).parent
        val index = if (parent is ViewGroup) {
            parent.indexOfChild(findViewById<FrameLayout>(R.id.fragment_dice))
        } else {
            -1
        }
        viewWindowLevel.cheapViewIndex = index
        // Setting a value, even the same true, makes the viewIndexChange observer copy
        // cheapViewIndex into the animation model; a LiveData observer added later still gets this
        // latest value.
        viewWindowLevel.viewIndexChange.value = true

        val transaction = supportFragmentManager.beginTransaction()
        // The transaction is begun here and handed to the manager; this method does not commit it.
        cheapManager.initFragment(transaction)
    }

    override fun initLiveData() {
        super.initLiveData()
        viewWindowLevel.viewIndexChange.observe(this) {
            animationPlayModel.index = viewWindowLevel.cheapViewIndex
        }

        // Each ad response replaces the stored copy. If this response completes the first-charge
        // condition, syncAdsFirstCharge has already shown the filtered list; otherwise the raw
        // list is shown as received.
        roomViewModel.roomActivityAdLiveData.observe(this) {
            adHasInit = true
            adDatas.clear()
            adDatas.addAll(it.advertiseList)
            if (!syncAdsFirstCharge()) {
                activityAdsWindow.updateActivityAds(it.advertiseList)
            }
        }

        // The emitted value is ignored; only the arrival of the signal matters.
        GlobleLiveData.first_charge_livedata.observe(this) {
            shouldFirstCharge = true
            syncAdsFirstCharge()
        }

        roomViewModel.newUserGiftPackLiveData.observe(this) {
            NewUserGiftPackDialog.show(supportFragmentManager, it)
        }
        roomViewModel.goldSeekerRoomBoxInfoGetLiveData.observe(this) {
            digTreasure.updateDigTreasureData(it)
        }
    }

    /**
     * Runs at most once, when the first-charge signal and the ad list have both arrived. Example:
     * ads [A, newbee_pack_goods, B] give the window [A, B] and true; any later call returns false
     * and leaves the window alone.
     */
    private fun syncAdsFirstCharge(): Boolean {
        if (shouldFirstCharge && !hasFirstCharge && adHasInit) {
            hasFirstCharge = true
            Log.d("GlobleLiveData", "VoiceRoomActivity")
            // Every ad whose redirectUrl equals newbee_pack_goods is removed, so duplicates of
            // that ad all go.
            var firstCharge =
                adDatas.filter { it.redirectUrl == "newbee_pack_goods" }
            adDatas.removeAll(firstCharge)

            activityAdsWindow.updateActivityAds(adDatas)
            return true
        }
        return false
    }

    /**
     * Joins roomId, optionally with a password; callback runs only after a successful join. A
     * failure other than a password error closes the screen. On a password error the password
     * dialog opens, and its retry calls this method again with the typed password.
     */
    internal fun startJoinRoom(roomId: Int, password: String = "", callback: (() -> Unit)? = null) {
        // The progress dialog is shown before the request; this method has no matching dismiss.
        DialogProgressUtil.showProgressDialog(this)
        roomViewModel.reqJoinRoom(roomId, password, from) { success, rspRoomJoin, code ->
            if (code != StatusCode.STATUS_ROOM_PASSWORD_ERROR.value || success) {
                if (!success) {
                    finish()
                } else {
                    callback?.invoke()
                    // For from == 1 the local enter effect is skipped; for other sources it uses
                    // the room id and role from the reply, and shootEnterCall does nothing when
                    // the room id is 0.
                    if (from != 1) {
                        val roomId = rspRoomJoin?.room?.roomId ?: 0
                        val role = rspRoomJoin?.userRoomRole ?: RoomRole.UNKNOWN
                        shootEnterCall(roomId, role)
                    }
                    //新手引导
                    showNewUserGuide()
                }
            } else {
                if (dialog == null)
                    // The retry passes a callback, so only a successful retry closes the dialog
                    // and clears the field; a second wrong password falls into the resetKeyBoard
                    // branch.
                    dialog =
                        DialogPassword.show(supportFragmentManager, 1) { password, dia ->
                            //再次尝试进房
                            startJoinRoom(roomInfoRepository.roomid, password) {
                                //进房成功后关闭密码弹窗
                                dialog?.dismissAllowingStateLoss()
                                dialog = null
                            }
                        }
                else
                    dialog?.resetKeyBoard()
            }
        }

        // Paints the room background from the base info's image URL, with the drawable as
        // placeholder or fallback when the URL is null.
        roomViewModel.respository.mRoomBaseInfoLiveData.observe(this) {
            GlideUtil.show(
                it?.bgImageUrl, findViewById<ImageView>(R.id.img_bg),
                R.drawable.fj_slbj_25_mrbj
            )
        }

    }

    /**
     * 初始化页面所用fragment
     */
    private fun initFragment() {
        // Makes the status bar transparent and offsets the top fragment's container so it is not
        // drawn under the bar.
        StatusBarUtil.setTranslucentForImageView(this, 0, findViewById<FrameLayout>(R.id.fragment_top))
        topFragment = TopFragment()
        playFragment = NormalFragment()
        // Runs before the fragment transaction so the wheel and dice managers are set up before
        // BottomFragment receives them.
        initRoomGame()
        // The managers are assigned as fields before the fragment is committed, so BottomFragment
        // can use them once its views exist.
        val f = BottomFragment()
        f.mWheelManager = wheelManager
        f.cheapAnimManager = cheapManager
        f.mDiceManager = diceManager
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_mic, playFragment!!)
            .replace(R.id.fragment_top, topFragment!!)
            .replace(R.id.fragment_chat, ChatFragment())
            .replace(R.id.fragment_bottom, f)
            .commitAllowingStateLoss()
    }

    /**
     * Gives screen coordinates for gift-trail animations. Seat ids up to 100 are mic seats asked
     * of playFragment; the owner and host seats are asked of topFragment. A uid with no seat
     * starts at the top centre (for a 1080-wide device, [540, 0]) or lands on topFragment's
     * default target. A missing fragment gives [0, 0].
     */
    private val seatPositionProvider = object : SeatPositionProvider {
        override fun getUserPosition(isFrom: Boolean, uid: Int): IntArray {
            val seatinfo = roomInfoRepository.getRoomSeatInfoByUid(uid)
            if (seatinfo != null) {
                if (seatinfo.seatId.value <= 100) {
                    return playFragment?.getSeatViewPosition(seatinfo.seatId.value)
                        ?: IntArray(2)
                }
                if (seatinfo.seatId.value == RoomSeatId.ROOM_OWNER_SEAT.value)
                    return topFragment?.getHomeOwnerPosition() ?: IntArray(2)
                if (seatinfo.seatId.value == RoomSeatId.HOST_SEAT.value)
                    return topFragment?.getHosterPosition() ?: IntArray(2)
            }
            // 未找到对应座位时使用默认位置
            return if (isFrom) {
                intArrayOf(PhoneManager.instance.deviceWidth / 2, 0)
            } else {
                topFragment?.getToDefaultPosition() ?: IntArray(2)
            }
        }
    }

    private fun initRoomGame() {
        // The gold-seeker box, ads window and WindowImpl all add their views to the same
        // activity_room_ads_root container.
        digTreasure.initView(findViewById<ViewGroup>(R.id.activity_room_ads_root), roomViewModel.roomId)
        activityAdsWindow.initView(findViewById<ViewGroup>(R.id.activity_room_ads_root))
        windowImpl.initView(findViewById<ViewGroup>(R.id.activity_room_ads_root))
        // windowImpl must be initialised first, because its wheel window is cast to
        // IWheelIconOperate and given to the wheel manager.
        wheelManager.init(
            windowImpl.wheelWindowImpl as IWheelIconOperate,
            roomViewModel.roomId
        )
        diceManager.init(roomViewModel.roomId)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Closes the sensors timer named click_cover_to_room, which measures the time from the
        // cover click to the room window appearing.
        SensorsDataModel.trackTimerEnd("click_cover_to_room")
        // Attaching here lets queued animations play only once the activity has a window;
        // onDetachedFromWindow clears the queue before the window goes.
        animationPlayModel.attach(this)
    }

    override fun onDetachedFromWindow() {
        animationPlayModel.clear()
        super.onDetachedFromWindow()
    }

    /**
     * 房间相关事件通道,用于接收房间相关的消息
     *
     * @param myEvent 接收到的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(myEvent: EventRoomView?) {
        // 数据异常时不处理
        if (myEvent == null) return
        // Only the four flags below are handled; any other flag is ignored.
        when (myEvent.flag) {
            "s2c/room/take_seat_invite/reply/" -> {
                // 接收到对方对上麦邀请的回复
                LogUtil.d("测试邀请被上下麦", "KEY_ROOM_SEAT_INVITE_REPLY_MSG")
                val mqttRoomTakeSeatInviteReply = myEvent.`object` as? MQTTRoomTakeSeatInviteReply
                if (mqttRoomTakeSeatInviteReply != null) {
                    ToastUtil.toastMessage(
                        when (mqttRoomTakeSeatInviteReply.isAccept) {
                            // Any reply that is not Bool.TRUE, including an unknown value, shows
                            // the rejection text.
                            Bool.TRUE -> StringUtil.getString(R.string.str_rooms_mic_tips_receive_invite)
                            Bool.FALSE -> StringUtil.getString(R.string.str_rooms_ininvite_to_mic_reject)
                            else -> StringUtil.getString(R.string.str_rooms_ininvite_to_mic_reject)
                        }
                    )
                }
            }
            "s2c/room/take_seat_invite/" -> {
                // 被邀请上麦时触发的事件
                val mqttRoomTakeSeatInvite = myEvent.`object` as? MQTTRoomTakeSeatInvite
                if (mqttRoomTakeSeatInvite != null) {
                    val confirm = getString(R.string.str_rooms_in_mic_accept)
                    val cancel = getString(R.string.str_rooms_in_mic_refuse)
                    // Both buttons send a reply to the same invite, true on confirm and false on
                    // cancel, so the inviter always gets an answer from either button.
                    DialogUtil.confirmCancelDialog(
                        this,
                        StringUtil.getString(R.string.str_rooms_in_mic_invitation_msg),
                        confirm,
                        cancel,
                        false,
                        object : IDialogConfirmClick {
                            override fun clickConfirm() {
                                roomViewModel.reqMicInviteReply(
                                    mqttRoomTakeSeatInvite,
                                    true
                                )
                            }
                        }, object : IDialogConfirmClick {
                            override fun clickConfirm() {
                                roomViewModel.reqMicInviteReply(
                                    mqttRoomTakeSeatInvite,
                                    false
                                )
                            }
                        })
                }
            }
            "s2c/room/online_user_list/sync/" -> {
                // 房间在线用户列表同步事件，会推送本房间的在线用户列表消息
                val list = (myEvent.`object` as? MQTTRoomOnlineUserListSync)
                // Lists for other rooms are dropped, so the LiveData only ever holds the current
                // room's users.
                if (list != null && list.roomId == roomInfoRepository.roomid) {
                    roomViewModel.usersOnLineListLiveData.value = list
                }
            }
            "s2c/room/kick_out_room/" -> {
                // 被管理请出房间的消息
                val event = myEvent.`object` as? MQTTRoomKickOutRoom
                event?.apply {
                    // Reacts only when both the room and the kicked uid match this user; the
                    // toast, finish and dialog dismissal wait for the exit request's callback.
                    if (roomId == roomInfoRepository.roomid && uid == UserManager.instance.uid) {
                        DialogProgressUtil.showProgressDialog(this@VoiceRoomActivity)
                        roomViewModel.reqExitRoom(roomInfoRepository.roomid) {
                            ToastUtil.toastMessage(StringUtil.getString(R.string.str_rooms_tips_you_have_benn_kicked_out))
                            finish()
                            DialogProgressUtil.dismissDialog()
                        }
                    }
                }
            }
        }
    }

    /**
     * 动效队列动画事件通道，用于接受动画很效果的消息事件
     *
     * @param myEvent 收到的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(myEvent: EventRoomAnimation) {
        // Every accepted event becomes one or more animation calls queued on animationPlayModel;
        // unknown flags are ignored.
        when (myEvent.flag) {
            "s2c/room/user/entry/" -> {
                LogUtil.e("animation_log", "VoiceRoomActivity -> KEY_ROOM_USER_ENTRY")
                val mqttRoomUserEntry = (myEvent.`object` as? MQTTRoomUserEntry)
                // The local user's own entry is skipped here, because startJoinRoom plays it
                // through shootEnterCall; entries without decoration details are skipped too.
                if (mqttRoomUserEntry != null && mqttRoomUserEntry.roomId == roomInfoRepository.roomid
                    && mqttRoomUserEntry.decorationDetail != null && mqttRoomUserEntry.uid != UserManager.instance.uid
                ) {
                    val animationCall = EnterEffectLottieAnimationCall(mqttRoomUserEntry)
                    animationPlayModel.addAnimation(animationCall)
                }
            }
            "s2c/room/gift/sync/" -> {
                val mqttRoomGiftSync = (myEvent.`object` as? MQTTRoomGiftSync)
                if (mqttRoomGiftSync != null && mqttRoomGiftSync.giftInfo != null
                    && mqttRoomGiftSync.fromUserBase != null
                ) {
                    if (mqttRoomGiftSync.roomId == roomInfoRepository.roomid) {
                        LogUtil.e("animation_log", "VoiceRoomActivity -> KEY_ROOM_GIFT_SYNC")
                        // A gift with no Lottie URL plays one trail animation for the whole gift,
                        // using seatPositionProvider for its start and end points.
                        if (mqttRoomGiftSync.giftInfo!!.giftLottieUrl.isEmpty()) {
                            val animationCall = GiftTrailAnimationCall(
                                seatPositionProvider,
                                mqttRoomGiftSync
                            )
                            animationPlayModel.addAnimation(animationCall)
                        } else {
                            // With a Lottie URL, each receiver gets its own calls: a magical gift
                            // queues a box-open animation before every gift animation. Example: a
                            // magical gift to 3 receivers queues 6 calls, alternating open and
                            // gift.
                            mqttRoomGiftSync.toUserBaseList.forEach {
                                if (mqttRoomGiftSync.isMagicalGift == Bool.TRUE) {
                                    val magicalAnimation = MagicalBoxOpenAnimationCall(
                                        mqttRoomGiftSync
                                    )
                                    animationPlayModel.addAnimation(magicalAnimation)
                                }
                                val animationCall = GiftLottieAnimationCall(
                                    mqttRoomGiftSync.giftInfo!!,
                                    mqttRoomGiftSync.fromUserBase!!,
                                    it,
                                    mqttRoomGiftSync.giftCount
                                )
                                animationPlayModel.addAnimation(animationCall)
                            }
                        }
                    }
                }
            }
            "s2c/room/gift/broadcast" -> {
                val mqttRoomGiftBroadcast =
                    (myEvent.`object` as? MQTTRoomGiftBroadcast)
                if (mqttRoomGiftBroadcast != null) {
                    LogUtil.e("animation_log", "VoiceRoomActivity -> KEY_ROOM_GIFT_BROADCAST")
                    // Broadcasts from any room are queued; the second argument tells the call
                    // whether the gift was sent in the current room.
                    val giftBroadcastAnimationCall = GiftBroadcastAnimationCall(
                        mqttRoomGiftBroadcast,
                        mqttRoomGiftBroadcast.roomId == roomInfoRepository.roomid
                    )
                    animationPlayModel.addAnimation(giftBroadcastAnimationCall)
                }
            }
            "s2c/room/magical_gift/sync/" -> {
                val mqttRoomMagicalGiftSync = myEvent.`object` as? MQTTRoomMagicalGiftSync
                if (mqttRoomMagicalGiftSync != null) {
                    // Same as the gift broadcast: any room is accepted, and the flag marks whether
                    // it is the current room.
                    val giftBroadcastAnimationCall = MagicalBoxBroadcastAnimationCall(
                        mqttRoomMagicalGiftSync,
                        mqttRoomMagicalGiftSync.roomId == roomInfoRepository.roomid
                    )
                    animationPlayModel.addAnimation(giftBroadcastAnimationCall)
                }
            }
        }
    }

    /**
     * 房间游戏事件通道，用于接收与游戏相关的消息事件
     *
     * @param myEvent 接收到的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(myEvent: EventRoomDice?) {
        // 数据异常时不处理
        if (myEvent == null) return
        // Dice broadcasts are queued without a room check, so results from other rooms are shown
        // as well.
        when (myEvent.flag) {
            "s2c/room/dice/broadcast/sync" -> {
                // 接收游戏的播报信息
                val mqttRoomGameDiceBroadcastSync =
                    (myEvent.`object` as? MQTTRoomGameDiceBroadcastSync)
                if (mqttRoomGameDiceBroadcastSync != null) {
                    val gameBroadcastAnimationCall = GameBroadcastAnimationCall(
                        mqttRoomGameDiceBroadcastSync
                    )
                    animationPlayModel.addAnimation(gameBroadcastAnimationCall)
                }
            }
        }
    }

    /**
     * 房间活动事件通道，用于接收与房间活动相关的消息事件
     *
     * @param myEvent 接收到的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(myEvent: EventRoomActivities?) {
        // 数据异常时不处理
        if (myEvent == null) return
        // Both flags accept only GOLD_SEEKER welfare messages for the current room.
        when (myEvent.flag) {
            "s2c/room/welfare_info/sync" -> {
                //淘金任务进度变化时发送
                val mqttSystemWelfareInfoSync =
                    (myEvent.`object` as? MQTTSystemWelfareInfoSync)
                if (mqttSystemWelfareInfoSync != null) {
                    LogUtil.e("000000", "VoiceRoomActivity    Line 448   it:  $mqttSystemWelfareInfoSync")
                    if (mqttSystemWelfareInfoSync.roomId == roomInfoRepository.roomid && mqttSystemWelfareInfoSync.type == RoomSystemWelfareType.GOLD_SEEKER) {
                        // Progress updates go to the box view already on screen.
                        digTreasure.mqttSyncProgress(mqttSystemWelfareInfoSync)
                    }
                }
            }
            "s2c/room/welfare_info/show" -> {
                //淘金任务进度达标，通知领取淘金宝箱时发送
                val mqttSystemWelfareShow =
                    (myEvent.`object` as? MQTTSystemWelfareShow)
                if (mqttSystemWelfareShow != null) {
                    LogUtil.e("000000", "VoiceRoomActivity    Line 461   it:  $mqttSystemWelfareShow")
                    if (mqttSystemWelfareShow.roomId == roomInfoRepository.roomid && mqttSystemWelfareShow.type == RoomSystemWelfareType.GOLD_SEEKER) {
                        // The stage and room id from the message choose which box the open dialog
                        // offers.
                        GoldSeekerRoomBoxOpenDialog.show(
                            supportFragmentManager,
                            mqttSystemWelfareShow.stage,
                            mqttSystemWelfareShow.roomId
                        )
                    }
                }
            }

        }
    }

    /**
     * Builds a local user-entry message from the current user's profile and enter info, so the
     * user sees their own enter effect without waiting for the server copy.
     */
    internal fun shootEnterCall(roomid: Int, role: RoomRole) {
        if (roomid == 0) return
        val roomUserEntry =
            MQTTRoomUserEntry(
                roomid,
                UserManager.instance.uid,
                UserManager.instance.getUserBase(),
                UserManager.instance.enterInfo,
                role
            )
        val call = EnterEffectLottieAnimationCall(roomUserEntry)
        animationPlayModel.addAnimation(call)
    }

    /**
     * Resubscribes the global room topic that initData dropped, and clears the room-view mark;
     * this runs for every finish() call, including the early one for a missing room id.
     */
    override fun finish() {
        // 退出房间界面时订阅全局事件
        VoiceRoomManager.subscribeGlobalVoiceRoomTopic()
        VoiceRoomManager.setRoomViewExist(false)
        super.finish()
    }

    /**
     * Undoes the EventBus registration from initData and releases the repository and overlay
     * windows; the cheap manager's minimised dice view is removed as well.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        roomInfoRepository.unregister()
        windowImpl.clear()
        activityAdsWindow.clear()
        digTreasure.removeView()
        cheapManager.removeDiceMinimize()
    }

    /**
     * Reuses this activity for another room: a missing id finishes, otherwise the repository's
     * roomid is replaced and the join runs again. EventBus and the view models stay as set up in
     * initData.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val roomId = intent?.extras?.getInt("KEY_ROOM_ID", 0) ?: 0
        from = intent?.extras?.getInt("KEY_ROOM_FROM", 0) ?: 0
        if (roomId == 0) {
            finish()
            return
        }
        // 设置房间信息仓库的房间ID
        roomInfoRepository.roomid = roomId
        startJoinRoom(roomInfoRepository.roomid)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * While the cheap dice view is shown, its drawing thread flag is cleared and the canvas wiped
     * when the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        if (cheapManager.hasShow) {
            cheapManager.cheapAnimView.thread_flag = false
            cheapManager.cheapAnimView.clearCanvas()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Order matters: an open guide swallows the key, an open dice fragment is minimised instead of
     * leaving, and only otherwise is the room left.
     */
    override fun onBackPressed() {
        if (isShowNewUserGuide) {
            return
        }
        if (cheapManager.fragmentShow) {
            cheapManager.diceMinimize()
            return
        }
        // The room-view flag is cleared on a real back exit and in finish; onCreate set it to true.
        VoiceRoomManager.setRoomViewExist(false)
        super.onBackPressed()
    }

    /**
     * 第一次进房间时提示新手引导
     */
    internal fun showNewUserGuide() {
        // Users not flagged as newbee, or with no user base, never see the guide.
        val isShow =
            UserManager.instance.getUserBase()?.isNewbee ?: Bool.FALSE
        if (isShow == Bool.FALSE) {
            return
        }
        val uid = UserManager.instance.uid
        val mmkv = MMKV.defaultMMKV()
        // The flag is stored per uid, so each account sees the guide at most once on this device.
        if (mmkv.getBoolean("key_is_show_new_user_guide$uid", false)) {
            return
        }
        isShowNewUserGuide = true
        // Ads are hidden so they do not cover the highlighted areas; the remove callback shows
        // them again.
        activityAdsWindow.hideAdsView()
        // Counts guide steps passed; it is captured by the next callback and starts at 0, so the
        // first step reports as 1.
        var step = 0
        mHighLight = HighLight(this)
            .addHighLight(
                R.id.ly_room_msg_light_view,
                R.layout.new_user_guide_step_one,
                OnLeftTopCoverOffset(DisPlayUtil.dp2px(4), DisPlayUtil.dp2px(6)),
                RectLightShape(0f, 0f, 0f, 10f, 10f)
            )
            .addHighLight(
                R.id.follow_or_join_room,
                R.layout.new_user_guide_step_two,
                OnRightTopCoverOffset(DisPlayUtil.dp2px(4), DisPlayUtil.dp2px(4)),
                CircleLightShape(0f, 0f, 0f)
            )
            .addHighLight(
                R.id.voiceroom_mic_fragment_high_light_view,
                R.layout.new_user_guide_step_three,
                OnLeftTopCoverOffset(DisPlayUtil.dp2px(5), DisPlayUtil.dp2px(6)),
                RectLightShape(0f, 0f, 0f, 10f, 10f)
            )
            .addHighLight(
                R.id.ly_say,
                R.layout.new_user_guide_step_four,
                OnLeftBottomCoverOffset(DisPlayUtil.dp2px(4), DisPlayUtil.dp2px(4)),
                RectLightShape(0f, 0f, 0f, DisPlayUtil.dp2px(23).toFloat(), DisPlayUtil.dp2px(23).toFloat())
            )
            .autoRemove(false)
            .enableNext()
            .setClickCallback {
                // Any click moves to the next highlight; autoRemove(false) keeps the overlay until
                // the steps run out.
                mHighLight?.next()
            }
            .setOnNextCallback { _, _, _ ->
                step++
                reportSensorData(step)
            }
            .setOnRemoveCallback {
                // When the guide closes, the newbee gift pack is requested; its answer reaches
                // newUserGiftPackLiveData, which opens NewUserGiftPackDialog.
                DialogProgressUtil.showProgressDialog(this)
                roomViewModel.reqNewbeeGuidePackInfoGet()
                activityAdsWindow.showAdsView()
                isShowNewUserGuide = false
            }
        mHighLight?.show()
        // Saved right after show(), so a guide left halfway is not shown again on the next entry.
        mmkv.putBoolean("key_is_show_new_user_guide$uid", true)
    }

    private fun reportSensorData(step: Int) {
        // Steps 1 to 4 match the four highlights in the order they were added; other values report
        // nothing.
        when (step) {
            1 -> SensorsDataModel.appClick("房间信息新手引导")
            2 -> SensorsDataModel.appClick("房间关注新手引导")
            3 -> SensorsDataModel.appClick("房间麦位新手引导")
            4 -> SensorsDataModel.appClick("房间聊天新手引导")
        }
    }
}
