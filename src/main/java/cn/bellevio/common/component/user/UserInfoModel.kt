/*
 * Refreshes the signed-in user's property, setting and base data from the server with async
 * protobuf posts. Each non-null result is written into the UserManager singleton, which also
 * persists it. Failures fall into empty onFailure handlers, so the optional callbacks run only on
 * success.
 */
package cn.bellevio.common.component.user

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserBaseGet
import cn.bellevio.bibi.proto.ReqUserSettingGet
import cn.bellevio.bibi.proto.RspUserBaseGet
import cn.bellevio.bibi.proto.RspUserPropertyGet
import cn.bellevio.bibi.proto.RspUserSettingGet
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback

class UserInfoModel {
    //获取用户最新属性
    fun updateUserPropertyFromServer(callback: (()->Unit)? = null) {
        // Posts with no request body; the response is decoded through
        // RspUserPropertyGet.Companion.
        DYHttpRequester.postAsync(MsgType.USER_PROPERTY_GET,null, RspUserPropertyGet.Companion ,object :
            ProtobufRequestCallback<RspUserPropertyGet> {
            override fun onSuccess(response: RspUserPropertyGet) {
                response.userProperty?.let {
                    UserManager.getInstance().updateUserProperty(it)
                }
                // Called on every success, even when the response holds no userProperty.
                callback?.invoke()
            }

            override fun onFailure(code: Int, msg: String) {

            }
        })
    }

    //获取用户最新设置
    fun updateUserSettingFromServer() {
        val request = ReqUserSettingGet()
        // Sends an empty ReqUserSettingGet; a response without userSetting leaves the cached
        // setting in place.
        DYHttpRequester.postAsync(MsgType.USER_SETTING_GET,request, RspUserSettingGet.Companion,object : ProtobufRequestCallback<RspUserSettingGet>{
            override fun onSuccess(response: RspUserSettingGet) {
                response.userSetting?.let {
                    UserManager.getInstance().updateUserSetting(it)
                }
            }

            override fun onFailure(code: Int, msg: String) {

            }
        })
    }

    //获取用户最新修改
    fun updateUserBaseFromServer(callback: (()->Unit)? = null) {
        // Nothing is sent when no user is cached, because the request needs the current uid.
        UserManager.getInstance().userBase?.uid?.let {
            val request = ReqUserBaseGet(it)
            DYHttpRequester.postAsync(MsgType.USER_BASE_GET,request, RspUserBaseGet.Companion,object : ProtobufRequestCallback<RspUserBaseGet>{
                override fun onSuccess(response: RspUserBaseGet) {
                    response.userBase?.let {user->
                        UserManager.getInstance().updateUserInfo(user)
                        // Unlike the property refresh, the callback runs only when the response
                        // carries a userBase.
                        callback?.invoke()
                    }
                }

                override fun onFailure(code: Int, msg: String) {

                }
            })
        }
    }
}
