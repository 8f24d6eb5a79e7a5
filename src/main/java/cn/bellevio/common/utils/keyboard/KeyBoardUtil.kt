package cn.bellevio.common.utils.keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyBoardUtil {

    /**
     * 弹出软键盘: focuses the view and opens the keyboard for it. A null context or view does
     * nothing.
     */
    fun showSoftInput(context: Context?, view: View?) {
        if (context == null || view == null) return
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
