/*
 * Binds a dispatcher to the activity's root FrameLayout. Calls offered before attach, or after
 * clear drops the view, are discarded, and clear also empties the dispatcher's queue.
 */
package cn.bellevio.voiceroom.component.animationDisplay

import android.widget.FrameLayout

import cn.bellevio.base.mvvm.view.BaseActivity
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.component.animationDisplay.call.AnimationCall

/**
 * index is the child position used when a call's view is added; -1 appends it last.
 */
class AnimationPlayModel(var index: Int = -1) {

    internal var contentView: FrameLayout? = null
        private set
    private val dispatcher: AnimationPlayDispatcher = AnimationPlayDispatcher(this);
    fun attach(baseActivity: BaseActivity) {
        contentView = baseActivity.findViewById<FrameLayout>(R.id.root_view)
    }

    fun addAnimation(animationCall: AnimationCall) {
        if (contentView == null) {
            return
        }
        dispatcher.enqueue(animationCall)
    }

    fun clear() {
        dispatcher.clear()
        contentView = null
    }

}
