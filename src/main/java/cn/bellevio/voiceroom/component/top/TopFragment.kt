/*
 * Drives the voice room's top bar: the owner and host seat tiles, the room name, ID and online
 * count, the top-three avatars, the follow button, and the owner menu and announcement popups.
 * initData takes the activity-scoped RoomViewModel and SeatViewModel. initLiveData then observes
 * their repositories and pushes each change into the views. The seat observers record masterUid
 * and hosterUid, which the mic volume observer, the emotion observer and the click handlers read
 * later. roomViewModel must be assigned before initLiveData, the lazy onLineViewMode and
 * lockViewModel, or any click handler uses it, or the lateinit access throws. onDestroy drops any
 * posted animation work and recycles the captured screenshot.
 */
package cn.bellevio.voiceroom.component.top

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MQTTRoomSeatEmotionSync
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.bibi.proto.RoomSeatEmotionType
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RoomSeatInfo
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.eventBus.voice.EventVoiceVolumes
import cn.bellevio.common.extend.protobuf.toBytes
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ScreenshotUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.viewOptimiz.ViewHolderOptimiz
import cn.bellevio.common.widget.CustomPopWindow
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick
import cn.bellevio.common.widget.listener.NoDoubleClickListener
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.dialog.DialogVoiceRoomExit
import cn.bellevio.voiceroom.component.dialog.online.DialogOnline
import cn.bellevio.voiceroom.component.dialog.online.OnlineViewModel
import cn.bellevio.voiceroom.component.dialog.password.DialogPassword
import cn.bellevio.voiceroom.component.dialog.password.LockRoomViewModel
import cn.bellevio.voiceroom.component.dialog.profile.DialogProfile
import cn.bellevio.voiceroom.component.dialog.share.ShareSelectDialog
import cn.bellevio.voiceroom.component.dialog.userCard.DialogUserCard
import cn.bellevio.voiceroom.utils.HeadPendantUtil
import cn.bellevio.voiceroom.utils.RoomFaceUtil
import cn.bellevio.voiceroom.viewModel.MicAnimationViewModel
import cn.bellevio.voiceroom.viewModel.RoomViewModel
import cn.bellevio.voiceroom.viewModel.SeatViewModel
import cn.bellevio.voiceroom.widget.CirclePathView
import cn.bellevio.voiceroom.widget.MarqueeTextView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.CallbackManager
import com.makeramen.roundedimageview.RoundedImageView

class TopFragment : BaseMvvmFragment() {

    /**
     * Uid of the user in the host seat, or 0 when the seat is empty; written by the
     * mHosterSeatInfo observer and read by the volume, emotion and host-click handlers.
     */
    var hosterUid = 0
    /**
     * Uid of the user in the owner seat, or 0 when empty; written by the mHomeOwnerSeatinfo
     * observer and used to match volume keys and emotion senders to the owner tile.
     */
    var masterUid = 0

    /**
     * Screenshot taken once img_more has been laid out; used as the background of both popups and
     * recycled in onDestroy, and null until the posted capture has run.
     */
    var mBitmap: Bitmap? = null

    /**
     * Latest volume map from EventVoiceVolumes; its keys are compared with masterUid and
     * hosterUid, and its values are passed on as the sound level.
     */
    var micDatas: SparseArray<Int>? = null

    internal lateinit var roomViewModel: RoomViewModel
    internal lateinit var seatViewModel: SeatViewModel

    private val micViewModel by lazy {
        getViewModel(MicAnimationViewModel::class.java)
    }

    /**
     * Fragment-scoped and bound to the room repository on first access, so the first access must
     * come after initData has set roomViewModel.
     */
    val onLineViewMode: OnlineViewModel by lazy {
        ViewModelProvider(this).get(OnlineViewModel::class.java).also {
            it.initRepository(roomViewModel.respository)
        }
    }

    /**
     * Same lazy binding as onLineViewMode; it is only touched by the unlock confirm in the owner
     * menu.
     */
    val lockViewModel: LockRoomViewModel by lazy {
        ViewModelProvider(this).get(LockRoomViewModel::class.java).also {
            it.initRepository(roomViewModel.respository)
        }
    }

