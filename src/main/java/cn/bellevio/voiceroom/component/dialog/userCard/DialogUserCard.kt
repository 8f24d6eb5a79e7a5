/*
 * Shows a voice-room user's profile card as a dialog and turns its buttons into seat, invite,
 * kick, follow, gift, profile and report actions. The companion showDialog sets userUid, roomid
 * and callback before adding the fragment, and initView and initLiveData read them. initLiveData
 * waits 200 ms, loads the RoomUser through the activity-scoped SeatViewModel, and then fills the
 * name, role icon, details, follow state and operation list. The button handlers read state that
 * this load writes (seatid, roomRole, imgHead, attentionStatus, mBlackStatus). Before the load
 * finishes, those fields still hold their defaults.
 */
package cn.bellevio.voiceroom.component.dialog.userCard

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RoomUser
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.bibi.proto.UserBlackStatus
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.component.image.newVersion.GlideUtil
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.UserUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.dialog.blackreport.BlackAndReportDialog
import cn.bellevio.voiceroom.component.dialog.gift.DialogGifts
import cn.bellevio.voiceroom.component.dialog.idenset.DialogIdenChange
import cn.bellevio.voiceroom.component.dialog.invite.InviteViewModel
import cn.bellevio.voiceroom.constant.SeatOperateEnum
import cn.bellevio.voiceroom.utils.HeadPendantUtil
import cn.bellevio.voiceroom.utils.JudgeRoleControlUtil
import cn.bellevio.voiceroom.utils.SeatOperateUtil
import cn.bellevio.voiceroom.viewModel.SeatViewModel

import com.alibaba.android.arouter.launcher.ARouter

import kotlinx.android.synthetic.main.dialog_user_card.*

class DialogUserCard : BaseDialogFragment() {
    // Zero means there is no user to show: both showDialog and initView refuse or dismiss on it.
    var userUid: Int = 0
    var roomid: Int = 0
    var callback: (() -> Unit)? = null
    var isMyself = false
    private var isManage = false
    private var isOnMic = false
    var roomRole: RoomRole = RoomRole.UNKNOWN
    var seatid: RoomSeatId = RoomSeatId.UNKNOWN
    // Stays empty until the room user loads, so a gift opened before then is sent with an empty
    // avatar.
    var imgHead = ""//头像
    var attentionStatus = false
    // Filled from the loaded user relation and handed to BlackAndReportDialog when the room owner
    // taps report.
    var mBlackStatus: UserBlackStatus = UserBlackStatus.USER_BLACK_UNKNOWN
    private lateinit var inviteViewModel: InviteViewModel
    override fun getInflateView(): Int {
        return R.layout.dialog_user_card
    }


    override fun initView(view: View) {
        // Dismissal is only requested here; the rest of initView still runs and attaches its
        // listeners.
        if (userUid == 0) {
            dismissAllowingStateLoss()
        }
        // Shows a progress dialog and dispatches the chosen operation code. Every branch ends at
        // the unconditional dismiss below, so the card closes right after the request is sent,
        // whether or not the request's own callback has run yet.
        ly_operate.callaback = {
            DialogProgressUtil.showProgressDialog(context)
            val code = it
            when (code) {
                SeatOperateEnum.SEAT_OPERATE_LOCK, SeatOperateEnum.SEAT_OPERATE_OFF_USER, SeatOperateEnum.SEAT_OPERATE_ON_USER, SeatOperateEnum.SEAT_OPERATE_ON_MUSIC, SeatOperateEnum.SEAT_OPERATE_OFF_MUSIC -> {
                    // Lock, on/off user and on/off music all go through one generic seat call with
                    // the seat id read from the loaded user.
                    seatViewModel.operateSeat(code, seatid) {//操作完成后 关闭弹窗
                        dismissAllowingStateLoss()
                    }
                }
                SeatOperateEnum.SEAT_UP -> {//邀请

                    // Only a successful invite dismisses here; the progress dialog is hidden in
                    // either case.
                    inviteViewModel.reqMicInvite(userUid, seatid) { succ ->
                        if (succ) {
                            dismissAllowingStateLoss()
                        }
                        DialogProgressUtil.dismissDialog()
                    }

                }
                SeatOperateEnum.SEAT_DOWN -> {//踢用户下麦
                    seatViewModel.operateSeatUporDown(
                            userUid,
                            seatid,
                            roomRole,
                            seatViewModel.operateType_down
                    )
                }
                // The caller's callback runs from the kick result, which lets the opener react
                // after the user has been removed.
                SeatOperateEnum.ROOM_OUT -> {//踢出房间
                    seatViewModel.kickUser(userUid) {
                        callback?.invoke()
                    }
                }
            }
            dismissAllowingStateLoss()

        }
        ly_gift.setOnClickListener {
            dismissAllowingStateLoss()
            // A user sitting on a real seat is gifted by seat; anyone outside a seat, or with an
            // unknown seat, is gifted by uid and avatar instead.
            if (seatid != RoomSeatId.OUTSIDE_SEAT && seatid != RoomSeatId.UNKNOWN) {
                DialogGifts.show(fragmentManager, seatid)
            } else {
                DialogGifts.show(fragmentManager, DialogGifts.GiftUser(userUid, imgHead))
            }

        }
        ly_follow.setOnClickListener {
            // Sends 2 when the user is already followed and 1 otherwise. The local flag flips only
            // inside the request callback, so the button changes after the server replies. For
            // example, attentionStatus = true sends 2, and the callback sets it to false and
            // redraws the button as unfollowed.
            val attenType = if (attentionStatus) 2 else 1
            DialogProgressUtil.showProgressDialog(context)
            seatViewModel.reqAttentionUser(userUid, attenType) {
                attentionStatus = !attentionStatus
                changeAttenBtnStatus()
            }
        }
        img_head.setOnClickListener {
            ARouter.getInstance().build("/mine/homepage_activity").withInt(
                    "key_type_enter_home_activity",
                    this.userUid//uid
            ).navigation(context)
            dismissAllowingStateLoss()
        }
        // The room owner gets the combined black/report dialog; everyone else is routed to the
        // common report screen with the target uid.
        img_report.setOnClickListener {
            //举报
            if (seatViewModel.respository.roomRole.value == RoomRole.ROOM_OWNER.value) {
                //如果是房主
                BlackAndReportDialog.showDialog(fragmentManager, userUid, mBlackStatus)
            } else {
                val bundle = Bundle()
                bundle.putInt("key_report_to_uid", userUid)
                ARouter.getInstance().build("/common/activity_report").with(bundle)
                        .navigation(context)
            }

            dismissAllowingStateLoss()
        }
    }

