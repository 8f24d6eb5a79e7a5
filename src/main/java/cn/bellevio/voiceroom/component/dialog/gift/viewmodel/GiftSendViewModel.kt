/*
 * Sends a chosen gift to a list of receivers by one of two request paths, picked by whether the
 * gift comes from the backpack or is purchased. Each path builds a protobuf request with the
 * user's seat (UNKNOWN when there is none) and the repository's room id, then posts it
 * asynchronously. Both outcomes dismiss the progress dialog. Success shows a success toast and
 * runs callback; failure shows the server message, except for the two insufficient-balance codes,
 * and then passes the code to fail. Only the purchase path refreshes the user's property from the
 * response.
 */
package cn.bellevio.voiceroom.component.dialog.gift.viewmodel

import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.GiftFrom
import cn.bellevio.bibi.proto.GiftGiveType
import cn.bellevio.bibi.proto.GiftReceiver
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserGiftGive
import cn.bellevio.bibi.proto.ReqUserPackGiftGive
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RspUserGiftGive
import cn.bellevio.bibi.proto.RspUserPackGiftGive
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.viewModel.RepositoryViewModel

class GiftSendViewModel : RepositoryViewModel() {

    /*
    发送礼物，根据底栏的 Tab 将礼物来源显示到这里
    * */
    fun reqSendGift(
        gift: Gift?, receivers: List<GiftReceiver>, is_bought: GiftFrom, number: Int,
        selectPackGiftId: Long,
        callback: (() -> Unit)? = null, fail: ((code: Int) -> Unit)? = null
    ) {
        // A null gift returns at once, so no request is sent and neither callback runs.
        if (gift == null) return
        val giftId = gift.giftId
        val seatId = respository.mySeatId
        // Backpack sends pass selectPackGiftId as the id, not gift.giftId, so the caller must
        // supply the chosen pack entry's id.
        if (is_bought == GiftFrom.PACK)
            reqUserPackGiftGive(selectPackGiftId, seatId, receivers, number, callback, fail)
        else
            if (is_bought == GiftFrom.PURCHASE)
                reqUserGiftGive(giftId, seatId, receivers, number, callback, fail)
    }

    /*
    用户赠送购买的礼物
    * */
    private fun reqUserGiftGive(
        giftId: Long, seatId: RoomSeatId?, receivers: List<GiftReceiver>,
        number: Int, callback: (() -> Unit)? = null, fail: ((code: Int) -> Unit)? = null
    ) {
        // Purchase requests always use giveType ROOM and giftFrom PURCHASE, whatever the caller
        // passed as is_bought.
        val give = ReqUserGiftGive(
            giftId = giftId,
            fromSeatId = seatId ?: RoomSeatId.UNKNOWN,
            giftReceiverList = receivers,
            roomId = respository.roomid,
            giveType = GiftGiveType.ROOM,
            count = number,
            giftFrom = GiftFrom.PURCHASE
        )

        DYHttpRequester.postAsync(MsgType.USER_GIFT_GIVE, give, RspUserGiftGive.Companion, object :
            ProtobufRequestCallback<RspUserGiftGive> {
            override fun onSuccess(response: RspUserGiftGive) {
                DialogProgressUtil.dismissDialog()
                // The response carries the updated user property, which is written back here so
                // balances reflect the purchase.
                UserManager.getInstance().updateUserProperty(response.userProperty)
                ToastUtil.toastMessage(StringUtil.getString(R.string.str_room_send_gift_success))
                callback?.invoke()
            }

            override fun onFailure(code: Int, msg: String) {
                DialogProgressUtil.dismissDialog()
                // For example, a failure with STATUS_USER_RM_NOT_ENOUGH shows no toast, but fail
                // still receives that code.
                if (code!=StatusCode.STATUS_USER_RM_NOT_ENOUGH.value && code!= StatusCode.STATUS_USER_VM_NOT_ENOUGH.value)
                    ToastUtil.toastMessage(msg)

                //失败时回调错误码（余额不足时不弹提示）
                fail?.invoke(code)
            }
        })
    }

    /*
    用户赠送背包礼物
    * */
    private fun reqUserPackGiftGive(
        giftId: Long, seatId: RoomSeatId?,
        receivers: List<GiftReceiver>,
        number: Int, callback: (() -> Unit)? = null, fail: ((code: Int) -> Unit)? = null
    ) {
        // Unlike the purchase request, this one sets no giveType or giftFrom.
        val give = ReqUserPackGiftGive(
            id = giftId,
            fromSeatId = seatId ?: RoomSeatId.UNKNOWN,
            giftReceiverList = receivers,
            roomId = respository.roomid,
            count = number
        )
        DYHttpRequester.postAsync(
            MsgType.USER_PACK_GIFT_GIVE,
            give,
            RspUserPackGiftGive.Companion,
            object : ProtobufRequestCallback<RspUserPackGiftGive> {
                // Unlike the purchase path, success here leaves the user property untouched.
                override fun onSuccess(response: RspUserPackGiftGive) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(StringUtil.getString(R.string.str_room_send_gift_success))
                    callback?.invoke()
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    // Uses the same toast suppression as the purchase path, so both paths report
                    // balance shortages only through fail.
                    if (code!=StatusCode.STATUS_USER_RM_NOT_ENOUGH.value && code!= StatusCode.STATUS_USER_VM_NOT_ENOUGH.value)
                        ToastUtil.toastMessage(msg)

                    fail?.invoke(code)
                }

            })
    }

}