    /**
     * Index 0 is the owner seat layout and index 1 the host seat layout, both filled in initView;
     * a null entry makes updateView, showMicAnimation and the position getters do nothing or
     * return [0,0].
     */
    var seatViews = arrayOfNulls<ViewGroup?>(2)

    /**
     * Both view models are taken from the activity, so other fragments of the same activity share
     * them. If activity is null, neither lateinit is set and the next line throws.
     */
    override fun initData() {
        activity?.run {
            roomViewModel = ViewModelProvider(this).get(RoomViewModel::class.java)
            seatViewModel = ViewModelProvider(this).get(SeatViewModel::class.java)
        }

        roomViewModel.getRoomAttentionStatus()

        // The first read of onLineViewMode binds it to the room repository, then the first
        // top-three fetch is requested; the later result arrives through onLineThreeUsersLiveData.
        onLineViewMode.reqTopThreeUsers()
    }

    override fun initLiveData() {
        LogUtil.d("viewmodel", "TopFragment->roomViewModel:${roomViewModel}")
        // Refreshes the online count, the room name and the room ID whenever the room base info
        // changes; a null info shows 0 and a null name.
        roomViewModel.respository.mRoomBaseInfoLiveData.observe(this, Observer {roombaseinfo->
            requireView().findViewById<TextView>(R.id.tv_hot).text = "${roombaseinfo?.onlineCount?:0}"

            requireView().findViewById<MarqueeTextView>(R.id.tv_name).text = roombaseinfo?.name

            // A display ID is preferred over the raw ID. For example, with displayRoomId null or
            // "" and roomId 12345 the label reads "Room ID: 12345". TextUtils.isEmpty treats null
            // and "" alike.
            val displayRoomId = roombaseinfo?.displayRoomId

            if (TextUtils.isEmpty(displayRoomId)) {
                requireView().findViewById<TextView>(R.id.tv_roomid).text = "Room ID: ${roombaseinfo?.roomId}"
            } else {
                requireView().findViewById<TextView>(R.id.tv_roomid).text = "Room ID: $displayRoomId"
            }
        })

        seatViewModel.respository.run {
            // An empty owner seat sets masterUid to 0, which makes the volume observer stop the
            // owner animation.
            mHomeOwnerSeatinfo.observe(this@TopFragment, Observer {
                masterUid = it.userBase?.uid ?: 0

                updateView(seatViews[0], it)
            })

            // changeHosterStatus sets the tile's visibility first, and the tile is redrawn only
            // when it stays visible.
            mHosterSeatInfo.observe(this@TopFragment, Observer {
                hosterUid = it.userBase?.uid ?: 0

                if (changeHosterStatus(it?.userBase)) {
                    updateView(seatViews[1], it)
                }
            })

            // The owner gets the "more" icon, which opens the manager popup in the img_more click
            // handler; every other role gets the share icon.
            mRoomRoleLiveData.observe(this@TopFragment, Observer {
                when (it) {
                    RoomRole.ROOM_OWNER -> {
                        requireView().findViewById<ImageView>(R.id.img_more).setImageResource(R.drawable.fj_icon_more)
                    }
                    else -> {
                        requireView().findViewById<ImageView>(R.id.img_more).setImageResource(R.drawable.fj_icon_share)
                    }
                }

                when (it) {
                    // Host and host admin always see the host tile so they can tap it to take the
                    // seat. Other roles hide it only when the seat is empty, and an occupied tile
                    // is never hidden here.
                    RoomRole.HOST, RoomRole.HOST_ADMIN-> {
                        requireView().findViewById<View>(R.id.ly_hoster).visibility = View.VISIBLE
                    }
                    else -> {
                        if (seatViewModel.respository.mHosterSeatInfo?.value?.userBase == null) {
                            requireView().findViewById<View>(R.id.ly_hoster).visibility = View.GONE
                        }
                    }
                }

            })
        }

        micViewModel.initRegisterEventBus()
        // For each volume key, a tile whose uid is 0 is stopped, and a tile whose uid equals the
        // key is started or stopped by showMicAnimation. For example, with volumes {101:5, 202:0},
        // masterUid 101 and hosterUid 0, the owner animation starts at key 101 and the host
        // animation is stopped on every pass. A tile whose uid matches no key keeps its previous
        // state.
        micViewModel.micSoundLiveData.observe(
            this,
            Observer { micDatas: EventVoiceVolumes ->
                this@TopFragment.micDatas = micDatas.data

                val size = this@TopFragment.micDatas?.size() ?: 0
                // An empty map returns before the loop, so the animations keep whatever state the
                // previous event left.
                if (size == 0) return@Observer

                for (i in 0 until size) {
                    val key = this@TopFragment.micDatas?.keyAt(i)

                    if (masterUid == 0) {
                        showMicAnimation(seatViews[0], 0)
                    } else {
                        //房主
                        if (key != null && key == masterUid) {
                            showMicAnimation(seatViews[0], this@TopFragment.micDatas?.get(key) ?: 0)
                        }
                    }

                    if (hosterUid == 0) {
                        showMicAnimation(seatViews[1], 0)
                    } else {
                        //主持人
                        if (key != null && key == hosterUid) {
                            showMicAnimation(seatViews[1], this@TopFragment.micDatas?.get(key) ?: 0)
                        }
                    }
                }
            })

        //表情
        seatViewModel.getSeatMicFaceLiveData().observe(this, Observer {
            // Emotions are sent to a tile only when the sender's uid still matches that seat's
            // occupant, so an emotion from someone who has already left the seat is ignored.
            if (it.fromSeatId == RoomSeatId.ROOM_OWNER_SEAT) {
                if (masterUid == it.fromUid) {
                    showMicFace(
                        it,
                        activity,
                        requireView().findViewById<View>(R.id.ly_master)?.findViewById<LottieAnimationView>(
                            R.id.lottie_face
                        )
                    )
                }
            } else if (it.fromSeatId == RoomSeatId.HOST_SEAT) {
                if (hosterUid == it.fromUid) {
                    showMicFace(
                        it,
                        activity,
                        requireView().findViewById<View>(R.id.ly_hoster)?.findViewById<LottieAnimationView>(
                            R.id.lottie_face
                        )
                    )
                }
            }
        })

        //房间是否关注
        roomViewModel.attentionStatus.observe(this, Observer {
            // The follow button is hidden once the room is followed and shown otherwise.
            if (it) {
                requireView().findViewById<ImageView>(R.id.follow_or_join_room)?.visibility =
                    View.GONE
            } else {
                requireView().findViewById<ImageView>(R.id.follow_or_join_room)?.visibility =
                    View.VISIBLE
            }

            //房主不显示关注按钮
            if (seatViewModel.myRole == RoomRole.ROOM_OWNER) {
                // This runs after the branch above so that, for the room owner, it overrides the
                // result and the button always stays hidden.
                requireView().findViewById<ImageView>(R.id.follow_or_join_room)?.visibility =
                    View.GONE
            }
        })

        //房间顶部前三
        onLineViewMode.onLineThreeUsersLiveData.observe(this, Observer {
            // All three avatars are hidden first so that a shorter list leaves no stale avatar.
            // count is min(size, 3); for example, size 2 shows slots 0 and 1 and leaves slot 2
            // hidden. The else branch of the when cannot be reached because index only runs from 0
            // to 2.
            hideTopThree()

            (0..2).forEach { index ->
                val count = if (it.size < 3) {
                    it.size
                } else {
                    3
                }
                if (index >= count) return@forEach

                val imageView = when (index) {
                    0 -> requireView().findViewById<RoundedImageView>(R.id.iv_voice_room_rank_user1)
                    1 -> requireView().findViewById<RoundedImageView>(R.id.iv_voice_room_rank_user2)
                    2 -> requireView().findViewById<RoundedImageView>(R.id.iv_voice_room_rank_user3)
                    else -> requireView().findViewById<RoundedImageView>(R.id.iv_voice_room_rank_user1)
                }

                imageView.visibility = View.VISIBLE

                GlideUtil.show(
                    it[index].userBase?.avatarUrl,
                    imageView,
                    R.drawable.default_img
                )

            }
        })

        //房间在线用户变更, Sync
        roomViewModel.usersOnLineListLiveData.observe(this, Observer {

            // Same top-three refresh as above, but driven by the online-list sync, and it also
            // writes the online count. tv_hot is also written by the base-info observer, so the
            // last emission wins.
            hideTopThree()

            (0..2).forEach { index ->
                val count = if (it.roomUserList.size < 3) {
                    it.roomUserList.size
                } else {
                    3
                }
                if (index >= count) return@forEach

                val imageView = when (index) {
                    0 -> requireView().findViewById<RoundedImageView>(R.id.iv_voice_room_rank_user1)
                    1 -> requireView().findViewById<RoundedImageView>(R.id.iv_voice_room_rank_user2)
                    2 -> requireView().findViewById<RoundedImageView>(R.id.iv_voice_room_rank_user3)
                    else -> requireView().findViewById<RoundedImageView>(R.id.iv_voice_room_rank_user1)
                }

                imageView.visibility = View.VISIBLE

                GlideUtil.show(
                    it.roomUserList[index].userBase?.avatarUrl,
                    imageView,
                    R.drawable.default_img
                )

            }
            requireView().findViewById<TextView>(R.id.tv_hot).text = "${it?.roomUserCount ?: 0}"
        })
    }

