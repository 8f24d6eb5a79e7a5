// Part of the API server stand-in (see ApiServer.kt): start-up, session and shell requests.
package stub.server

import cn.bellevio.bibi.proto.AppConfig
import cn.bellevio.bibi.proto.AppVersion
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqAppConfigGet
import cn.bellevio.bibi.proto.ReqAppVersionGet
import cn.bellevio.bibi.proto.ReqGMECheckPing
import cn.bellevio.bibi.proto.ReqPing
import cn.bellevio.bibi.proto.ReqSysUserLevelConfigList
import cn.bellevio.bibi.proto.ReqUserBaseGet
import cn.bellevio.bibi.proto.ReqUserLanguageModify
import cn.bellevio.bibi.proto.ReqUserPropertyGet
import cn.bellevio.bibi.proto.ReqUserSettingGet
import cn.bellevio.bibi.proto.ReqUserSignOut
import cn.bellevio.bibi.proto.RspAppConfigGet
import cn.bellevio.bibi.proto.RspAppVersionGet
import cn.bellevio.bibi.proto.RspGMECheckPing
import cn.bellevio.bibi.proto.RspPing
import cn.bellevio.bibi.proto.RspSysUserLevelConfigList
import cn.bellevio.bibi.proto.RspUserBaseGet
import cn.bellevio.bibi.proto.RspUserPropertyGet
import cn.bellevio.bibi.proto.RspUserSettingGet
import cn.bellevio.bibi.proto.RspUserSignOut
import cn.bellevio.bibi.proto.UserLevelConfig

object SysApi {
    /** Level n needs n * 100 xp and rewards n * 10 diamonds. */
    val levels = (1..10).map { UserLevelConfig(level = it, xp = it * 100, rewardRm = it * 10, textColor = "#FFB400") }

    fun register(server: ApiServer) = with(server) {
        onOpen(MsgType.SYS_APP_VERSION_GET, ReqAppVersionGet) { req ->
            val latest = state.latestVersionCode <= req.versionCode
            RspAppVersionGet(
                appVersion = AppVersion(
                    versionCode = state.latestVersionCode, version = state.latestVersionName,
                    packageName = "cn.bellevio.bibi", isForcedUpdate = if (state.forcedUpdate) Bool.TRUE else Bool.FALSE
                ),
                isLatestVersion = if (latest) Bool.TRUE else Bool.FALSE
            )
        }
        on(MsgType.APP_PING, ReqPing) { user.lastPing = System.currentTimeMillis(); RspPing() }
        on(MsgType.GMECHECK_PING, ReqGMECheckPing) { RspGMECheckPing() }
        on(MsgType.USER_BASE_GET, ReqUserBaseGet) { req -> RspUserBaseGet(state.user(if (req.uid == 0) uid else req.uid).base) }
        on(MsgType.USER_PROPERTY_GET, ReqUserPropertyGet) { req -> RspUserPropertyGet(state.user(if (req.uid == 0) uid else req.uid).property) }
        on(MsgType.USER_SETTING_GET, ReqUserSettingGet) { RspUserSettingGet(user.setting) }
        on(MsgType.USER_LANGUAGE_MODIFY, ReqUserLanguageModify) { req -> user.language = req.userLanguage; null }
        on(MsgType.SYS_USER_LEVEL_CONFIG_LIST, ReqSysUserLevelConfigList) { RspSysUserLevelConfigList(levels) }
        on(MsgType.APP_CONFIG_GET, ReqAppConfigGet) { RspAppConfigGet(AppConfig(createRoomLevel = 1)) }
        on(MsgType.USER_SIGN_OUT, ReqUserSignOut) { state.sessions.remove(token); RspUserSignOut() }
    }
}