    override fun initLiveData() {
        // InviteViewModel is scoped to this dialog but shares the SeatViewModel repository, so
        // invites act on the same room state.
        inviteViewModel = ViewModelProvider(this).get(InviteViewModel::class.java)
        inviteViewModel.initRepository(seatViewModel.respository)
        // Runs 200 ms later. The view == null check inside the result drops the reply if the
        // dialog's view no longer exists by then.
        postHandler.postDelayed({
            DialogProgressUtil.showProgressDialog(context)
            // The first lambda closes the card; the second receives the RoomUser and drives every
            // field and view below.
            seatViewModel.reqRoomUser(userUid, roomid, {
                dismissAllowingStateLoss()
            }) { roomUser ->
                if (view == null) return@reqRoomUser
                seatid = roomUser.roomSeatInfo?.seatId ?: RoomSeatId.UNKNOWN
                roomRole = roomUser.roleType
                val userBase = roomUser.userBase
                imgHead = userBase?.avatarUrl ?: ""
                HeadPendantUtil.show(img_head, img_pendant, userBase)
                tv_name.text = userBase?.nick
                //房间身份
                JudgeRoleControlUtil.getRoomRoleRes(roomUser.roleType).let {
                    // A resource id of 0 means this role has no badge, so the name is left without
                    // an icon.
                    if (it != 0) {
                        val drawable = resources.getDrawable(it)
                        // setCompoundDrawablesRelative draws with the drawable's own bounds, so
                        // the icon must be sized here (20dp square) or it would not appear.
                        drawable.setBounds(
                                Rect(
                                        0,
                                        0,
                                        DisPlayUtil.dp2px(20),
                                        DisPlayUtil.dp2px(20),
                                )

                        )
                        tv_name.setCompoundDrawablesRelative(drawable, null, null, null)
                    }

                }
                //身份设置按钮展示
                if (seatViewModel.respository.roomRole == RoomRole.ROOM_OWNER && !UserManager.getInstance()
                                .isMyself(userUid)
                ) {
                    img_setting.visibility = View.VISIBLE
                } else {
                    img_setting.visibility = View.GONE
                }
                //关注按钮展示
                attentionStatus = roomUser.isAttention == Bool.TRUE
                mBlackStatus = roomUser.userRelation?.userBlackStatus ?: UserBlackStatus.USER_BLACK_UNKNOWN
                // The follow button is hidden on the viewer's own card and otherwise redrawn from
                // the loaded attention state.
                if (UserManager.getInstance().isMyself(userBase?.uid)) {
                    ly_follow.visibility = View.GONE
                } else {
                    ly_follow.visibility = View.VISIBLE
                    changeAttenBtnStatus()
                }
                //礼物展示
                ly_gift.visibility = View.VISIBLE
                //详情
                initDetail(ly_detail, userBase)
                // Must be set before createData, which passes isMyself to SeatOperateUtil to
                // choose the operations.
                this.isMyself = UserManager.getInstance().isMyself(roomUser.userBase?.uid)
                val data = createData(roomUser)
                // An empty operation list hides the whole operate panel instead of showing an
                // empty one.
                if (data.isEmpty()) {
                    ly_operate.visibility = View.GONE
                } else {
                    ly_operate.visibility = View.VISIBLE
                    ly_operate.updateData(data)
                }
                if (isMyself) {
                    img_report.visibility = View.INVISIBLE
                } else {
                    img_report.visibility = View.VISIBLE

                }
            }
        }, 200)


        // Attached right away, but the button only becomes visible after the load, and only when
        // the viewer owns the room and the card is not their own.
        img_setting.setOnClickListener {
            dismissAllowingStateLoss()
            DialogIdenChange.show(fragmentManager, userUid, roomRole)
        }
    }

