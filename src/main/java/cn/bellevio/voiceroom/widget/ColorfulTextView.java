/*
 * Draws the view's text itself in place of the normal TextView drawing, centred and filled with a
 * horizontal two-colour gradient that spans the measured width.
 */
package cn.bellevio.voiceroom.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

class ColorfulTextView extends AppCompatTextView {
    private Paint mPaint;
    private int mViewWidth = 0;
    private LinearGradient mLinearGradient;
    private Rect mTextBound = new Rect();

    public ColorfulTextView(Context context) {
        super(context);
    }

    public ColorfulTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorfulTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mViewWidth = getMeasuredWidth();
        mPaint = getPaint();
        String mTipText = getText().toString();
        mPaint.getTextBounds(mTipText, 0, mTipText.length(), mTextBound);
        // The gradient is rebuilt every frame from the current width and set on the TextView's own
        // paint, so it stays on that paint afterward.
        mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                new int[]{0xFFFFF81D, 0xFFFFAF27}, null, Shader.TileMode.REPEAT);
        mPaint.setShader(mLinearGradient);
        // Centres by text bounds: in a 200 px wide view, text 80 px wide starts at 100 - 40 = 60.
        canvas.drawText(mTipText, getMeasuredWidth() / 2 - mTextBound.width() / 2, getMeasuredHeight() / 2 + mTextBound.height() / 2, mPaint);
    }
}
