/*
 * Detects the soft keyboard with an invisible popup that has zero width and full height, uses
 * ADJUST_RESIZE, and is shown over the anchor's window. When the keyboard appears or hides, the
 * popup window is resized and its global layout listener fires. onGlobalLayout compares the
 * visible frame's bottom with the device height. It reports only transitions to the callback,
 * tracked in isSoftKeyboardOpened. onDestroy removes the listener and dismisses the popup.
 */
package cn.bellevio.voiceroom.component.dialog.keyboard

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupWindow
import cn.bellevio.common.utils.ScreenUtil

class KeyBoardStatePopuWindowTest(var context: Context, anchorView: View, var callback: KeyBoardStateChangeTest):
    PopupWindow(), ViewTreeObserver.OnGlobalLayoutListener{

        private var v: View? = null
        private var isSoftKeyboardOpened = false
        private var maxHeight = 0

        init {
            v = View(context) // 添加一个view
            contentView = v
            // Zero width means the popup takes no horizontal space, while full height lets its
            // frame follow the keyboard.
            width = 0
            height = FrameLayout.LayoutParams.MATCH_PARENT
            setBackgroundDrawable(ColorDrawable(0))
            softInputMode =
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            // Keeps the popup laid out alongside the input method, so its visible frame shrinks
            // when the keyboard shows.
            inputMethodMode = INPUT_METHOD_NEEDED

            v!!.viewTreeObserver.addOnGlobalLayoutListener(this)

            // post到消息队列，待锚点View所在窗口就绪后再显示
            anchorView.post{
                showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
            }
        }

        override fun onGlobalLayout() {
            val r = Rect()
            // 获取当前界面可视部分
            this@KeyBoardStatePopuWindowTest.contentView.getWindowVisibleDisplayFrame(r)
            // 获取屏幕的高度
            maxHeight = ScreenUtil.getDeviceHeight()
            // 键盘高度超过屏幕高度的四分之一时视为键盘已弹出
            val keyboardHeight = maxHeight  - r.bottom
            // Example: device height 2400 and r.bottom 1500 give 900, which is above 600, so the
            // keyboard counts as open with height 900. r.bottom 2300 gives 100, below the
            // threshold, so the keyboard counts as closed.
            val isOpen = keyboardHeight > maxHeight / 4
            // Only state changes are reported. Later layouts while open do not call open again, so
            // a height change while open is not passed on.
            if (isOpen && !isSoftKeyboardOpened) {
                isSoftKeyboardOpened = true
                callback.open(keyboardHeight)
            } else if (isSoftKeyboardOpened && !isOpen) {
                isSoftKeyboardOpened = false
                callback.close()
            }
        }


        fun onDestroy() {
            val viewTreeObserver: ViewTreeObserver =
                contentView.viewTreeObserver
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            dismiss()
        }

}
