/*
 * Creates per-user image and voice folders under the app's internal files directory.
 */
package cn.bellevio.common.component.im.core.utils

import android.content.Context

import java.io.File

/**
 * IM 资源目录: 每个用户一套图片和语音目录
 */
class ImResourcePathUtil private constructor() {
    companion object {
        private val instance = ImResourcePathUtil()

        @JvmStatic
        fun getInstance() = instance
    }

    fun initDirs(type: String, user: String?, context: Context) {
        // For example, type "im" with no user gives filesDir/im/default/image and
        // filesDir/im/default/voice.
        val root = File(context.filesDir, type + File.separator + (user ?: "default"))
        File(root, "image").mkdirs()
        File(root, "voice").mkdirs()
    }
}
