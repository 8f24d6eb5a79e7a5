/*
 * Exposes one shared instance that, after startPing, sends a check ping on a Timer thread 10
 * seconds later and every 20 seconds after. Each ping's boolean result decides whether it counts
 * as alive. After maxTryCount consecutive failures, offLineCallback is posted to the handler.
 * closePing cancels the timer and resets the count.
 */
package cn.bellevio.common.global

import android.os.Handler
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqGMECheckPing
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.network.DYHttpRequester
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

class GmeCheckPing {

    private object GmeCheckPingHolder {
        val instance = GmeCheckPing()
    }

    companion object {
        val instance: GmeCheckPing
            get() = GmeCheckPingHolder.instance
    }

    private var timer: Timer? = null
    private var tryCount = 0
    val maxTryCount = 6

    @Volatile
    var offLineCallback: (() -> Unit)? = null

    /**
     * The no-argument Handler binds to the Looper of whichever thread first reads instance, so the
     * callback runs there; that thread needs a Looper.
     */
    val handler = Handler()

    private val delay = TimeUnit.SECONDS.toMillis(10)
    private val interval = TimeUnit.SECONDS.toMillis(20)

    fun startPing() {
        timer = Timer()
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                LogUtil.d("000000", "GmeCheckPing   startHeart   Line 37  ")
                val res = ReqGMECheckPing()
                val isAlive = DYHttpRequester.postNoRspSync(MsgType.GMECHECK_PING, res)
                LogUtil.d("000000", "isAlive: $isAlive")
                // Consecutive failures are counted; a successful ping resets the count.
                if (isAlive) {
                    tryCount = 0
                } else {
                    tryCount++
                }
                LogUtil.d("000000", "retry count: $tryCount")
                // With 20-second ticks, the callback first fires on the sixth straight failure,
                // 100 seconds after the first one. It fires again on each later failing tick until
                // a success resets the count.
                if (tryCount >= maxTryCount) {
                    handler.post(object : Runnable {
                        override fun run() {
                            offLineCallback?.invoke()
                        }
                    })
                    LogUtil.d("000000", "offLineCallback invoke")
                }
            }
        }, delay, interval)
    }


    fun closePing() {
        timer?.cancel()
        tryCount = 0
    }
}
