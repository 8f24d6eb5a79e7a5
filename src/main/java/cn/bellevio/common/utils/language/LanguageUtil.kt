/*
 * Reports facts that depend on the default Locale: layout direction, whether the language is
 * Arabic, a language-country tag, and horizontal offset mirroring. Each call reads the locale
 * again.
 */
package cn.bellevio.common.utils.language

import android.text.TextUtils
import android.view.View

import java.util.Locale

object LanguageUtil {

    fun isRTL(): Boolean {
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            return true
        }
        return false
    }

    /**
     * 判断当前语言版本是否是阿拉伯语，true:是阿拉伯语,false:不是阿拉伯语
     */
    fun isAr(): Boolean {
        return Locale.getDefault().language == "ar"
    }


    /**
     * 取当前设备语言或者当前APP语言(应用内)
     * @return language +"-"+ country
     */
    fun getLanguageTag(): String {
        // en_US gives "en-US". A locale with no country gives a trailing dash, such as "ar-".
        return "${Locale.getDefault().language}-${Locale.getDefault().country}"
    }

    fun getArXPosition(value: Int): Int {
        if (isAr()) {
            // Only Arabic is mirrored, not every RTL locale, so 12 becomes -12 for "ar" alone.
            return -value
        }
        return value
    }

    fun getArXPosition(value: Float): Float {
        if (isAr()) {
            return -value
        }
        return value
    }
}
