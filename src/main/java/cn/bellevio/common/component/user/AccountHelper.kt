/*
 * Top-level helpers for the session lifecycle. Login records the analytics identity, hands the
 * user, token, IM signature and MQTT auth to UserManager, and rebuilds the HTTP head from the new
 * uid. Logout releases the database, voice room, MQTT and IM resources, clears UserManager and the
 * head, then opens the login screen as a fresh task.
 */
package cn.bellevio.common.component.user

import android.content.Intent
import cn.bellevio.base.BaseApplication
import cn.bellevio.bibi.proto.Head
import cn.bellevio.bibi.proto.MqttAuth
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.component.im.core.ImManager
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.storage.database.UserDatabase
import cn.bellevio.common.provider.voiceRoom.VoiceRoomProvider
import cn.bellevio.common.utils.wire.WireUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

fun checkAccount() {
}

fun loginSuccess(userBase: UserBase, token: String, imSig: String, mqttAuth: MqttAuth) {
    //sensorsdata login
    SensorsDataAPI.sharedInstance().login(userBase.uid.toString())
    UserManager.getInstance().loginSuccess(userBase,token,imSig,mqttAuth)
    // Runs after UserManager.loginSuccess, so userBase already holds the new user's uid when the
    // head is built.
    DYHttpRequester.refreshHead(Head(WireUtil.getZero(UserManager.getInstance().userBase?.uid)))
}


fun logoutUser(): Boolean{
    // 登出用户时，释放相关资源。
    releaseResources()
    // The session is cleared only after releaseResources, so those teardown steps still run while
    // the user's data is in memory.
    UserManager.getInstance().clear()
    DYHttpRequester.clearHead()

    // 退出APP，回到登入界面，清空之前所有操作（FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK）
    ARouter.getInstance().build("/account/login_activity").withFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    ).navigation()
    return true
}

fun releaseResources(){
    //清理数据库
    UserDatabase.getInstance(BaseApplication.getInstance())?.clear()
    //退出房间
    val service = ARouter.getInstance().build("/voiceroom/voice_services_provider").navigation()
    // Navigation may yield null or an object of another type; in that case the room logout is
    // skipped.
    if (service is VoiceRoomProvider) {
        service.logout()
    }
    //并关闭Mqtt
    MqttManager.clear()
    ImManager.getInstance().logOut()
}
