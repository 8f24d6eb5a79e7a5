/*
 * Tracks the device's network state as a lazily created singleton. On API 24 and above, init
 * registers a default-network callback that posts NONE, WIFI or MOBILE into a LiveData, and
 * getNetworkState reads that LiveData. Below API 24 no callback is registered, and getNetworkState
 * instead queries the active NetworkInfo on every call. init must run before any reads, because
 * until then the ConnectivityManager is null.
 */
package cn.bellevio.base.component.network.state

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build

import androidx.lifecycle.MutableLiveData

import kotlin.LazyThreadSafetyMode
import kotlin.lazy

/**
 * 网络状态相关数据类
 */
class NetWorkStateManager private constructor() {
    private var isInit = false
    private var mConnectivityManager: ConnectivityManager? = null
    private var networkState: MutableLiveData<NetWorkState> = MutableLiveData()


    @Synchronized
    fun init(application: Application) {
        // With @Synchronized and this flag, a second init call does nothing, so the callback is
        // registered only once per process.
        if (isInit) {
            return
        }

        isInit = true
        // setValue applies at once and must run on the main thread; it seeds AUTO so that readers
        // see AUTO until the first callback posts a value.
        networkState.value = NetWorkState.AUTO
        mConnectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mConnectivityManager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {

                override fun onLost(network: Network) {
                    super.onLost(network)
                    // 回调不在主线程，需使用 postValue
                    networkState.postValue(NetWorkState.NONE)
                }

                /**
                 * 当此网络支持的 NetworkCapabilities 发生变化时调用
                 */
                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    super.onCapabilitiesChanged(network, networkCapabilities)
                    // Only validated networks change the state, so capability updates from an
                    // unvalidated network keep the previous value. Validated Wi-Fi becomes WIFI,
                    // and any other validated transport becomes MOBILE.
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            //wifi
                            networkState.postValue(NetWorkState.WIFI)
                        } else {
                            networkState.postValue(NetWorkState.MOBILE)
                        }
                    }
                }
            })
        }
    }

    /**
     * 获取网络状态
     */
    fun getNetworkState(): NetWorkState {
        // postValue reaches the LiveData asynchronously on the main thread, so a read made just
        // after a callback may still return the older state.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkState.value ?: NetWorkState.AUTO
        } else {
            // For example, a missing active network gives NONE, while an active Wi-Fi network that
            // is available and connected gives WIFI.
            if (isNetWorkConnected()) {
                if (isWifi()) {
                    NetWorkState.WIFI
                } else {
                    NetWorkState.MOBILE
                }
            } else {
                NetWorkState.NONE
            }
        }
    }

    // Read by callers both as a function and as a property.
    @get:JvmName("isNetWorkConnectedValue")
    val isNetWorkConnected: Boolean get() = isNetWorkConnected()

    /**
     * 是否已连接网络
     */
    fun isNetWorkConnected(): Boolean {
        // The return inside run leaves the whole function, so the final return true is reached
        // only when no ConnectivityManager was obtained.
        mConnectivityManager?.run {
            val networkInfo: NetworkInfo? = activeNetworkInfo
            return if (networkInfo != null) {
                networkInfo.isAvailable && networkInfo.isConnected
            } else {
                false
            }
        }
        return true
    }

    /**
     * 是否是Wifi环境
     */
    private fun isWifi(): Boolean {
        mConnectivityManager?.run {
            val networkInfo: NetworkInfo? = activeNetworkInfo
            // A null manager gives false here, so before API 24 without a manager, getNetworkState
            // reports MOBILE (connected but not Wi-Fi).
            return networkInfo != null && networkInfo.type == ConnectivityManager.TYPE_WIFI
        }
        return false
    }

    companion object {

        /**
         * Renaming the getter prevents its JVM name from clashing with the getInstance function
         * below, and both return the same lazily built object.
         */
        @get:JvmName("instanceValue")
        val instance: NetWorkStateManager by lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED,
            initializer = {
                NetWorkStateManager()
            }
        )

        fun getInstance() = instance
    }


}
