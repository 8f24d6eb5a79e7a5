/*
 * Draws a horizontal slider: a thin bar, filled on the left up to the current progress and
 * unfilled to the right, plus a round thumb whose diameter equals the view height. Progress is a
 * float from 0 to 100 kept in mProgressValue. Touch handling and the setters write it and call
 * invalidate so onDraw repaints. Colors and bar thickness come from the DragBar styleable
 * attributes and can be replaced later through setters. A registered listener gets onDown when a
 * press starts and receives the progress only on release.
 */
package cn.bellevio.voiceroom.component.musicnew.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.bellevio.voiceroom.R;

public class DragBar extends View {
    Paint mPaint;
    /**
     * 小球颜色
     */
    int mBallColor;
    /**
     * 拖动条颜色
     */
    int mProgressColor;
    /**
     * 未拖动部分颜色
     */
    int mDefaultColor;
    /**
     * 拖动条高度
     */
    int mProgressHeightPx;
    /**
     * 进度
     */
    float mProgressValue = 50f;
    /**
     * Optional; while it is null, dragging still moves the thumb but no one is notified.
     */
    OnProgressChangeLinstener mLinstener;


    public DragBar(Context context) {
        this(context, null);
    }

    public DragBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mPaint = new Paint();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DragBar);
        mBallColor = typedArray.getColor(R.styleable.DragBar_ballColor, 0xffffffff);
        mProgressColor = typedArray.getColor(R.styleable.DragBar_progressColor, 0xffffffff);
        mDefaultColor = typedArray.getColor(R.styleable.DragBar_defaultColor, 0x66ffffff);
        // The fallback of 2 is raw pixels, not dp.
        mProgressHeightPx = typedArray.getDimensionPixelSize(R.styleable.DragBar_progressHeight, 2);
        typedArray.recycle();
    }

    public void setBallColor(int ballColor) {
        mBallColor = ballColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        mProgressColor = progressColor;
        invalidate();
    }

    public void setDefaultColor(int defaultColor) {
        mDefaultColor = defaultColor;
        invalidate();
    }

    public void setProgressHeight(int progressHeightPx) {
        mProgressHeightPx = progressHeightPx;
        invalidate();
    }

    /**
     * Does not clamp the way touch input does and does not notify the listener.
     */
    public void setProgressValue(int progress) {
        mProgressValue = progress;
        invalidate();
    }

    public void setOnProgressChangeLinstener(OnProgressChangeLinstener linstener) {
        mLinstener = linstener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true below claims the whole gesture, so MOVE and UP events keep arriving.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mLinstener != null) {
                    mLinstener.onDown();
                }
                // 按下时同样更新进度
            case MotionEvent.ACTION_MOVE:
                // Maps x so the thumb centre follows the finger across the range height/2 to width
                // minus height/2. Example: width 200, height 20, x 100 gives (100 - 10) * 100 /
                // 180 = 50.
                mProgressValue = (event.getX() - (getHeight() / 2f)) * 100 / (getWidth() - getHeight());
                if (mProgressValue < 0) {
                    mProgressValue = 0;
                } else if (mProgressValue > 100) {
                    mProgressValue = 100;
                }
                invalidate();
                break;
            // The listener gets the value only once, when the finger lifts, not on every move.
            case MotionEvent.ACTION_UP:
                if (mLinstener != null) {
                    mLinstener.onProgressChangeLinstener(mProgressValue);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.reset();
        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        float viewRadius = viewHeight / 2f;
        float drawProgress = mProgressValue;

        // 已进度
        mPaint.setStrokeWidth(1);
        mPaint.setColor(mProgressColor);
        // Centres the bar vertically; integer division can drop half a pixel.
        int top = (viewHeight - mProgressHeightPx) / 2;
        // The fill scales with the full width, while the thumb travels width minus height, so the
        // fill edge meets the thumb centre only at progress 50.
        float right = viewWidth * drawProgress / 100;
        canvas.drawRect(0, top, right, mProgressHeightPx + top, mPaint);
        mPaint.reset();

        // 未上色进度
        mPaint.setStrokeWidth(1);
        mPaint.setColor(mDefaultColor);
        canvas.drawRect(right, top, viewWidth, top + mProgressHeightPx, mPaint);
        mPaint.reset();

        // 小球
        mPaint.setColor(mBallColor);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        // Keeps the circle inside the view: at 0 its left edge is at 0, and at 100 its right edge
        // is at the view width.
        int ballMoveArea = viewWidth - viewHeight;
        float ballLeft = ballMoveArea * drawProgress / 100;
        float ballCenterX = ballLeft + viewRadius;
        canvas.drawCircle(ballCenterX, viewRadius, viewRadius, mPaint);

    }

    public interface OnProgressChangeLinstener {
        void onProgressChangeLinstener(float progress);

        void onDown();
    }
}
