/*
 * Detects the soft keyboard opening and closing with an invisible popup that is zero pixels wide
 * and full height, and measures the popup's visible frame on each global layout. The constructor
 * adds the layout listener and posts the popup's display onto the anchor view. onGlobalLayout
 * compares the largest frame bottom seen so far with the current one. Each change of state is
 * reported once to the optional listener, and an opened height is also stored in
 * KeyboardHelper.keyboardHeight. onDestroy removes the listener and dismisses the popup.
 */
package cn.bellevio.message.component.privatechat.keyboard

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow

import cn.bellevio.common.utils.ScreenUtil

class KeyboardStatePopupWindow(context: Context, anchorView: View): PopupWindow(), ViewTreeObserver.OnGlobalLayoutListener{

    /**
     * 最大高度
     */
    private var maxHeight = 0

    /**
     * 键盘是否打开
     */
    private var isSoftKeyboardOpened = false

    /**
     * 上下文环境
     */
    var context: Context = context

    /**
     * 键盘状态监听器
     */
    private var onKeyboardStateListener: OnKeyboardStateListener? = null

    init {
        val view = View(context)
        contentView = view
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        // With ADJUST_RESIZE and INPUT_METHOD_NEEDED the popup shrinks when the keyboard appears,
        // and the frame measurement depends on that shrinking.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = INPUT_METHOD_NEEDED
        view.viewTreeObserver.addOnGlobalLayoutListener(this)
        anchorView.post {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    override fun onGlobalLayout() {
        val rect = Rect()
        contentView.getWindowVisibleDisplayFrame(rect)
        // maxHeight only grows, so it keeps the tallest bottom seen, normally the bottom with no
        // keyboard shown.
        if (rect.bottom > maxHeight) {
            maxHeight = rect.bottom
        }
        val deviceHeight = ScreenUtil.getDeviceHeight()
        val currentKeyboardHeight = maxHeight - rect.bottom
        // For example, with a device height of 2000 the keyboard counts as shown only above 500
        // pixels, so a bottom of 1200 against a maximum of 2000 gives 800 and opens it.
        val isKeyboardShown = currentKeyboardHeight> (deviceHeight / 4)
        if (!isSoftKeyboardOpened && isKeyboardShown) {
            isSoftKeyboardOpened = true
            onKeyboardStateListener?.onOpened(currentKeyboardHeight)
            KeyboardHelper.keyboardHeight = currentKeyboardHeight
        } else if (isSoftKeyboardOpened && !isKeyboardShown) {
            isSoftKeyboardOpened = false
            onKeyboardStateListener?.onClosed()
        }
    }

    fun onDestroy() {
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        dismiss()
    }

    fun setOnKeyboardStateListener(listener: OnKeyboardStateListener?) {
        this.onKeyboardStateListener = listener
    }

    interface OnKeyboardStateListener {
        fun onOpened(keyboardHeight: Int)
        fun onClosed()
    }
}
