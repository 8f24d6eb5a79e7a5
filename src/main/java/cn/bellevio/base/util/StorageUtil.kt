/*
 * Builds a cache directory path for a named subfolder, preferring external storage when it is
 * mounted.
 */
package cn.bellevio.base.util

import android.content.Context
import android.os.Environment

object StorageUtil {

    fun isSDCardEnable(): Boolean {
       return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    fun getCacheDirFix(context: Context, dirName: String): String {
        return if (isSDCardEnable()) {
            (context.externalCacheDir?.path ?: context.cacheDir.path) + "/" + dirName
        } else {
            context.cacheDir.path + "/" + dirName
        }
    }
}
