/*
 * Loads the chat gift list and sends a gift to a single user, handing results to the view through
 * lazily created LiveData fields. reqPrivateChatGift posts a list request and puts the returned
 * gifts into getGiftListLiveData. reqSendGift posts a give request and reports its outcome in
 * sendGiftLiveData as a pair of success flag and status code. Both outcomes of a send call
 * DialogProgressUtil.dismissDialog(). Nothing in this class writes selectedGiftLiveData.
 */
package cn.bellevio.common.widget.dialog.gift

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.GiftFrom
import cn.bellevio.bibi.proto.GiftGiveType
import cn.bellevio.bibi.proto.GiftReceiver
import cn.bellevio.bibi.proto.GiftType
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqGiftList
import cn.bellevio.bibi.proto.ReqUserGiftGive
import cn.bellevio.bibi.proto.RspGiftList
import cn.bellevio.bibi.proto.RspUserGiftGive
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class MessagePrivateChatSendGiftViewModel : ViewModel() {


    /**
     * Holds the most recent gift list from the server; a failed request only shows a toast and
     * leaves the previous value in place.
     */
    val getGiftListLiveData by lazy { MutableLiveData<List<Gift>>() }

    fun reqPrivateChatGift() {
        // Only gifts of type CHAT_GIFT are requested.
        val reqGiftList = ReqGiftList(0, 999, GiftType.CHAT_GIFT)
        DYHttpRequester.postAsync(
            MsgType.GIFT_LIST,
            reqGiftList,
            RspGiftList,
            object : ProtobufRequestCallback<RspGiftList> {
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspGiftList) {
                    getGiftListLiveData.value = response.giftList
                }
            }
        )
    }

    /**
     * Nothing in this class sets or reads this value.
     */
    val selectedGiftLiveData by lazy { MutableLiveData<Gift>() }

    /**
     * 送礼
     * @param giftId 礼物id
     * @param number 礼物个数
     * @param toUid 目标人物id
     * @param type 礼物赠送类型
     */
    fun reqSendGift(giftId: Long, number: Int, toUid: Int, type: GiftGiveType) {
        // The receiver list always has exactly one entry, toUid, and the gift source is always
        // PURCHASE.
        val reqUserGiftGive = ReqUserGiftGive(
            giftId = giftId,
            giftReceiverList = mutableListOf(GiftReceiver(uid = toUid)),
            count = number,
            giveType = type,
            giftFrom = GiftFrom.PURCHASE
        )
        DYHttpRequester.postAsync(
            MsgType.USER_GIFT_GIVE,
            reqUserGiftGive,
            RspUserGiftGive,
            object : ProtobufRequestCallback<RspUserGiftGive> {
                override fun onSuccess(response: RspUserGiftGive) {
                    DialogProgressUtil.dismissDialog()
                    // The cached user property is updated before the success pair is posted, so
                    // observers that react to it already see the new property.
                    UserManager.instance.updateUserProperty(response.userProperty)
                    // On success the pair is (true, STATUS_OK.value).
                    sendGiftLiveData.value = true to StatusCode.STATUS_OK.value
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    // Only the two NOT_ENOUGH codes reach observers, as (false, code). Any other
                    // failure shows the server message as a toast and posts nothing.
                    when (code) {
                        StatusCode.STATUS_USER_RM_NOT_ENOUGH.value,
                        StatusCode.STATUS_USER_VM_NOT_ENOUGH.value
                            -> sendGiftLiveData.value = false to code
                        else
                        -> ToastUtil.toastMessage(msg)
                    }
                }
            })
    }

    /**
     * This is declared below its use, but the lazy delegate creates it on first access, including
     * from the callbacks above.
     */
    val sendGiftLiveData by lazy { MutableLiveData<Pair<Boolean, Int>>() }
}
