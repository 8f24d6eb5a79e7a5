/*
 * Fetches configuration from the server and stores it in AppManager. Both requests are
 * asynchronous protobuf posts, and each callback writes its response into AppManager's volatile
 * fields. UpdateConfigData asks for the user level table only when no non-empty one is cached, but
 * always asks for the app config. Failure callbacks do nothing, so earlier values stay in place
 * and nothing is retried here.
 */
package cn.bellevio.common.component.sys

import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqAppConfigGet
import cn.bellevio.bibi.proto.ReqSysUserLevelConfigList
import cn.bellevio.bibi.proto.RspAppConfigGet
import cn.bellevio.bibi.proto.RspSysUserLevelConfigList
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback

object AppInfoModel {

    fun UpdateConfigData() {
        val levelConfigList = AppManager.getInstance().levelConfigList
        // isNullOrEmpty also covers a response whose userLevelConfig list is null, so a cached but
        // empty table is fetched again.
        if (levelConfigList == null || levelConfigList.userLevelConfig.isNullOrEmpty()) {
            updateUserLevelConfigFromServer()
        }
        reqAppConfig()
    }

    fun updateUserLevelConfigFromServer() {
        val reqSysUserLevelConfigList = ReqSysUserLevelConfigList()
        // The second argument is the request, the third is the response type used to decode the
        // reply, and the result comes back through the callback.
        DYHttpRequester.postAsync(MsgType.SYS_USER_LEVEL_CONFIG_LIST,
            reqSysUserLevelConfigList,
            RspSysUserLevelConfigList,
            object : ProtobufRequestCallback<RspSysUserLevelConfigList> {
                override fun onSuccess(response: RspSysUserLevelConfigList) {
                    AppManager.getInstance().updateSysUserLevelConfig(response)
                }

                // Errors are dropped, leaving levelConfigList unchanged.
                override fun onFailure(code: Int, msg: String) {

                }

            })
    }

    fun reqAppConfig() {

        val req = ReqAppConfigGet()
        DYHttpRequester.postAsync(MsgType.APP_CONFIG_GET, req,
            RspAppConfigGet,
            object : ProtobufRequestCallback<RspAppConfigGet> {
                override fun onSuccess(response: RspAppConfigGet) {
                    // A null appConfig in the response also replaces the stored value, because
                    // updateAppConfig takes a nullable value.
                    AppManager.getInstance().updateAppConfig(response.appConfig)
                }

                override fun onFailure(code: Int, msg: String) {
                }

            })
    }
}
