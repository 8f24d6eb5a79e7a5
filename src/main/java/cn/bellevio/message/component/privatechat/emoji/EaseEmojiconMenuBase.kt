package cn.bellevio.message.component.privatechat.emoji

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * base emojicon menu
 *
 */
open class EaseEmojiconMenuBase : LinearLayout {

    open var listener: EaseEmojiconMenuListener? = null // 回调监听

    /**
     * Shorter constructors pass null attrs or defStyleAttr 0, so every creation path ends in the
     * same super call.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    /**
     * add listener
     */
    fun setEmojiconMenuListener(listener: EaseEmojiconMenuListener) {
        // Replaces any earlier listener; only one is held at a time.
        this.listener = listener
    }

    /**
     * listener
     */
    interface EaseEmojiconMenuListener {

        /**
         * when expression clicked
         *
         * @param emojicon 表情
         */
        fun onExpressionClicked(emojicon: Emojicon)

        /**
         * when delete button on emojicon menu is pressed
         */
        fun onDeleteImageClicked()

    }

}