    /**
     * Plays an emotion from the owner or host seat on that seat's Lottie view. A null view returns
     * at once. The frame_animation tag marks the view as busy, and this method only ever sets it
     * to true and never clears it.
     */
    fun showMicFace(
        seatMicFace: MQTTRoomSeatEmotionSync,
        activity: Activity?,
        lottieFace: LottieAnimationView?
    ) {
        if (lottieFace == null) return

        // A face that arrives while the tag is true is dropped, not queued.
        val animFlag = lottieFace.getTag(R.id.frame_animation)
        if (animFlag != null && animFlag is Boolean && animFlag) {
            //正在显示
            return
        }

        // The work is posted on the fragment's handler, so onDestroy removes it if it has not run
        // yet.
        handler.post(Runnable {
            // The expression type loads a Lottie asset chosen by emotionId.
            if (seatMicFace.seatEmotionType == RoomSeatEmotionType.EMOTION_TYPE_EXPRESION) {
                lottieFace?.visibility = View.VISIBLE
                lottieFace?.setTag(R.id.frame_animation, true)
                RoomFaceUtil.showAssetsLottieFile(
                    lottieFace,
                    seatMicFace.emotionId,
                    activity
                )

            } else if (seatMicFace.seatEmotionType == RoomSeatEmotionType.EMOTION_TYPE_TOOLS) {
                // The tools type dispatches on emotionId. Dice, finger and the FACE_TYPE_MAI case
                // receive toolResult, and the others play a fixed animation. An emotionId that
                // matches no branch still leaves the view visible with its busy tag set.
                lottieFace?.visibility = View.VISIBLE
                lottieFace?.setTag(R.id.frame_animation, true)
                when (seatMicFace.emotionId) {
                    RoomFaceUtil.FACE_TYPE_SHAIZI -> {
                        RoomFaceUtil.showShaizi(
                            lottieFace,
                            activity, seatMicFace.toolResult
                        )
                    }
                    RoomFaceUtil.FACE_TYPE_FINGER -> {
                        RoomFaceUtil.showFinger(
                            lottieFace,
                            activity, seatMicFace.toolResult
                        )
                    }
                    RoomFaceUtil.FACE_TYPE_MAI -> {
                        RoomFaceUtil.showMai(
                            lottieFace,
                            activity, seatMicFace.toolResult
                        )
                    }

                    RoomFaceUtil.FACE_TYPE_LIGHT -> {
                        RoomFaceUtil.showLight(
                            lottieFace,
                            activity
                        )
                    }

                    RoomFaceUtil.FACE_TYPE_GIFT -> {
                        RoomFaceUtil.showGift(
                            lottieFace,
                            activity
                        )
                    }

                    RoomFaceUtil.FACE_TYPE_ATTENTION -> {
                        RoomFaceUtil.showAttention(
                            lottieFace,
                            activity
                        )
                    }
                    RoomFaceUtil.FACE_TYPE_GOUDA -> {
                        RoomFaceUtil.showGouDa(
                            lottieFace,
                            activity
                        )
                    }
                    RoomFaceUtil.FACE_TYPE_HANDUP -> {
                        RoomFaceUtil.showHandUp(
                            lottieFace,
                            activity
                        )
                    }
                }
            } else if (seatMicFace.seatEmotionType == RoomSeatEmotionType.EMOTION_TYPE_AUDIO) {
                // The audio type plays a sound and animates the first anim_path found under the
                // fragment root, not necessarily the sender's seat. It sets no busy tag and does
                // not touch lottieFace.
                RoomFaceUtil.playVoice(activity, seatMicFace.emotionId)
                requireView().findViewById<CirclePathView>(R.id.anim_path)?.startAnimation()

                // The animation is stopped after 2000 ms. The guards are needed because
                // requireView throws once the fragment has lost its context or view, or while the
                // activity is finishing.
                handler?.postDelayed({
                    if (context == null) {
                        return@postDelayed;
                    }
                    if (activity != null && activity.isFinishing) {
                        return@postDelayed
                    }

                    if (view == null) return@postDelayed

                    requireView().findViewById<CirclePathView>(R.id.anim_path)?.stopAnimation()
                }, 2000)
            }
        })
    }

