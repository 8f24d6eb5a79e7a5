/*
 * Loads the room gift catalog and the user's backpack gift counts, each with one asynchronous
 * request. A successful response is published to LiveData for observers. Either outcome closes the
 * progress dialog. A failure leaves the earlier LiveData value as it was. No code here changes
 * offset, so every request asks for up to 999 entries starting at 0.
 */
package cn.bellevio.voiceroom.component.dialog.gift.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.GiftType
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqGiftList
import cn.bellevio.bibi.proto.ReqUserPackGiftCountList
import cn.bellevio.bibi.proto.RspGiftList
import cn.bellevio.bibi.proto.RspUserPackGiftCountList
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.widget.DialogProgressUtil

class RoomGiftViewModel : ViewModel() {

    //所有房间礼物
    var gifts: MutableLiveData<List<Gift>> = MutableLiveData<List<Gift>>()
        private set

    /**
     * Only this class can set it, and no code here changes it, so it stays 0.
     */
    var offset: Int = 0
        private set
    val limit: Int = 999

    fun reqGifts() {
        val gift: GiftType = GiftType.ROOM_GIFT

        // Arguments are offset, limit and gift type, in that order.
        val list = ReqGiftList(offset, limit, gift

        )

        //请求房间礼物列表
        DYHttpRequester.postAsync(
            MsgType.GIFT_LIST,
            list,
            RspGiftList.Companion,
            object : ProtobufRequestCallback<RspGiftList> {
                override fun onSuccess(response: RspGiftList) {
                    // Replaces the whole list on each success. Setting value directly is allowed
                    // only on the main thread.
                    gifts.value = response.giftList
                    DialogProgressUtil.dismissDialog()
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                }

            })
    }



    //背包礼物数量列表
    var userGift: MutableLiveData<RspUserPackGiftCountList> = MutableLiveData<RspUserPackGiftCountList>()
        private set
    /**
     * Observers receive the full response in userGift, not just a list.
     */
    fun reqGiftPack() {
        DYHttpRequester.postAsync(
            MsgType.USER_PACK_GIFT_COUNT_LIST,
            ReqUserPackGiftCountList(limit, offset),
            RspUserPackGiftCountList.Companion,
            object : ProtobufRequestCallback<RspUserPackGiftCountList> {
                override fun onSuccess(response: RspUserPackGiftCountList) {
                    userGift.value = response
                    DialogProgressUtil.dismissDialog()
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                }

            })
    }

}
