/*
 * Base for one queued animation. play runs on the main thread: it inflates the subclass layout,
 * adds it to the content view at the given index and passes control to handlerAnimationPlay. The
 * subclass must call finish when its animation ends; finish removes the view and tells the
 * dispatcher to move on. Any exception during inflating, adding or starting is logged and turned
 * into finish, so the queue is not held up.
 */
package cn.bellevio.voiceroom.component.animationDisplay.call

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.voiceroom.component.animationDisplay.AnimationPlayDispatcher
import cn.bellevio.voiceroom.component.animationDisplay.LOG_TAG_ANIMATION

abstract class AnimationCall {


    var dispatcher: AnimationPlayDispatcher? = null;
    protected var contentView: ViewGroup? = null
    protected var rootView: ViewGroup? = null
    /**
     * play and finish may be called off the main thread, as the dispatcher's pool does, so view
     * work is posted here.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    fun play(contentView: FrameLayout, index: Int = -1) {
        mainHandler.post(Runnable {
            try {
                this.contentView = contentView
                rootView = LayoutInflater.from(contentView.context)
                    .inflate(setContentView(), null) as ViewGroup
                if (rootView == null) {
                    throw IllegalStateException("rootView can not be null")
                } else {
                    contentView.addView(rootView, index)
                    handlerAnimationPlay(contentView)
                }
            } catch (e: Exception) {
                LogUtil.d(LOG_TAG_ANIMATION, "error ${e.toString()}")
                finish()
            }
        })
    }

    fun finish() {
        mainHandler.post(Runnable {
            if (rootView != null && contentView != null) {
                contentView?.removeView(rootView)
            }
            // dispatcher stays null if the call was never enqueued; then only the view is removed.
            dispatcher?.finish(this)
        })
    }

    abstract fun handlerAnimationPlay(contentView: FrameLayout)

    /** Layout resource inflated as the animation's root view. */
    abstract fun setContentView(): Int
    /**
     * Unlike finish, this only detaches the view and does not report to the dispatcher.
     */
    open fun cancel() {
        if (rootView != null && rootView?.parent != null && rootView!!.parent is ViewGroup) {
            (rootView?.parent as ViewGroup).removeView(rootView)
        }
    }

}