    /**
     * Any sound of 1 or more starts the seat's ring animation, and 0 or less stops it. For
     * example, a volume of 0 stops it and a volume of 3 starts it. A null seat view is ignored.
     */
    private fun showMicAnimation(view: ViewGroup?, sound: Int) {
        if (view == null) return

        view.let {
            val isonMic = sound >= 1

            val animView = ViewHolderOptimiz.get<CirclePathView>(
                it,
                R.id.anim_path
            )
            if (isonMic) {
                animView?.startAnimation()
            } else {
                animView?.stopAnimation()
            }
        }
    }

    /**
     * Applies the host tile's visibility and returns whether it is visible. For host and host
     * admin it is always true. Otherwise it is true only when hoster is non-null, and a null
     * hoster returns false with the tile gone.
     */
    private fun changeHosterStatus(hoster: UserBase?): Boolean {
        return if (seatViewModel.myRole == RoomRole.HOST || seatViewModel.myRole == RoomRole.HOST_ADMIN) {
            requireView().findViewById<View>(R.id.ly_hoster).visibility = View.VISIBLE

            true
        } else {
            if (hoster == null) {
                requireView().findViewById<View>(R.id.ly_hoster).visibility = View.GONE

                false
            } else {
                requireView().findViewById<View>(R.id.ly_hoster).visibility = View.VISIBLE

                true
            }
        }
    }

