/*
 * Reads facts about the running app from its Context: its package name, the name of the current
 * process and its display label. isMainProcess finds the ActivityManager entry whose pid matches
 * this process and compares its name with the package name. The PackageManager lookups return null
 * instead of throwing when they fail.
 */
package cn.bellevio.base.util

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

class AppUtil {

    companion object {

        fun getPackageName(context: Context) = context.packageName

        fun getAppPackageName(context: Context) =
                try {
                    // Queries the package's own PackageInfo, so a success returns the same value
                    // as context.packageName; any exception is printed and gives null.
                    context.packageManager.getPackageInfo(context.packageName, 0).packageName
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }

        /**
         * False whenever the current process name cannot be determined.
         */
        fun isMainProcess(context: Context) = AppUtil.getPackageName(context) == getCurrentProcessName(context)

        private fun getCurrentProcessName(context: Context): String? {
            val pid = android.os.Process.myPid()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // Null if the service or its process list is unavailable, or if no entry carries this
            // pid.
            return am?.runningAppProcesses?.firstOrNull { it.pid == pid }?.processName
        }

        fun getApplicationName(context: Context): String? {
            var applicationName: String? = null
            val packageManager = context.packageManager
            var aplicationInfo: ApplicationInfo? = null
            try {
                aplicationInfo = packageManager!!.getApplicationInfo(getPackageName(context), 0)
            } catch (e: PackageManager.NameNotFoundException) {
            }

            aplicationInfo?.let {
                // getApplicationLabel returns a CharSequence; a label that is not a plain String
                // yields null here.
                applicationName = (packageManager.getApplicationLabel(it)) as? String
            }
            return applicationName
        }
    }
}
