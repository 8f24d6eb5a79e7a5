// Stand-in for emojicon's EmojiconEditText (io.github.rockerhieu:emojicon): the served 1.4.1 is built
// on the old support library (android.support.v7), which this AndroidX app does not have. An EditText:
// emoji are shown by the system font; the emoji size is kept, the font draws them at the text size.
package io.github.rockerhieu.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmojiconEditText extends EditText {
    private int emojiconSize;

    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEmojiconSize(int pixels) {
        emojiconSize = pixels;
    }
}
