/*
 * Runs work on the Android main thread, inline when already there and otherwise queued on the main
 * looper.
 */
package cn.bellevio.common.component.network.dispatch

import android.os.Handler
import android.os.Looper
import cn.bellevio.base.kotlinExt.isMainThread

/**
 * Dispatch - 主线程
 */
internal class MainThreadDispatch : Dispatch {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(runnable: Runnable) {
        if (Thread.currentThread().isMainThread()) {
            runnable.run()
        } else {
            // A posted runnable runs later, after this call returns, in main-looper queue order.
            handler.post(runnable)
        }
    }
}
