/*
 * Holds two process-wide single-thread executors, each created on first access. One runs the dice
 * surface work; the other is reserved for data creation.
 */
package cn.bellevio.voiceroom.component.game.dice.gambling.surfaceview

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 整个游戏的线程池
 **/
object ExecutorUtil {

    /**
     * 骰子surfaceview的线程池
     */
    val surfaceThradPool: ExecutorService by lazy {
        // One thread means submitted tasks run strictly one at a time, in submission order.
        Executors.newSingleThreadExecutor()
    }
    /**
     * 创建数据用的单线程池
     */
    val surfaceCreateDataThradPool: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

}
