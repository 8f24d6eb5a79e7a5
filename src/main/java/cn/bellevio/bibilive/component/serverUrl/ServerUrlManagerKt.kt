/*
 * Declares the MMKV keys under which ServerUrlManager saves the server addresses chosen at
 * runtime.
 */
@file:JvmName("ServerUrlManagerKt")

package cn.bellevio.bibilive.component.serverUrl

const val SERVER_URL_CACHE_KEY_API = "server_url_cache_key_api"
const val SERVER_URL_CACHE_KEY_H5 = "server_url_cache_key_h5"
const val SERVER_URL_CACHE_KEY_MQTT = "server_url_cache_key_mqtt"
const val SERVER_URL_CACHE_KEY_OSS = "server_url_cache_key_oss"
