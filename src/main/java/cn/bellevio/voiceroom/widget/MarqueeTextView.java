/*
 * A TextView that always reports itself focused, so marquee scrolling of ellipsized text runs
 * without the view holding real focus.
 */
package cn.bellevio.voiceroom.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Marquee only runs for focused or selected views.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
