// Part of the API server stand-in (see ApiServer.kt): the server's in-memory state.
package stub.server

import cn.bellevio.bibi.proto.MqttAuth
import cn.bellevio.bibi.proto.RoomBaseInfo
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.bibi.proto.UserProperty
import cn.bellevio.bibi.proto.UserSetting
import java.util.UUID

/** One user as the server keeps it. */
class UserRecord(var base: UserBase) {
    var property = UserProperty()
    var setting = UserSetting()
    var language = ""
    var lastPing = 0L
    val imSig: String = UUID.randomUUID().toString()
    val mqttPassword: String = UUID.randomUUID().toString()

    private val parts = HashMap<Class<*>, Any>()

    /** What an area of the server keeps per user (its *Api.kt file declares the type). */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> part(type: Class<T>, create: () -> T): T = parts.getOrPut(type, create) as T
}

class ServerState {
    val users = LinkedHashMap<Int, UserRecord>()

    /** Sign-in accounts ("test:<email>", "google:<id>", ...) to the uid they belong to. */
    val accounts = HashMap<String, Int>()

    /** Session tokens to the uid they were issued for. */
    val sessions = HashMap<String, Int>()

    /** Rooms by id. */
    val rooms = LinkedHashMap<Int, RoomBaseInfo>()

    /** The newest app version the server offers, with whether it must be installed. */
    var latestVersionCode = 0
    var latestVersionName = ""
    var forcedUpdate = false

    private var nextUid = 100001
    private val areas = HashMap<Class<*>, Any>()

    /** What an area of the server keeps (its *Api.kt file declares the type). */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> area(type: Class<T>, create: () -> T): T = areas.getOrPut(type, create) as T

    fun user(uid: Int): UserRecord = users[uid] ?: throw ApiError(StatusCode.STATUS_USER_NOT_EXIST, "user $uid not found")

    fun newUser(account: String, nick: String): UserRecord {
        val uid = nextUid++
        val record = UserRecord(UserBase(uid = uid, nick = nick, imUserName = "im$uid", displayUid = uid.toString(), level = 1))
        users[uid] = record
        accounts[account] = uid
        return record
    }

    /** Starts a session for the user; a former session of the user stays valid until signed out. */
    fun signIn(uid: Int): String = UUID.randomUUID().toString().also { sessions[it] = uid }

    fun mqttAuth(record: UserRecord, brokerUrl: String) =
        MqttAuth(brokerUrl = brokerUrl, clientId = "app-${record.base.uid}-${UUID.randomUUID()}", username = record.base.uid.toString(), password = record.mqttPassword)
}
