/*
 * Loads data for the mine screen and publishes the results through LiveData that a fragment can
 * observe. reqData starts three independent requests: the user property and user base refreshes on
 * UserInfoModel, and the new mission tips query. The two Boolean LiveData carry no payload and are
 * only ever set to true, when their refresh callback runs. reqUserCountGet is separate and needs a
 * uid from the caller. Its result replaces mineUserCountLiveData.
 */
package cn.bellevio.bibilive.component.main.compoent.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqNewMissionTipsGet
import cn.bellevio.bibi.proto.ReqUserCountGet
import cn.bellevio.bibi.proto.RspNewMissionTipsGet
import cn.bellevio.bibi.proto.RspUserCountGet
import cn.bellevio.bibi.proto.UserCount
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserInfoModel
import cn.bellevio.common.utils.ToastUtil

class MineFragmentViewModel : ViewModel() {


    /**
     * One model per ViewModel instance, so both refreshes in reqData go through the same object.
     */
    private val userInfoModel = UserInfoModel()
    val mineUserCountLiveData by lazy {
        MutableLiveData<UserCount>()
    }

    val mineUserBaseGetLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    val mineUserPropertyGetLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    val newMissionTipsGetLiveData by lazy {
        MutableLiveData<Bool>()
    }

    /**
     * The three requests are started back to back without waiting, so their callbacks can arrive
     * in any order.
     */
    fun reqData() {
        userInfoModel.updateUserPropertyFromServer {
            mineUserPropertyGetLiveData.value = true
        }
        userInfoModel.updateUserBaseFromServer {
            mineUserBaseGetLiveData.value = true
        }

        reNewMissionTipsGet()
    }

    fun reqUserCountGet(uid: Int?) {
        // A null uid sends no request and leaves mineUserCountLiveData unchanged.
        if (uid == null) {
            return
        }
        val requestBody = ReqUserCountGet(uid)
        DYHttpRequester.postAsync(
            MsgType.USER_COUNT_GET,
            requestBody,
            RspUserCountGet,
            object : ProtobufRequestCallback<RspUserCountGet> {
                override fun onSuccess(response: RspUserCountGet) {
                    mineUserCountLiveData.value = response.userCount
                }

                override fun onFailure(code: Int, msg: String) {
                    // On failure the server message is toasted and mineUserCountLiveData keeps its
                    // previous value, or stays unset.
                    ToastUtil.toastMessage(msg)
                }
            })
    }

    fun reNewMissionTipsGet() {
        val requestBody = ReqNewMissionTipsGet()
        DYHttpRequester.postAsync(
            MsgType.NEW_MISSION_TIPS_GET,
            requestBody,
            RspNewMissionTipsGet,
            object : ProtobufRequestCallback<RspNewMissionTipsGet> {
                override fun onSuccess(response: RspNewMissionTipsGet) {
                    // isShow is the protobuf Bool type, not a Kotlin Boolean, which is why this
                    // LiveData is typed Bool.
                    newMissionTipsGetLiveData.value = response.isShow
                }

                // Failures are ignored, so observers simply see no new value.
                override fun onFailure(code: Int, msg: String) {
                }
            })

    }

}
