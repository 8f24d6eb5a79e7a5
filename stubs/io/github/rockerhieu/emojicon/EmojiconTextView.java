// Stand-in for emojicon's EmojiconTextView (io.github.rockerhieu:emojicon): the served 1.4.1 is built
// on the old support library (android.support.v7), which this AndroidX app does not have. A TextView:
// emoji are shown by the system font; the emoji size is kept, the font draws them at the text size.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiconTextView extends TextView {
    private int emojiconSize;

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
    }
}
