/*
 * Plays queued animation calls one at a time on the model's content view. enqueue appends a call
 * and schedules run on a lazily created pool, but only when the queue was empty. run hands the
 * queue's head to play without removing it, so the head is the call now showing. When that call
 * reports through finish, it is removed, and run is scheduled again if others wait. Example:
 * enqueue A schedules run and A plays; enqueue B only queues; A's finish removes A and schedules
 * run, which plays B.
 */
package cn.bellevio.voiceroom.component.animationDisplay

import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.voiceroom.component.animationDisplay.call.AnimationCall

import java.util.ArrayDeque
import java.util.Deque
import java.util.concurrent.ExecutorService
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import okhttp3.internal.Util

const val LOG_TAG_ANIMATION = "animation_log";
class AnimationPlayDispatcher(val animationPlayModel: AnimationPlayModel) : Runnable {
    /**
     * The head is the call in progress; it leaves only through finish or clear.
     */
    private val runningAsyncCalls: Deque<AnimationCall> = ArrayDeque()
    private var executorService: ExecutorService? = null
    fun enqueue(animationCall: AnimationCall) {
        animationCall.dispatcher = this
        // The emptiness check and the add share one lock, so of two racing enqueues only the one
        // that finds the queue empty starts a run.
        val isRunning = synchronized(this) {
            val r = runningAsyncCalls.size > 0
            runningAsyncCalls.add(animationCall)
            r
        }
        if (!isRunning) {
            executorService()?.execute(this)
        }
    }

    private fun promoteAndExecute() {
        LogUtil.d(LOG_TAG_ANIMATION, "promoteAndExecute")
        val haveNext = synchronized(this) {
            runningAsyncCalls.size > 0
        }
        LogUtil.d(LOG_TAG_ANIMATION, "promoteAndExecute haveNext:${haveNext}")
        if (haveNext) executorService()?.execute(this)
    }

    /**
     * Removing a call that is already gone does nothing and schedules nothing.
     * Report finish once per play.
     */
    fun finish(giftPlayCall: AnimationCall) {
        val removed = synchronized(this) {
            runningAsyncCalls.remove(giftPlayCall)
        }
        if (removed) promoteAndExecute()
    }

    override fun run() {
        val giftPlayCall =
            synchronized(this) {
                if (runningAsyncCalls.size > 0) {
                    runningAsyncCalls.first
                } else {
                    null
                }
            }
        val contentView = animationPlayModel.contentView
        // play only posts work to the main thread, so this pool thread returns at once.
        if (contentView != null && giftPlayCall != null) {
            giftPlayCall.play(contentView, animationPlayModel.index)
        }
    }

    @Synchronized
    private fun executorService(): ExecutorService? {
        if (executorService == null) {
            // No core threads, no thread limit and a SynchronousQueue: each execute gets a thread
            // at once, and idle threads end after 60 seconds.
            executorService = ThreadPoolExecutor(0, Int.MAX_VALUE, 60, TimeUnit.SECONDS,
                SynchronousQueue(), Util.threadFactory("AnimationPlay Dispatcher", false))
        }
        return executorService
    }

    /**
     * A call still playing later reaches finish, finds itself gone and schedules nothing.
     */
    fun clear() {
        synchronized(this) {
            runningAsyncCalls.clear()
        }
    }

}
