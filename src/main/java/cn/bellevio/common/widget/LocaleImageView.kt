package cn.bellevio.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import java.util.Locale

/**
 * ImageView for direction arrows: in a right-to-left language it is mirrored (scaleX = -1), so
 * a back arrow points the way the layout reads. Setting scaleX afterwards undoes it.
 */
class LocaleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            scaleX = -1f
        }
    }
}
