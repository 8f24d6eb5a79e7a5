/*
 * Holds the signed-in user's session in a process-wide singleton and mirrors it to MMKV so it
 * survives restarts. The constructor reloads the cached UserBase. Only if one exists does it load
 * the token, IM signature, setting, property, MQTT auth and bubble URL, which are stored under
 * keys suffixed with its uid. Each writer sets the volatile field and then encodes it. Since those
 * keys read userBase?.uid, the UserBase must be stored before the other values, as loginSuccess
 * does.
 */
package cn.bellevio.common.component.user

import cn.bellevio.base.BaseApplication
import cn.bellevio.bibi.proto.DecorationPreview
import cn.bellevio.bibi.proto.MqttAuth
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.bibi.proto.UserProperty
import cn.bellevio.bibi.proto.UserSetting
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.storage.UseDataStorageModel
import cn.bellevio.common.extend.protobuf.toBytes
import cn.bellevio.common.extend.protobuf.toObject

import com.tencent.mmkv.MMKV

class UserManager private constructor() {
    companion object {
        private const val USER_INFO_KEY = "user_info_key"
        private const val USER_INFO_TOKEN = "user_info_token"
        private const val USER_PROPERTY_KEY = "user_property_key"
        private const val USER_SETTING_KEY = "user_setting_key"
        private const val USER_IM_SIG = "user_im_sig"
        private const val USER_BUBBLE_KEY = "user_bubble_key"
        private const val USER_MQTT_AUTH_KEY = "user_mqtt_auth_key"
        private var sInstance: UserManager? = null

        /**
         * Renamed for the JVM because the default getter name would clash with getInstance()
         * below; Kotlin callers can use either.
         */
        @get:JvmName("instance")
        val instance: UserManager
            get() = getInstance()

        /**
         * Lazily created under the companion's lock, so concurrent first calls share one instance.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): UserManager{
            if(null == sInstance){
                sInstance = UserManager()
            }
            return sInstance!!
        }
    }

    /**
     * Kept only in memory; updateEnterInfo does not write it to MMKV.
     */
    @Volatile
    var enterInfo: DecorationPreview? = null
        private set

    @Volatile
    var bubbleUrl: String = ""
        private set

    fun updateBubbleUrl(url: String) {
        bubbleUrl = url
        // The key is the prefix plus the uid; uid 1001 gives user_bubble_key1001, and with no user
        // the suffix is the text null.
        MMKV.defaultMMKV().putString(USER_BUBBLE_KEY+userBase?.uid, bubbleUrl)
    }

    fun updateEnterInfo(enterInfo: DecorationPreview?) {
        this.enterInfo = enterInfo
    }

    /**
     * The JvmName annotations here and below rename the property getters, so they don't clash with
     * the explicit getUserBase-style functions on the JVM.
     */
    @Volatile
    @get:JvmName("userBase")
    var userBase: UserBase? = null
        private set

    fun getUserBase(): UserBase? = userBase

    @Volatile
    var token: String? = null
        private set

    @Volatile
    @get:JvmName("imSig")
    var imSig: String? = null
        private set

    fun getImSig(): String? = imSig

    @Volatile
    @get:JvmName("userSetting")
    var userSetting: UserSetting? = null
        private set

    fun getUserSetting(): UserSetting? = userSetting

    @Volatile
    @get:JvmName("userProperty")
    var userProperty: UserProperty? = null
        private set

    fun getUserProperty(): UserProperty? = userProperty

    @Volatile
    @get:JvmName("mqttAuth")
    var mqttAuth: MqttAuth? = null
        private set

    fun getMqttAuth(): MqttAuth? = mqttAuth

    var dataStorageModel: UseDataStorageModel? = null
        private set

    init {
        MMKV.defaultMMKV().decodeBytes(USER_INFO_KEY)?.let {
            userBase = UserBase.Companion.toObject(it)
        }
        LogUtil.e("get UserInfo from cache $userBase");
        // Everything else is keyed by the cached uid, so without a UserBase nothing more is loaded
        // and the session stays logged out.
        if(userBase != null){
            MMKV.defaultMMKV().decodeString(USER_INFO_TOKEN+userBase?.uid)?.let {
                token = it
            }
            MMKV.defaultMMKV().decodeString(USER_IM_SIG+userBase?.uid)?.let {
                imSig = it
            }
            MMKV.defaultMMKV().decodeBytes(USER_SETTING_KEY+userBase?.uid)?.let {
                userSetting = UserSetting.Companion.toObject(it)
            }
            MMKV.defaultMMKV().decodeBytes(USER_PROPERTY_KEY+userBase?.uid)?.let {
                userProperty = UserProperty.Companion.toObject(it)
            }
            MMKV.defaultMMKV().decodeBytes(USER_MQTT_AUTH_KEY+userBase?.uid)?.let {
                mqttAuth = MqttAuth.Companion.toObject(it)
            }

            MMKV.defaultMMKV().getString(USER_BUBBLE_KEY+userBase?.uid,"")?.let {
                bubbleUrl = it
            }
        }
    }

    fun initUserResource(){
        // Requires a logged-in user, because the storage model is initialised with its uid.
        if (null == userBase) throw IllegalStateException("invoke after login success")
        dataStorageModel = UseDataStorageModel().apply {
            init(BaseApplication.getInstance(),userBase!!.uid)
        }
    }

    fun loginSuccess(userBase: UserBase, token: String, imSig: String, mqttAuth: MqttAuth){
        // Must come first so the token, IM signature and MQTT auth keys carry the new uid.
        updateUserInfo(userBase)
        updateToken(token)
        updateUserImSig(imSig)
        updateMqttAuth(mqttAuth)
    }

    fun updateUserInfo(userBase: UserBase) {
        this.userBase = userBase
        // Stored under a fixed key, not per uid, which is how the constructor finds the last user
        // without knowing its id.
        MMKV.defaultMMKV().encode(USER_INFO_KEY, userBase.toBytes())
    }

    fun updateToken(token: String) {
        this.token = token
        MMKV.defaultMMKV().encode(USER_INFO_TOKEN+userBase?.uid, token)
    }

    fun updateUserImSig(imSig: String) {
        this.imSig = imSig
        MMKV.defaultMMKV().encode(USER_IM_SIG+userBase?.uid, imSig)
    }

    fun updateUserProperty(userProperty: UserProperty?) {
        // A null property is ignored, keeping the previous value and its cache entry.
        if (userProperty == null) return
        this.userProperty = userProperty
        MMKV.defaultMMKV().encode(USER_PROPERTY_KEY+userBase?.uid, userProperty.toBytes())
    }

    fun updateUserSetting(userSetting: UserSetting) {
        this.userSetting = userSetting
        MMKV.defaultMMKV().encode(USER_SETTING_KEY+userBase?.uid, userSetting.toBytes())
    }

    fun updateMqttAuth(mqttAuth: MqttAuth) {
        this.mqttAuth = mqttAuth
        MMKV.defaultMMKV().encode(USER_MQTT_AUTH_KEY+userBase?.uid, mqttAuth.toBytes())
    }

    fun openMyRoom(): Int {
        // Returns 0 when no user is cached.
        return userBase?.myRoomId ?: 0
    }

    fun isMyself(uid: Int?): Boolean {
        // A null uid is never treated as the current user, even when no one is logged in.
        return uid != null && uid == userBase?.uid
    }

    fun isLogin(): Boolean {
        // Both the user and the token must be present; a cached user without a token counts as
        // logged out.
        return userBase != null && token != null
    }

    fun getUid(): Int {
        return userBase?.uid ?: 0
    }

    /**
     * These readers return 0 when no property has been loaded.
     */
    fun getRm(): Int {
        return userProperty?.rm ?: 0
    }

    fun getVm(): Int {
        return userProperty?.vm ?: 0
    }

    fun getPoint(): Int {
        return userProperty?.point ?: 0
    }

    // Read by callers both as functions and as properties.
    @get:JvmName("uid") val uid: Int get() = getUid()
    @get:JvmName("rm") val rm: Int get() = getRm()
    @get:JvmName("vm") val vm: Int get() = getVm()
    /**
     * Named isLoginValue on the JVM to avoid clashing with the isLogin() function.
     */
    @get:JvmName("isLoginValue") val isLogin: Boolean get() = isLogin()

    fun clear() {
        // Cache entries are removed only when a user is known, since their keys need its uid; the
        // fields below are reset either way.
        userBase?.let {
            MMKV.defaultMMKV().removeValueForKey(USER_INFO_KEY)
            MMKV.defaultMMKV().removeValueForKey(USER_INFO_TOKEN+it.uid)
            MMKV.defaultMMKV().removeValueForKey(USER_PROPERTY_KEY+it.uid)
            MMKV.defaultMMKV().removeValueForKey(USER_SETTING_KEY+it.uid)
        }
        this.userBase = null
        this.token = null
        this.userProperty = null
        this.userSetting = null
    }
}
