/*
 * Loads paged lists of received gift records and gift statistics, plus one user's base info, and
 * publishes each result through its own LiveData. Each list keeps its own offset. A refresh resets
 * it to zero before the request, and each successful response advances it by the page limit.
 * Results are wrapped in a Fourfold: the second value echoes the refresh flag so observers can
 * choose between replacing and appending, and the server's end flag comes last.
 */
package cn.bellevio.account.mine.gifts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserBaseGet
import cn.bellevio.bibi.proto.ReqUserGiftList
import cn.bellevio.bibi.proto.ReqUserGiftRecordList
import cn.bellevio.bibi.proto.RspUserBaseGet
import cn.bellevio.bibi.proto.RspUserGiftList
import cn.bellevio.bibi.proto.RspUserGiftRecordList
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.bibi.proto.UserGift
import cn.bellevio.bibi.proto.UserGiftRecord
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.Fourfold
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class MineGiftViewModel:ViewModel() {

    /**
     * 接收到的礼物记录列表偏移量
     */
    private var mGiftReceiptListOffset = 0
    /**
     * 收到的礼物统计列表偏移量
     */
    private var mGiftStatisticListOffset = 0
    /**
     * 分页查询限制
     */
    private var mDataLimit = 50

    /**
     * 礼物记录列表回调
     */
    val giftReceiptLiveData by lazy {
        MutableLiveData<Fourfold<Boolean,Boolean,List<UserGiftRecord>,Bool>>()
    }
    /**
     * 礼物统计列表回调
     */
    val giftStatisticLiveData by lazy {
        MutableLiveData<Fourfold<Boolean,Boolean,List<UserGift>,Bool>>()
    }
    /**
     * 用户信息回调
     */
    val userBaseGetLiveData by lazy {
        MutableLiveData<Pair<Int,UserBase?>>()
    }

    /**
     * 刷新或加载礼物记录
     * @param isReFresh Boolean
     * @param type Int
     */
    fun getGiftReceiptList(isReFresh:Boolean,type:Int){
        if(isReFresh) mGiftReceiptListOffset = 0

        val req = ReqUserGiftRecordList(mGiftReceiptListOffset,mDataLimit,type)
        DYHttpRequester.postAsync(MsgType.USER_GIFT_RECORD_LIST,req,RspUserGiftRecordList.Companion
            ,object :ProtobufRequestCallback<RspUserGiftRecordList>{
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                    // A failure publishes an empty list with the end flag FALSE and leaves the
                    // offset unchanged, so the next load asks for the same page again.
                    giftReceiptLiveData.value = Fourfold(false, isReFresh, arrayListOf(), Bool.FALSE)
                }

                override fun onSuccess(response: RspUserGiftRecordList) {
                    giftReceiptLiveData.value = Fourfold(true, isReFresh, response.userGiftList, response.isEnd)
                    // Example: a refresh sends offset 0 and success moves it to 50; the next
                    // non-refresh call sends offset 50 and then moves it to 100.
                    mGiftReceiptListOffset += mDataLimit
                }

            })
    }

    /**
     * 刷新或加载礼物统计
     * @param isReFresh Boolean
     * @param uid Int
     */
    fun getGiftStatisticList(isReFresh:Boolean,uid:Int){
        if(isReFresh)
            mGiftStatisticListOffset = 0

        // ReqUserGiftList takes the limit before the offset, which is the reverse of
        // ReqUserGiftRecordList's order.
        val req = ReqUserGiftList(mDataLimit,mGiftStatisticListOffset,uid)
        DYHttpRequester.postAsync(MsgType.USER_GIFT_LIST,req,RspUserGiftList.Companion
            ,object : ProtobufRequestCallback<RspUserGiftList>{
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                    // As with the record list, the offset stays where it is on failure, so a retry
                    // repeats this page.
                    giftStatisticLiveData.value = Fourfold(true, isReFresh, arrayListOf(), Bool.FALSE)
                }

                override fun onSuccess(response: RspUserGiftList) {
                    giftStatisticLiveData.value = Fourfold(true, isReFresh, response.userGift, response.isEnd)
                    mGiftStatisticListOffset += mDataLimit
                }

            })
    }

    /**
     * 查询用户信息
     * @param uid Int
     * @param actionType Int
     */
    fun reqUserBaseGet(uid:Int,actionType:Int){
        val req = ReqUserBaseGet(uid)
        DYHttpRequester.postAsync(MsgType.USER_BASE_GET,req,RspUserBaseGet.Companion
            ,object :ProtobufRequestCallback<RspUserBaseGet>{
                override fun onFailure(code: Int, msg: String) {
                    // The progress dialog is dismissed on both outcomes. A failure only shows the
                    // message and publishes nothing.
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspUserBaseGet) {
                    DialogProgressUtil.dismissDialog()
                    // actionType is passed back unchanged so an observer can tell which action
                    // asked for this user. userBase may be null.
                    userBaseGetLiveData.value = Pair(actionType,response.userBase)
                }

            })
    }
}