    /**
     * Redraws a seat tile: the mic state first, then the head and pendant for the occupant. The
     * identity badge shows only when the seat has a user. A null seatInfo or seatView does
     * nothing.
     */
    private fun updateView(
        seatView: ViewGroup?,
        seatInfo: RoomSeatInfo?
    ) {
        seatInfo?.let {
            if (seatView == null) return@let
            val headImageView = seatView.findViewById<ImageView>(R.id.img_head)
            val headRimImageView = seatView.findViewById<LottieAnimationView>(R.id.lottie_rim)

            HeadPendantUtil.showMic(headImageView, headRimImageView, it)

            HeadPendantUtil.show(headImageView, headRimImageView, it.userBase)

            if (it.userBase == null) {
                ViewHolderOptimiz.get<ImageView>(
                    seatView,
                    R.id.img_iden
                )?.visibility = View.GONE
            } else {
                ViewHolderOptimiz.get<ImageView>(
                    seatView,
                    R.id.img_iden
                )?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * seatViews are filled from the layout here. The owner and host seats get different identity
     * badge drawables, while both reuse the img_iden id.
     */
    override fun initView(rootView: View) {
        seatViews[0] = requireView().findViewById<View>(R.id.ly_master) as? ViewGroup
        seatViews[1] = requireView().findViewById<View>(R.id.ly_hoster) as? ViewGroup

        ViewHolderOptimiz.get<ImageView>(
            seatViews[0],
            R.id.img_iden
        )?.setImageResource(R.drawable.fjcg_icon_mwbs_fz)
        ViewHolderOptimiz.get<ImageView>(
            seatViews[1],
            R.id.img_iden
        )?.setImageResource(R.drawable.fjcg_icon_mwbs_zcmw)

        // Opens the user card for the current owner uid, even when it is still 0.
        requireView().findViewById<View>(R.id.ly_master).setOnClickListener(object: NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View?) {
                DialogUserCard.showDialog(childFragmentManager, masterUid, roomViewModel.roomId)
            }

        })

        // An occupied host seat opens the occupant's card. An empty seat lets host and host admin
        // request to take it with their own uid (0 if no user is loaded), behind a progress
        // dialog. For other roles the tap does nothing.
        requireView().findViewById<View>(R.id.ly_hoster).setOnClickListener(object :NoDoubleClickListener(){
            override fun onNoDoubleClick(v: View) {
                if (hosterUid != 0) {
                    DialogUserCard.showDialog(childFragmentManager, hosterUid, roomViewModel.roomId)
                } else {
                    val myRole = seatViewModel.respository.roomRole

                    if (myRole == RoomRole.HOST || myRole == RoomRole.HOST_ADMIN) {
                        DialogProgressUtil.showProgressDialog(context)

                        seatViewModel.operateSeatUporDown(
                            UserManager.getInstance().userBase?.uid ?: 0,
                            RoomSeatId.HOST_SEAT, myRole, seatViewModel.operateType_up
                        )
                    }
                }
            }

        })

        // Opens the exit confirmation for this room.
        requireView().findViewById<ImageView>(R.id.img_quite).setOnClickListener {
            DialogVoiceRoomExit.showDialog(fragmentManager, roomViewModel.roomId)
        }

        // The room info area opens the owner's profile, using masterUid as last seen by the seat
        // observer.
        requireView().findViewById<ConstraintLayout>(R.id.ly_room_msg).setOnClickListener {
            DialogProfile.show(fragmentManager, masterUid)
        }

        // The capture is posted so that it runs after layout, when the decor view has a size;
        // until then mBitmap stays null.
        requireView().findViewById<ImageView>(R.id.img_more).post {
            mBitmap = ScreenshotUtil.getAlphaShotColor(activity?.window?.decorView)
        }

        // The owner gets a popup with share and lock entries; every other role goes straight to
        // the share dialog.
        requireView().findViewById<ImageView>(R.id.img_more).setOnClickListener {
            if (seatViewModel.respository.roomRole == RoomRole.ROOM_OWNER) {
                val contentView: View =
                    LayoutInflater.from(requireContext())
                        .inflate(R.layout.popup_room_manager, null)

                // The offsets are converted from dp so the popup sits the same on any screen
                // density.
                val xOff = DisPlayUtil.dp2px(10)
                val yOff = DisPlayUtil.dp2px(25)

                // The popup is shown below img_more at 160x94 dp, shifted left by xOff.
                val popupWindow: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(requireContext())
                    .setView(contentView)
                    .create()
                    .showCenterHorizonDown(
                        requireView().findViewById<ImageView>(R.id.img_more),
                        yOff,
                        DisPlayUtil.dp2px(160),
                        DisPlayUtil.dp2px(94),
                        -xOff
                    )

                //房间锁定状态
                val isLock =
                    roomViewModel.roomBaseInfo?.isLock == Bool.TRUE

                // isLock is read when the popup opens, so the lock label and the lock action both
                // reflect the state at that moment, not at the time of the click.
                contentView.findViewById<TextView>(R.id.tv_share)?.let {
                    it.setOnClickListener {
                        ShareSelectDialog.showDialog(
                            this, "room", roomViewModel.roomId.toString(),
                            facebookShareCallbackManager
                        )
                        popupWindow.dissmiss()
                    }
                    it.setCompoundDrawablesRelative(img_share, null, null, null)
                }
                // An unlocked room shows the lock label and opens DialogPassword with argument 2.
                // A locked room asks for confirmation before unlocking.
                contentView.findViewById<TextView>(R.id.tv_lock)?.let {
                    it.text = if (!isLock) {
                        StringUtil.getString(R.string.str_rooms_in_lock)
                    } else {
                        StringUtil.getString(R.string.str_rooms_in_unlock)
                    }

                    it.setOnClickListener {
                        //锁定
                        if (!isLock) {
                            DialogPassword.show(
                                childFragmentManager,
                                2
                            )
                        } else {
                            DialogUtil.confirmDialog(
                                activity!!,
                                getString(R.string.str_rooms_confirm_to_cancel_lock_room),
                                object : IDialogConfirmClick {
                                    override fun clickConfirm() {
                                        DialogProgressUtil.showProgressDialog(context)

                                        // After the unlock, the lock repository's room info is
                                        // copied into the room repository, so observers of
                                        // mRoomBaseInfoLiveData and roomBaseInfo see the new
                                        // state.
                                        lockViewModel.reqUnlock {
                                            roomViewModel.respository.updateRoomBaseInfo(lockViewModel.respository.getRoomBaseInfo())
                                        }
                                    }

                                })
                        }
                        // The popup closes on every tap, whichever branch ran.
                        popupWindow.dissmiss()
                    }
                    it.setCompoundDrawablesRelative(img_lock, null, null, null)
                }

                // Puts the earlier screenshot behind the popup content; this is empty if the
                // capture has not run yet.
                contentView.findViewById<RoundedImageView>(R.id.img_bg)?.let {
                    it.setImageBitmap(mBitmap)
                }
            } else {
                //分享
                ShareSelectDialog.showDialog(
                    this, "room", roomViewModel.roomId.toString(),
                    facebookShareCallbackManager
                )
            }
        }

        /**
         * 在线用户
         */
        requireView().findViewById<LinearLayout>(R.id.fl_voice_room_rank_user).setOnClickListener {
            // Tapping the top-three row opens the full online list.
            DialogOnline.showDialog(childFragmentManager)
        }

        requireView().findViewById<ImageView>(R.id.follow_or_join_room)?.let {
            //关注房间
            it.setOnClickListener {
                // The progress dialog is shown before the follow request; the attentionStatus
                // observer hides the button once the result arrives.
                DialogProgressUtil.showProgressDialog(context)
                roomViewModel.setRoomAttention()
            }
        }

        /**
         * 房间公告
         */
        requireView().findViewById<LinearLayout>(R.id.text_desc).setOnClickListener {
            // The announcement popup is anchored below the text_desc row with the same 25 dp
            // vertical offset as the owner menu.
            val contentView: View =
                LayoutInflater.from(requireContext())
                    .inflate(R.layout.popup_room_desc_manager, null)

            val xOff = DisPlayUtil.dp2px(10)
            val yOff = DisPlayUtil.dp2px(25)

            val popupWindow: CustomPopWindow = CustomPopWindow.PopupWindowBuilder(requireContext())
                .setView(contentView)
                .create()
                .showCenterHorizonDown(
                    requireView().findViewById<LinearLayout>(R.id.text_desc),
                    yOff
                )
            // A null or empty describe shows the "no announcement" string in its place.
            contentView.findViewById<TextView>(R.id.tv_desc)?.let {
                it.text =
                    if (roomViewModel?.roomBaseInfo?.describe?.isNullOrEmpty() == false) {
                        roomViewModel.roomBaseInfo?.describe
                    } else {
                        StringUtil.getString(R.string.str_rooms_in_no_announcement)
                    }
            }

            // Only the room owner sees the edit button.
            if (roomViewModel.roomRole == RoomRole.ROOM_OWNER) {
                contentView.findViewById<ImageView>(R.id.img_edit)?.let {
                    it.visibility = View.VISIBLE
                }
            } else {
                contentView.findViewById<ImageView>(R.id.img_edit)?.let {
                    it.visibility = View.GONE
                }
            }

            contentView.findViewById<ImageView>(R.id.img_edit)?.let { v ->
                v.setOnClickListener {
                    // The room info is serialized to protobuf bytes and passed to the edit screen
                    // through an ARouter bundle. With no room info, the click does nothing and the
                    // popup stays open.
                    roomViewModel?.roomBaseInfo?.toBytes()?.let { roomInfo ->
                        val bundle = Bundle()
                        bundle.putByteArray("KEY_EDIT_ROOM_INFO", roomInfo)
                        ARouter.getInstance().build("/voiceroom/room_edit_activity").with(bundle)
                            .navigation(context)

                        popupWindow.dissmiss()
                    }
                }
            }

            contentView.findViewById<RoundedImageView>(R.id.img_bg)?.let {
                it.setImageBitmap(mBitmap)
            }

        }
    }

    override fun setContentLayoutId(): Int {
        return R.layout.voiceroom_top_fragment
    }


    /**
     * Returns the centre of the top-three row in screen pixels. For example, a location of (100,
     * 200) with width 80 and height 40 gives (140, 220). It returns [0, 0] when the row is not
     * found.
     */
    fun getToDefaultPosition(): IntArray? {
        if (requireView().findViewById<LinearLayout>(R.id.fl_voice_room_rank_user) == null) return IntArray(
            2
        )
        val location = IntArray(2)
        requireView().findViewById<LinearLayout>(R.id.fl_voice_room_rank_user)
            .getLocationOnScreen(location)

        location[0] += requireView().findViewById<LinearLayout>(R.id.fl_voice_room_rank_user).width / 2
        location[1] += requireView().findViewById<LinearLayout>(R.id.fl_voice_room_rank_user).height / 2

        return location
    }

    //房主位置
    fun getHomeOwnerPosition(): IntArray? {
        // Returns the centre of the owner seat on screen, computed the same way, or [0, 0] before
        // initView has filled seatViews[0].
        if (seatViews[0] == null) return IntArray(
            2
        )
        val location = IntArray(2)
        seatViews[0]?.getLocationOnScreen(location)

        location[0] += seatViews[0]?.width!! / 2
        location[1] += seatViews[0]?.height!! / 2

        return location
    }

    //主持人位置
    fun getHosterPosition(): IntArray? {
        // Returns the centre of the host seat on screen, or [0, 0] when seatViews[1] is null.
        if (seatViews[1] == null) return IntArray(
            2
        )
        val location = IntArray(2)
        seatViews[1]?.getLocationOnScreen(location)

        location[0] += seatViews[1]?.width!! / 2
        location[1] += seatViews[1]?.height!! / 2

        return location
    }

    /**
     * Carries the face posts and the delayed animation stop from showMicFace; it is emptied in
     * onDestroy.
     */
    private val handler = Handler()

    /**
     * Passed to ShareSelectDialog and fed from onActivityResult, so share results reach the same
     * manager that started the share.
     */
    internal val facebookShareCallbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    /**
     * 24 dp icon size. setCompoundDrawablesRelative draws drawables using their existing bounds,
     * so both menu icons get bound assigned before use.
     */
    val initSize = DisPlayUtil.dp2px(24)

    /**
     * One Rect is shared by both icon drawables.
     */
    val bound = Rect(0, 0, initSize, initSize)

    val img_share: Drawable by lazy {
        resources.getDrawable(R.drawable.fj_icon_share).apply {
            setBounds(bound)
        }
    }

    val img_lock: Drawable by lazy {
        resources.getDrawable(R.drawable.fj_icon_lock).apply {
            setBounds(bound)
        }
    }

    /**
     * Forwards every result to the Facebook callback manager after the default handling, so share
     * callbacks complete.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //facebook
        facebookShareCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /** Hides the three top-user avatars, so a shorter list leaves none from an earlier update. */
    private fun hideTopThree() {
        requireView().findViewById<RoundedImageView>(R.id.iv_voice_room_rank_user1).visibility =
            View.GONE
        requireView().findViewById<RoundedImageView>(R.id.iv_voice_room_rank_user2).visibility =
            View.GONE
        requireView().findViewById<RoundedImageView>(R.id.iv_voice_room_rank_user3).visibility =
            View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes pending face posts and the 2000 ms animation stop so that none of them runs on a
        // destroyed fragment.
        handler?.removeCallbacksAndMessages(null)

        // Frees the screenshot used as the popup background.
        ScreenshotUtil.recyclerBitmap(mBitmap)
    }
}
