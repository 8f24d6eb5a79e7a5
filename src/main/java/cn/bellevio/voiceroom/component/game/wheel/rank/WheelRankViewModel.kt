/*
 * Fetches the wheel game's rank list and hands the result to observers through two LiveData
 * streams. Set gameId before calling reqGameWheelRankList. A success stores the response in
 * rankListLiveData, its countdown in rankCountTimeLiveData, and the same object in rspRankList. A
 * failure only shows the returned message as a toast.
 */
package cn.bellevio.voiceroom.component.game.wheel.rank

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqGameWheelRankList
import cn.bellevio.bibi.proto.RspGameWheelRankList
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil

class WheelRankViewModel : ViewModel() {

    /**
     * Sent as the request's game id; it stays 0 until a caller sets it.
     */
    var gameId: Int = 0

    val rankCountTimeLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    val rankListLiveData: MutableLiveData<RspGameWheelRankList> by lazy {
        MutableLiveData<RspGameWheelRankList>()
    }

    /**
     * Latest successful response, readable without observing; null until the first success, and a
     * failure leaves the previous value in place.
     */
    var rspRankList:RspGameWheelRankList?= null

    fun reqGameWheelRankList() {
        val reqWheelRankList = ReqGameWheelRankList(gameId = this.gameId)
        DYHttpRequester.postAsync(
            MsgType.GAME_WHEEL_RANK_LIST,
            reqWheelRankList,
            RspGameWheelRankList.Companion,
            object : ProtobufRequestCallback<RspGameWheelRankList> {
                override fun onSuccess(response: RspGameWheelRankList) {
                    rankListLiveData.value = response
                    // The countdown gets its own stream so observers of the timer don't have to
                    // unpack the whole list.
                    rankCountTimeLiveData.value = response.countdown
                    rspRankList = response
                }

                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                }

            }
        )
    }
}
