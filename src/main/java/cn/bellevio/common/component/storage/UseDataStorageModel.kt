/*
 * Gives each user a private directory under the app's files directory, named by MD5Util.MD5 of the
 * uid. init must run before getDataBasePath, because path is lateinit.
 */
package cn.bellevio.common.component.storage

import android.content.Context

import cn.bellevio.common.utils.MD5Util

import java.io.File

class UseDataStorageModel {

    private lateinit var path: String

    fun init(context: Context, uid: Int) {
        val userSp = MD5Util.MD5(uid.toString())
        val dataDir = File(context.filesDir.path
            + File.separator
            + "userData"
            + File.separator
            + userSp)
        // mkdirs also creates the userData parent the first time.
        if (!dataDir.exists()) {
            dataDir.mkdirs()
        }
        path = dataDir.path
    }

    fun getDataBasePath(): String {
        return path + File.separator + "database"
    }
}
