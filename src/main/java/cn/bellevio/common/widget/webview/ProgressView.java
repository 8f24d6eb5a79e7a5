/*
 * Draws a filled bar from the left edge whose width is the progress percentage of the view width.
 * It uses a fixed default paint color that setColor can replace.
 */
package cn.bellevio.common.widget.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint mPaint;

    /**
     * Percentage from 0 to 100, set through setProgress.
     */
    private int progress;
    //控件宽高
    private int mWidth, mHeight;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(0xFFFF0000);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The size is cached here so onDraw can scale the bar without measuring.
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math: a width of 1080 at progress 45 gives 1080 * 45 / 100 = 486 pixels;
        // multiplying before dividing keeps small widths from rounding to zero too early.
        canvas.drawRect(0f, 0, mWidth * progress / 100, mHeight, mPaint);
        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Triggers a redraw at once; setColor does not, so a new color shows on the next draw.
        this.invalidate();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }
}
