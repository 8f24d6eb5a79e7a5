/*
 * Passes tag and message to android.util.Log at error, debug or info level.
 */
package cn.bellevio.common.component.im.core.utils

import android.util.Log

/**
 * IM 模块日志, 只在调试时输出
 */
object ImLogUtil {
    /**
     * False at start, so nothing is logged until it is set.
     */
    var isDebug = false

    fun e(tag: String, msg: String) {
        if (isDebug) Log.e(tag, msg)
    }

    fun d(tag: String, msg: String) {
        if (isDebug) Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        if (isDebug) Log.i(tag, msg)
    }
}
