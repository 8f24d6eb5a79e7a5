/*
 * Sends the open-box request for a stage and room, then posts the protobuf response to live data
 * that the opening dialog observes. Both callbacks close the progress dialog the caller showed. On
 * failure the server message appears as a toast and nothing is posted, so observers are not
 * notified.
 */
package cn.bellevio.voiceroom.component.ads.goldseeker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqGoldSeekerRoomBoxOpen
import cn.bellevio.bibi.proto.RspGoldSeekerRoomBoxOpen
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class GoldSeekerRoomBoxViewModel : ViewModel() {

    /**
     * The setter is private, so only this class can publish results, while observers can read
     * them.
     */
    var goldSeekerRoomBoxOpenLiveData = MutableLiveData<RspGoldSeekerRoomBoxOpen>()
        private set

    fun reqGoldSeekerRoomBoxOpen(stage: Int, roomId: Int) {
        val req = ReqGoldSeekerRoomBoxOpen(stage, roomId)
        DYHttpRequester.postAsync(
            MsgType.GOLD_SEEKER_ROOM_BOX_OPEN,
            req,
            RspGoldSeekerRoomBoxOpen,
            object : ProtobufRequestCallback<RspGoldSeekerRoomBoxOpen> {
                override fun onSuccess(response: RspGoldSeekerRoomBoxOpen) {
                    DialogProgressUtil.dismissDialog()
                    goldSeekerRoomBoxOpenLiveData.value = response
                }

                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }
            }
        )
    }
}
