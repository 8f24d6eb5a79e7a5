/*
 * Mirrors a view horizontally by setting its scaleX to -1 when LanguageUtil reports a
 * right-to-left language; null views stay untouched.
 */
package cn.bellevio.common.widget.local

import android.view.View

import cn.bellevio.common.utils.language.LanguageUtil

object LocalViewUtil {

    fun localView(view: View?) {
        if (LanguageUtil.isRTL() && view != null) {
            view.scaleX = -1f
        }
    }

}
