/*
 * Holds the API, H5 and MQTT server addresses and lets them be switched at runtime. On first
 * access, debug builds read each address from MMKV and fall back to fixed defaults. Other builds
 * always use the defaults and ignore any stored values. Each setter updates its field, saves the
 * value under its MMKV key and passes it to the component that uses it. A change therefore applies
 * at once and, in debug builds, is picked up again after a restart.
 */
package cn.bellevio.bibilive.component.serverUrl

import cn.bellevio.base.BaseApplication
import cn.bellevio.common.component.mqtt.MqttManager
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.storage.cloud.CloudUtil
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.component.webview.SERVER_H5_URL
import com.tencent.mmkv.MMKV

object ServerUrlManager {

    var usingApiUrl: String
    var usingH5Url: String
    var usingMqttUrl: String

    init {
        // Stored values are read only in debug mode, so addresses saved by the setters do not
        // carry over a restart in other builds.
        if (AppManager.instance.isDebugMode) {
            usingApiUrl = MMKV.defaultMMKV().decodeString(SERVER_URL_CACHE_KEY_API) ?: "https://gate.chatroom.example/api/v1"
            usingH5Url = MMKV.defaultMMKV().decodeString(SERVER_URL_CACHE_KEY_H5) ?: "https://h5.chatroom.example/"
            usingMqttUrl = MMKV.defaultMMKV().decodeString(SERVER_URL_CACHE_KEY_MQTT) ?: "tcp://mqtt.chatroom.example:1883"
        } else {
            usingApiUrl = "https://gate.chatroom.example/api/v1"
            usingH5Url = "https://h5.chatroom.example/"
            usingMqttUrl = "tcp://mqtt.chatroom.example:1883"
        }
    }

    fun setApiUrl(url: String) {
        usingApiUrl = url
        MMKV.defaultMMKV().encode(SERVER_URL_CACHE_KEY_API, url)

        // Hands the new address to the HTTP requester as its default base URL.
        DYHttpRequester.setDefaultUrl(url)
    }

    fun setH5Url(url: String) {
        usingH5Url = url
        MMKV.defaultMMKV().encode(SERVER_URL_CACHE_KEY_H5, url)

        // Writes to the shared top-level SERVER_H5_URL value imported from the webview component.
        SERVER_H5_URL = url
    }

    fun setMqttUrl(url: String) {
        usingMqttUrl = url
        MMKV.defaultMMKV().encode(SERVER_URL_CACHE_KEY_MQTT, url)

        MqttManager.updateUrl(url)
    }

    /** The cloud upload endpoint, an http://host:port URL with a host name (read by AliOssCloud in debug builds). */
    fun setOssUrl(url: String) {
        // The OSS address has no field in this object. It is only saved under its key, and the
        // value is picked up by re-initializing CloudUtil.
        MMKV.defaultMMKV().encode(SERVER_URL_CACHE_KEY_OSS, url)

        CloudUtil.init(BaseApplication.getInstance())
    }
}
