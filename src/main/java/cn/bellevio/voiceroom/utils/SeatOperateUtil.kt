/*
 * Maps a voice-room seat's RoomSeatInfo flags onto operation controls. Each of the three define
 * methods reads one flag, then sets a TextView's text, a 32dp start icon and a tag. The tag holds
 * the operation code that reverses the current state, so a click handler can read it to know what
 * to request. defineSeatOperateCode builds the ordered list of CardItemData for the seat card,
 * using getUserMIcData, getSeatLock and getMusic. The only shared value is initSize, and nothing
 * else is kept between calls.
 */
package cn.bellevio.voiceroom.utils

import android.graphics.Rect
import android.widget.TextView

import cn.bellevio.base.BaseApplication
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RoomSeatInfo
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.ImageUtils
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.constant.SeatOperateEnum

object SeatOperateUtil {

    /**
     * Computed once, when the object is first used. Every icon set here is forced to a square of
     * this size, whatever the drawable's own size.
     */
    val initSize = DisPlayUtil.dp2px(32)

    /**
     * 麦克风功能 是否 禁麦
     * [tag] 设置tag
     * disallow 允许对麦上人禁麦   allow 允许对麦上人开麦
     */
    fun defineSeatMic(view: TextView, tag: Int, seatInfo: RoomSeatInfo) {
        // The tag gets the action a tap should perform, which is the opposite of the current
        // state. For example, a seat whose words are forbidden gets SEAT_OPERATE_ON_MIC.
        val disallow = SeatOperateEnum.SEAT_OPERATE_OFF_MIC
        val allow = SeatOperateEnum.SEAT_OPERATE_ON_MIC
        val drawableId: Int
        val context: String
        val tagValue: Int
        //true是静音
        seatInfo.isSeatForbidWords.run {
            // Only Bool.TRUE counts as muted, and any other value takes the mute branch.
            if (this == Bool.TRUE) {
                drawableId = R.drawable.fjcg_icon_mw_ky
                context = StringUtil.getString(R.string.str_rooms_in_user_profile_unmute)
                tagValue = allow
            } else {
                drawableId = R.drawable.fjcg_icon_mwsz_jy
                context = StringUtil.getString(R.string.str_rooms_in_mic_mute)
                tagValue = disallow
            }
        }
        val d = ImageUtils.calculatSize(drawableId).let {
            BaseApplication.instance.resources.getDrawable(drawableId).apply {
                // Compound drawables are drawn at their bounds, so without setBounds the icon
                // would not appear at the intended size.
                setBounds(Rect(0, 0, initSize, initSize))
            }
        }

        view.text = context
        view.setCompoundDrawablesRelative(d, null, null, null)
        // Android requires the key of a keyed tag to be an application resource id, so any other
        // value of tag throws IllegalArgumentException.
        view.setTag(tag, tagValue)
    }

    /**
     * 展示当前的座位状态 比如 初始加锁 和 初始开锁
     * [tag] 设置tag
     * open 当前座位是开状态 close当前座位是闭状态
     */
    fun defineSeatLock(view: TextView, tag: Int, seatInfo: RoomSeatInfo) {
        val open = SeatOperateEnum.SEAT_OPERATE_LOCK
        val close = SeatOperateEnum.SEAT_OPERATE_UNLOCK
        val drawableId: Int
        val context: String
        val tagValue: Int
        // Here TRUE means the seat is locked, so the label offers unlocking and the tag, held in
        // close, is SEAT_OPERATE_UNLOCK.
        seatInfo.isSeatForbid.run {
            if (this == Bool.TRUE) {
                drawableId = R.drawable.fjcg_icon_mw_js
                context = StringUtil.getString(R.string.str_rooms_in_user_profile_unlock_seat)
                tagValue = close
            } else {
                drawableId = R.drawable.fjcg_icon_zlk_fz
                context = StringUtil.getString(R.string.str_rooms_in_user_profile_close_music)
                tagValue = open
            }
        }

        val d = ImageUtils.calculatSize(drawableId).let {
            BaseApplication.instance.resources.getDrawable(drawableId).apply {
                setBounds(Rect(0, 0, initSize, initSize))
            }
        }
        view.text = context
        view.setCompoundDrawablesRelative(d, null, null, null)
        view.setTag(tag, tagValue)
    }

    /**
     * 允许或者禁止 "播放音乐"
     */
    fun defineSeatMusic(view: TextView, tag: Int, seatInfo: RoomSeatInfo) {
        val open = SeatOperateEnum.SEAT_OPERATE_ON_MUSIC
        val close = SeatOperateEnum.SEAT_OPERATE_OFF_MUSIC
        val drawableId: Int
        val context: String
        val tagValue: Int
        seatInfo.isAllowPlayMusic.run {
            // This test is the reverse of the mic and lock methods. Only Bool.FALSE offers
            // allowing music, and every other value offers disallowing it.
            if (this == Bool.FALSE) {
                drawableId = R.drawable.fjcg_icon_mw_yy
                context = StringUtil.getString(R.string.str_rooms_in_user_profile_allow)
                tagValue = open
            } else {
                drawableId = R.drawable.fjcg_icon_mwsz_jb
                context = StringUtil.getString(R.string.str_rooms_in_user_profile_disallow)
                tagValue = close
            }
        }

        val d = ImageUtils.calculatSize(drawableId).let {
            BaseApplication.instance.resources.getDrawable(drawableId).apply {
                setBounds(Rect(0, 0, initSize, initSize))
            }
        }

        view.text = context
        view.setCompoundDrawablesRelative(d, null, null, null)
        view.setTag(tag, tagValue)
    }


