package cn.bellevio.voiceroom.model.voiceModel.gme

import android.os.Handler
import android.os.Looper
import cn.bellevio.base.BaseApplication
import com.tencent.TMG.ITMGContext

/**
 * GME hands its events to the delegate only when polled: this polls the engine on the main
 * thread every 33 ms between create and destroy.
 */
object EnginePollHelper {
    private const val POLL_INTERVAL_MS = 33L
    private var handler: Handler? = null

    private val poll = object : Runnable {
        override fun run() {
            ITMGContext.GetInstance(BaseApplication.getInstance())?.Poll()
            handler?.postDelayed(this, POLL_INTERVAL_MS)
        }
    }

    fun createEnginePollHelper() {
        if (handler != null) return
        handler = Handler(Looper.getMainLooper()).also { it.postDelayed(poll, POLL_INTERVAL_MS) }
    }

    fun destroyEnginePollHelper() {
        handler?.removeCallbacks(poll)
        handler = null
    }
}
