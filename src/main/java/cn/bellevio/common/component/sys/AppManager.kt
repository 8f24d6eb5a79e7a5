/*
 * Holds app-wide state as a singleton: server-loaded config, build information and a record of the
 * app's activities. init must be called with the Application before any activity tracking works.
 * It registers lifecycle callbacks that keep two stacks. One holds activities between onCreate and
 * onDestroy, the other activities between onStart and onStop. The callbacks also keep a weak
 * reference to the last resumed FragmentActivity. Before init, both stacks are null, so the counts
 * return 0 and getCurrentActivity returns null. The config fields are volatile and are written
 * from AppInfoModel's network callbacks, so other threads see the latest response. The companion
 * creates the instance on first access under a lock. Both getInstance and the instance property
 * return that same object.
 */
package cn.bellevio.common.component.sys

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import cn.bellevio.bibi.proto.AppConfig
import cn.bellevio.bibi.proto.RspSysUserLevelConfigList

import java.lang.ref.WeakReference
import java.util.Stack

class AppManager private constructor() {

    private var applicationContext: Context? = null

    /**
     * Replaced as a whole by updateSysUserLevelConfig. Readers such as AppInfoModel check for null
     * or an empty list.
     */
    @Volatile
    var levelConfigList: RspSysUserLevelConfigList? = null

    @Volatile
    var appConfig: AppConfig? = null

    val packageName: String = ""
    val channel: String = ""

    var appVersionCode: Int = 0
    var appVersionName: String = ""
    var buileTime: String = "" // 编译时间
    var buildType = BuildType.RELEASE

    @Volatile
    private var createdActivityStack: Stack<Activity>? = null

    @Volatile
    private var currentActivityStack: Stack<Activity>? = null

    /**
     * Held weakly so this singleton does not keep a destroyed activity in memory. Only
     * FragmentActivity subclasses are recorded.
     */
    private var sCurrentActivityWeakRef: WeakReference<FragmentActivity>? = null


    fun init(application: Application) {
        applicationContext = application

        createdActivityStack = Stack()
        currentActivityStack = Stack()

        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                // A started activity is visible. getCurrentActivityCount counts these.
                currentActivityStack?.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Removing on destroy keeps this stack to activities that are still alive.
                createdActivityStack?.remove(activity)
            }

            override fun onActivityStopped(activity: Activity) {
                currentActivityStack?.remove(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                if (activity is FragmentActivity) {
                    // Overwritten on every resume, so it points at the most recently resumed
                    // FragmentActivity. It is not cleared on pause.
                    sCurrentActivityWeakRef = WeakReference(activity)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                createdActivityStack?.add(activity)
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

        })


    }

    companion object {

        private const val LEVEL_CONFIG_KEY = "level_config_key"

        private var sInstance: AppManager? = null
            /**
             * Synchronized lazy creation, so the first reader on any thread creates the one
             * instance.
             */
            @Synchronized get() {
                if (field == null) {
                    field = AppManager()
                }
                return field
            }

        @get:JvmName("instance")
        val instance: AppManager
            get() = getInstance()

        @JvmStatic
        @Synchronized
        fun getInstance(): AppManager {
            // The getter above never returns null, so this assertion does not throw.
            return sInstance!!
        }
    }

    /**
     * Returns null when context or key is null, when the package is not found, when the app has no
     * meta-data, or when the key is absent or not a string value.
     */
    fun getMetaValue(context: Context?, metaKey: String?): String? {
        var metaData: Bundle? = null
        var apiKey: String? = null
        if (context == null || metaKey == null) {
            return null
        }
        try {
            val ai = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            if (null != ai) {
                metaData = ai.metaData
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey)
            }
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return apiKey
    }

    fun isDebugMode(): Boolean {
        // True for both DEBUG and RELEASE_BETA.
        return buildType != BuildType.RELEASE
    }


    fun updateSysUserLevelConfig(rspUserConfig: RspSysUserLevelConfigList) {
        levelConfigList = rspUserConfig
    }

    fun updateAppConfig(appConfig: AppConfig?) {
        this.appConfig = appConfig
    }

    fun getCurrentActivity(): FragmentActivity? {
        return sCurrentActivityWeakRef?.get()
    }

    // Read by callers both as functions and as properties.
    @get:JvmName("currentActivityValue") val currentActivity: FragmentActivity? get() = getCurrentActivity()
    /**
     * JvmName gives this getter a different JVM name from the isDebugMode() function, so both can
     * exist without a signature clash. The same applies to currentActivity above.
     */
    @get:JvmName("isDebugModeValue") val isDebugMode: Boolean get() = isDebugMode()

    /**
     * Number of activities created and not yet destroyed, or 0 before init.
     */
    fun getCreatedActivityCount(): Int = createdActivityStack?.size ?: 0

    /**
     * Number of activities started and not yet stopped, or 0 before init.
     */
    fun getCurrentActivityCount(): Int = currentActivityStack?.size ?: 0
}