    // Picks the background, icon and label together from attentionStatus so the three never
    // disagree.
    private fun changeAttenBtnStatus() {
        val rootRes: Int
        val iconRes: Int
        val text: String
        if (attentionStatus) {
            rootRes = R.drawable.fjcg_btn_zlk_ygz
            iconRes = R.drawable.fjcg_icon_zlk_gz
            text = StringUtil.getString(R.string.str_rooms_followed)
        } else {
            rootRes = R.drawable.fjcg_btn_zlk_wgz
            iconRes = R.drawable.fjcg_icon_zlk_wgz
            text = StringUtil.getString(R.string.str_rooms_in_user_profile_follow)
        }
        ly_follow.setBackgroundResource(rootRes)
        img_follow.setImageResource(iconRes)
        tv_follow.text = text
    }

    // With a null user the detail area is hidden and none of the lookups below run.
    private fun initDetail(detailView: ViewGroup, user: UserBase?) {
        if (user == null) {
            detailView.visibility = View.GONE
            return
        }
        val userDisplayId: TextView = detailView.findViewById(R.id.tv_uid)
        val cl_dialogUserCard_displayId: ConstraintLayout =
                detailView.findViewById(R.id.dialog_user_card_display_uid_cl)
        val tv_dialogUserCard_displayId: TextView =
                detailView.findViewById(R.id.dialog_user_card_display_uid_tv)
        val displayId = user.displayUid
        // Without a display uid the numeric uid is shown, e.g. uid 1024 gives "ID:1024". Otherwise
        // the separate display-id container replaces it.
        if (TextUtils.isEmpty(displayId)) {
            //没有 displayUid 时展示 uid
            cl_dialogUserCard_displayId.visibility = View.GONE
            userDisplayId.visibility = View.VISIBLE
            userDisplayId.text = "ID:${user.uid}"
        } else {
            //展示 displayUid
            userDisplayId.visibility = View.GONE
            cl_dialogUserCard_displayId.visibility = View.VISIBLE
            tv_dialogUserCard_displayId.text = displayId

        }

        //age and sex
        val userAge: TextView? = detailView.findViewById(R.id.tv_age)
        // The age and level views are looked up as nullable, so a layout without them is skipped
        // rather than failing.
        userAge?.let {
            it.text = user.age.toString()
            it.setBackgroundResource((UserUtil.getSexDrawable(user.sex)))
        }
        //country
        detailView.findViewById<TextView>(R.id.tv_location).text = user.country
        val userLevel: ImageView? = detailView.findViewById(R.id.img_level)
        userLevel?.let {
            GlideUtil.show(UserUtil.getLevel(user.level)?.levelIconUrl, it, R.drawable.default_img)
        }
    }


    override fun onStart() {
        super.onStart()
        // Set in onStart, after the dialog window exists: full width, height fitted to the
        // content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    // The room owner's card, or a null user, yields no operations. For anyone else the list
    // depends on the seat info, on whether the card is the viewer's own, and on whether the
    // viewer's role can manage the room.
    private fun createData(roomUser: RoomUser?): List<SeatOperateUtil.CardItemData> {
        return if (roomUser != null && roomUser.roleType != RoomRole.ROOM_OWNER) {
            val roomSeatInfo = roomUser.roomSeatInfo
            isManage = JudgeRoleControlUtil.canContrl(
                    seatViewModel.respository.roomRole
            )
            // Being on the mic is inferred only from the presence of seat info.
            isOnMic = roomSeatInfo != null
            SeatOperateUtil.defineSeatOperateCode(roomSeatInfo, isMyself, isManage)
        } else
            emptyList()


    }

    // Lazily shared with the hosting activity, so seat and role state match the room screen. The
    // `activity!!` throws if it is first used while the dialog is detached.
    val seatViewModel: SeatViewModel by lazy {
        ViewModelProvider(activity!!).get(
                SeatViewModel::class.java
        )
    }

    companion object {
        @JvmStatic
        fun showDialog(fragmentManager: FragmentManager?, userUid: Int, roomid: Int, callback: (() -> Unit)? = null) {

            // A missing manager or a zero uid silently shows nothing.
            if (fragmentManager == null) {
                return
            }
            if (userUid == 0) {
                return
            }
            val dialog = DialogUserCard().apply {
                this.userUid = userUid
                this.roomid = roomid
                this.callback = callback
            }

            // Added with an empty tag and a state-loss-tolerant commit, so showing the card after
            // the host has saved its state does not throw.
            fragmentManager.beginTransaction().add(dialog, "").commitAllowingStateLoss()
        }
    }
}