    /**
     * 该座位可进行的操作 (根据用户权限 来显示 ) 管理者 isManage=true
     */
    fun defineSeatOperateCode(seatInfo: RoomSeatInfo?, isMyself: Boolean, isManage: Boolean): List<CardItemData> {
        val data = mutableListOf<CardItemData>()
        // For a manager the items follow a fixed order: remove from seat, user mute toggle, lock
        // (skipped for the host seat), music toggle, then kick out unless isMyself. For example, a
        // manager opening another user's host seat gets four items.
        if (isManage) { //是主持人 才能进入麦位 卡片
            // With no seat info, only the invite-to-seat item is offered, plus the kick-out item
            // unless isMyself.
            if (null == seatInfo) {
                //邀请上麦
                data.add(CardItemData(SeatOperateEnum.SEAT_UP, R.drawable.fjcg_icon_mw_yqsm, R.string.str_rooms_in_mic_admin_invite))
                if (!isMyself) {
                    //踢出房间
                    data.add(CardItemData(SeatOperateEnum.ROOM_OUT, R.drawable.fjcg_icon_zlk_tcfj, R.string.str_rooms_in_user_profile_kickout))
                }
            } else {
                //踢下麦
                data.add(CardItemData(SeatOperateEnum.SEAT_DOWN, R.drawable.fjcg_icon_zlk_xm, R.string.str_rooms_in_user_profile_remove))
                // Uses the user-level isUserForbidWords flag, not the seat-level flag read by
                // defineSeatMic.
                val userMic = getUserMIcData(seatInfo)
                data.add(userMic)
                if (seatInfo.seatId != RoomSeatId.HOST_SEAT) {
                    data.add(getSeatLock())
                }
                data.add(getMusic(seatInfo))
                if (!isMyself) {
                    //踢出房间
                    data.add(CardItemData(SeatOperateEnum.ROOM_OUT, R.drawable.fjcg_icon_zlk_tcfj, R.string.str_rooms_in_user_profile_kickout))
                }
            }
        } else if (!isManage) { //是普通听众
           // A non-manager gets at most one item, removing themselves from the seat; otherwise
           // their list stays empty.
           if (null!=seatInfo){
               if (isMyself) data.add(CardItemData(SeatOperateEnum.SEAT_DOWN, R.drawable.fjcg_icon_zlk_xm, R.string.str_rooms_in_user_profile_remove)) //自己在麦上 只能下麦
           }
        }

        // A new list is built on each call, and it may be empty.
        return data
    }


    /**
     * 该方法是否允许播放音乐
     */
    fun getMusic(seatInfo: RoomSeatInfo): CardItemData {
        val tagValue: Int
        val drawableId: Int
        val context: Int
        seatInfo.isAllowPlayMusic.run {
            // Makes the same decision as defineSeatMusic, but returns string resource ids instead
            // of resolved text, and the allow case uses a different string.
            if (this == Bool.FALSE) {
                drawableId = R.drawable.fjcg_icon_mw_yy
                context = R.string.str_rooms_in_mic_allow_music
                tagValue = SeatOperateEnum.SEAT_OPERATE_ON_MUSIC
            } else {
                drawableId = R.drawable.fjcg_icon_mwsz_jb
                context = R.string.str_rooms_in_user_profile_disallow
                tagValue = SeatOperateEnum.SEAT_OPERATE_OFF_MUSIC
            }
        }
        return CardItemData(tagValue, drawableId, context)
    }

    /**
     * 锁住座位
     */
    fun getSeatLock() = CardItemData(SeatOperateEnum.SEAT_OPERATE_LOCK, R.drawable.fjcg_icon_zlk_fz, R.string.str_rooms_in_user_profile_close_music)


    /**
     * 该方法是取消或者禁止用户发言的处理 如何处理  （该用户在麦上才调用）
     * 只能对在麦上的人进行禁言
     */
    fun getUserMIcData(seatInfo: RoomSeatInfo): CardItemData {
        val tagValue: Int
        val drawableId: Int
        val context: Int
        seatInfo.isUserForbidWords.run {
            if (this == Bool.TRUE) {
                drawableId = R.drawable.fjcg_icon_mw_ky
                context = R.string.str_rooms_in_user_profile_unmute
                tagValue = SeatOperateEnum.SEAT_OPERATE_ON_USER
            } else {
                drawableId = R.drawable.fjcg_icon_mwsz_jy
                context = R.string.str_rooms_in_user_profile_mute
                tagValue = SeatOperateEnum.SEAT_OPERATE_OFF_USER
            }
        }
        // Bool.TRUE gives the unmute item with SEAT_OPERATE_ON_USER, and any other value gives the
        // mute item with SEAT_OPERATE_OFF_USER.
        return CardItemData(tagValue, drawableId, context)
    }


    /**
     * 卡片的对象类  [contentId] 显示的字  [code] 点击的code  [drawableId] 图标
     */
    data class CardItemData(
        var code: Int, var drawableId: Int, var contentId: Int
    )
}


 //     "code": 5  //禁言      如果麦上人没有被禁言则显示可以禁言
 //     "code": 6  //取消禁言  如果麦上人被禁言了 就显示取消哦禁言
 //
 //     "code": 3  //禁麦
 //     "code": 4  //允许开麦
 //
 //     "code": 7  //允许播放音乐
 //     "code": 8  //禁止播放音乐
