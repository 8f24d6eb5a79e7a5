/*
 * Requests the blind-box gift list for one gift id through the protobuf HTTP layer and publishes
 * the result to a lazily created LiveData. Both callbacks dismiss the shared progress dialog
 * first. A failure then shows the server message as a toast, and a success hands the response to
 * observers.
 */
package cn.bellevio.voiceroom.component.dialog.gift.blindbox

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqMagicalGift
import cn.bellevio.bibi.proto.RspMagicalGift
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class MagicalBoxViewModel : ViewModel() {


    /**
     * Success only sets the value; a failure leaves it unchanged, so observers see nothing on
     * error.
     */
    val getGiftListLiveData by lazy { MutableLiveData<RspMagicalGift>() }


    /**
     * 请求盲盒礼物列表
     */
    fun reqMagicalGiftList(giftId: Int) {
        val reqMagicalGift = ReqMagicalGift(giftId)
        DYHttpRequester.postAsync(
            MsgType.MAGICAL_GIFT,
            reqMagicalGift,
            RspMagicalGift,
            object : ProtobufRequestCallback<RspMagicalGift> {
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspMagicalGift) {
                    DialogProgressUtil.dismissDialog()
                    getGiftListLiveData.value = response
                }

            })
    }

}
