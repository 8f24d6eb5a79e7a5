/*
 * Builds the games a room member may pick, based on their role, and fetches wheel game data from
 * the server. getGameList runs synchronously and makes no network call. reqGameWheel posts
 * asynchronously and dismisses the progress dialog through DialogProgressUtil on both success and
 * failure. Only a successful response reaches observers of reqGameWheelLiveData; a failure only
 * shows a toast.
 */
package cn.bellevio.voiceroom.component.game.entrance

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.GameType
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqGameWheelGet
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.bibi.proto.RspGameWheelGet
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.game.entrance.localbean.GameSelectItemBean
import cn.bellevio.voiceroom.utils.JudgeRoleControlUtil

class GameSelectViewModel : ViewModel() {
    val reqGameWheelLiveData: MutableLiveData<RspGameWheelGet> by lazy {
        MutableLiveData<RspGameWheelGet>()
    }

    /**
     * Roles that pass canContrl, and HOST, get the wheel then the dice; every other role gets the
     * dice only. The adapter shows entries in this list order, so the wheel comes first.
     */
    fun getGameList(role: RoomRole): List<GameSelectItemBean> {
        //区分房管以上和其他
        if (JudgeRoleControlUtil.canContrl(role) || (role.value == RoomRole.HOST.value)) {
            //需要展示的游戏，房管以上才能看见转盘
            val needToShowGameList = mutableListOf<GameSelectItemBean>()
            val wheelItem = GameSelectItemBean(
                    StringUtil.getString(R.string.room_game_pvp_roulette),
                    R.drawable.game_lucky_wheel_entrance_icon,
                    GameType.WHEEL)
            needToShowGameList.add(wheelItem)
            val diceItem = GameSelectItemBean(
                    StringUtil.getString(R.string.str_room_game_dice),
                    R.drawable.yx_icon_cdx,
                    GameType.DICE)
            needToShowGameList.add(diceItem)
            return needToShowGameList
        } else {
            //需要展示的游戏，其他成员只能看见骰子
            val needToShowGameList = mutableListOf<GameSelectItemBean>()
            val diceItem = GameSelectItemBean(
                    StringUtil.getString(R.string.str_room_game_dice),
                    R.drawable.yx_icon_cdx,
                    GameType.DICE)
            needToShowGameList.add(diceItem)
            return needToShowGameList
        }
    }

    fun reqGameWheel(roomId: Int) {
        // The request carries only the room id; the response type is decoded through its
        // Companion.
        val req = ReqGameWheelGet(roomId = roomId)
        DYHttpRequester.postAsync(MsgType.GAME_WHEEL_GET, req, RspGameWheelGet.Companion,
                object : ProtobufRequestCallback<RspGameWheelGet> {
                    override fun onSuccess(response: RspGameWheelGet) {
                        DialogProgressUtil.dismissDialog()
                        // Assigning value notifies active observers with the new response.
                        reqGameWheelLiveData.value = response
                    }

                    // On failure the server's message is toasted, and the LiveData keeps its
                    // earlier value, so observers get nothing new.
                    override fun onFailure(code: Int, msg: String) {
                        ToastUtil.toastMessage(msg)
                        DialogProgressUtil.dismissDialog()
                    }

                })

    }
}
