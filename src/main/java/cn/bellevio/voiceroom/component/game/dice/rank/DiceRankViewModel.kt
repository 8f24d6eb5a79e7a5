/*
 * Fetches the dice game rank list over protobuf HTTP and publishes the user's today rank through
 * LiveData for observers to render. Failures are reported with a toast instead of a value.
 */
package cn.bellevio.voiceroom.component.game.dice.rank

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.GameDiceRank
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqGameDiceRankList
import cn.bellevio.bibi.proto.RspGameDiceRankList
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class DiceRankViewModel : ViewModel() {

    /**
     * Created on first access. It only ever receives the userTodayRank field of a successful
     * response, so observers see nothing after a failure.
     */
    val rankListLiveData by lazy {
        MutableLiveData<GameDiceRank>()
    }

    fun reqGameDiceRankList() {
        val request = ReqGameDiceRankList(0, 999)

        DYHttpRequester.postAsync(
            MsgType.GAME_DICE_RANK_LIST,
            request,
            RspGameDiceRankList.Companion, object : ProtobufRequestCallback<RspGameDiceRankList> {
                override fun onSuccess(response: RspGameDiceRankList) {
                    // The progress dialog is closed on both success and failure so it is never
                    // left up after the request ends.
                    DialogProgressUtil.dismissDialog()

                    rankListLiveData.value = response.userTodayRank
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }
            })
    }
}
