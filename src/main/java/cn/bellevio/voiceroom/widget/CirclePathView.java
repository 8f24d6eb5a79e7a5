/*
 * Draws a pulsing ripple of up to three concentric ovals that grow and fade, stroked or filled by
 * mode. startAnimation records the view width and a start time. onDraw turns elapsed time into a
 * 0–100 progress value, draws each live wave through drawAnimation and reposts itself about every
 * 33 ms until stopAnimation clears the flag.
 */
package cn.bellevio.voiceroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.bellevio.common.component.log.LogUtil;
import cn.bellevio.voiceroom.R;

public class CirclePathView extends View {
    boolean inAnimation;
    int width;
    int height;
    private final int animationTime = 1800;
    private final int animationTimeSpace = 33;
    private final int animationCount = 3;
    int large = 26;
    int animationStartWidth;
    /**
     * Set from the unscaled 26, so it is about 1.59 on every screen.
     */
    float largeRate = (large / 44f) + 1f;
    float largeSpace = 8.666667f;
    int animationStartHeight;
    RectF oval = new RectF();
    Paint paint;
    private int mode;
    public static final int MODE_SHAPE = 1;
    public static final int MODE_PATH = 0;
    int color = 0xFFFFFFFF;
    private long animationStartTime;
    private float endAlpha = 0.85F;
    private float storkWidth = 2f;
    /**
     * Inset of each oval side, separate from the stroke width.
     */
    int widthPx = 1;
    private int uid = 0;


    public CirclePathView(Context context) {
        this(context, null);
    }

    public CirclePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        float density = getResources().getDisplayMetrics().density;
        // Only large, largeSpace and the stroke width are scaled to pixels here.
        large = (int) (large * density);
        largeSpace = largeSpace * density;
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CirclePathView);
        mode = arr.getInteger(R.styleable.CirclePathView_circleMode, MODE_PATH);
        arr.recycle();

        // Filled discs fade fully out, while outlines keep 15% alpha at a wave's end.
        if (mode == MODE_SHAPE) {
            endAlpha = 1F;
        }
        storkWidth = storkWidth * density;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    protected void onDraw(Canvas canvas) {
        paint.reset();
        long nowMills = System.currentTimeMillis();
        long mills = nowMills - animationStartTime;
        // Progress percent: 900 ms in gives 900*100/1800 = 50.
        float x = (float) (mills * 100) / animationTime;
        // Integer division makes the wave offsets 100/3+1 = 34 and 200/3+1 = 67.
        if (x < 100 / animationCount + 1) {
            drawAnimation(canvas, x);
        } else if (x < 200 / animationCount + 1) {
            drawAnimation(canvas, x);
            drawAnimation(canvas, x - (100 / animationCount + 1));
        } else if (x > 100) {
            if (!inAnimation) {
                return;
            }
            drawAnimation(canvas, x % 100);
            drawAnimation(canvas, (x - (100 / animationCount + 1)) % 100);
            drawAnimation(canvas, (x - (200 / animationCount + 1)) % 100);
        } else {
            drawAnimation(canvas, x);
            drawAnimation(canvas, x - (100 / animationCount + 1));
            drawAnimation(canvas, x - (200 / animationCount + 1));
        }
        // schedule the next frame on the next animationTimeSpace boundary
        long delayMills = animationTimeSpace - (mills % animationTimeSpace);
        postInvalidateDelayed(delayMills > 0 ? delayMills : 0);

    }

    private void drawAnimation(Canvas canvas, float x) {
        paint.reset();
        if (mode == MODE_PATH) {
            paint.setStyle(Paint.Style.STROKE);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        paint.setColor(color);
        // Alpha falls linearly: at x = 50 in path mode it is (1 - 0.85*0.5)*255 ≈ 146.
        paint.setAlpha((int) ((1 - endAlpha * x / 100) * 255));
        if (mode == MODE_PATH) {
            paint.setStrokeWidth(storkWidth);
        }
        paint.setAntiAlias(true);
        // diameter grows with progress
        float diameter = (large * x) / 100 + animationStartWidth;
        // offset that centers the circle in the view
        float fx = (width - diameter) / 2;

        // A wave wider than the view is clamped to the full width, and its inputs are logged.
        if (fx < 0) {

            LogUtil.Companion.i("测试声波------", "width----------" + width + "------rect-----" + diameter);
            LogUtil.Companion.i("测试声波------", "progress----------" + x + "-----------");
            LogUtil.Companion.i("测试声波------", "animationStartWidth----------" + animationStartWidth + "-----------");
            LogUtil.Companion.i("测试声波------", "large----------" + large + "-----------");
            LogUtil.Companion.i("测试声波------", "progress * large / 100----------" + (x * (float) large / 100f) + "-----------");
            fx = 0;
            diameter = width;
        }
        // Both axes use the horizontal offset, so the oval sits in a width-sized square at the
        // top-left, inset by widthPx on each side.
        oval.set(fx + widthPx, fx + widthPx, fx + diameter - widthPx, fx + diameter - widthPx);
        canvas.drawOval(oval, paint);
    }


    /**
     * 开始动画
     */
    public void startAnimation() {
        if (inAnimation) {
            return;
        }
        width = getWidth();
        height = getHeight();
        inAnimation = true;
        animationStartTime = System.currentTimeMillis();
        // A 440 px wide view starts its waves at 440 / 1.59 ≈ 276 px.
        animationStartWidth = (int) (getWidth() / largeRate);
        animationStartHeight = (int) (getHeight() / largeRate);

        invalidate();
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        if (!inAnimation) {
            return;
        }
        // Within the first 1.8 s the running waves still finish. After that, the next frame draws
        // nothing and stops reposting.
        inAnimation = false;
        invalidate();
    }

    public void setMode(int mode) {
        this.mode = mode;
        endAlpha = mode == MODE_SHAPE ? 1F : 0.85F;
        invalidate();
    }

    /**
     * Takes effect on the next animation frame, since nothing is invalidated here.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public void setPathWitdh(int width) {
        this.widthPx = width;
    }

    public int getPathWitdh() {
        return widthPx;
    }


    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUid() {
        return uid;
    }
}
