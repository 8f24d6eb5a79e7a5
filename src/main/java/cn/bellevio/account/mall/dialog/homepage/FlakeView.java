/*
 * Custom view that animates identical bitmap particles moving in one configured direction. Count,
 * size, speeds, rotation, image and direction come from the Snow styleable attributes or field
 * defaults, and initData decodes the image and registers a ValueAnimator update listener. Each
 * size change rebuilds the particles for the new bounds and restarts the animator; every tick
 * moves each particle by speed times elapsed seconds, wraps those leaving the view and calls
 * invalidate so onDraw paints them rotated and faded. pause, resume and cancelAnimationListener
 * drive the animator from outside.
 */
package cn.bellevio.account.mall.dialog.homepage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.bellevio.account.R;
import cn.bellevio.common.component.log.LogUtil;

import java.util.ArrayList;
import java.util.Random;

public class FlakeView extends View {

    /**
     * Field defaults apply whenever an attribute is absent; the Speed values are the random spread
     * added to the Min values, and speeds are pixels per second because each tick multiplies them
     * by elapsed seconds.
     */
    private int mFlakeCount = 20;
    private int mMinSize = 30;
    private int mMaxSize = 60;
    private int mSpeedX = 10;
    private int mSpeedY = 100;
    private int srcId = 0;
    private boolean isRotation = true;
    private int mMinSpeedX =10;
    private int mMinSpeedY = 50;
    /**
     * Only a direct attribute of 0 to 5 changes this; any other integer keeps DOWN.
     */
    private AnimDirect animDirect = AnimDirect.DOWN;
    private Context mContext = null;
    private static final String TAG= "FlakeView";
    /**
     * Prefixes the bitmap cache key, giving keys of "5_" followed by srcId.
     */
    private static final int TYPE_FLAKEVIEW_ANIM = 5;
    Bitmap droid;


    long startTime;
    /**
     * Wall-clock time of the previous tick; each tick measures elapsed seconds from it.
     */
    long prevTime;

    /**
     * Number of entries in flakes that the tick and onDraw visit; addFlakes and subtractFlakes
     * keep it in step with the list.
     */
    int numFlakes = 0;
    ArrayList<Flake> flakes = new ArrayList<Flake>();
    Paint textPaint;
    /**
     * Repeats forever in 3-second cycles; its animated value is never read, so it serves only as a
     * frame clock.
     */
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    Matrix m = new Matrix();

    /**
     * Keeps the field defaults; initData runs before mContext is set and does not read it.
     */
    public FlakeView(Context context) {
        super(context);
        initData();
        mContext = context;
    }

    public FlakeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public FlakeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // getIndexCount covers only attributes actually present, so absent ones keep the field
        // values and the getInteger fallbacks below rarely matter.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Snow, defStyle, 0);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            if(attr ==R.styleable.Snow_flakeCount)
            {
                mFlakeCount = typedArray.getInteger(attr, 0);
            }
            else  if(attr ==R.styleable.Snow_minSize)
            {
                mMinSize = typedArray.getInteger(attr, 50);
            }
            else  if(attr ==R.styleable.Snow_maxSize)
            {
                mMaxSize = typedArray.getInteger(attr, 70);
            }
            else  if(attr ==R.styleable.Snow_flakeSrc)
            {
                // Without this attribute srcId stays 0 and initData falls back to the same
                // drawable.
                srcId = typedArray.getResourceId(attr, R.drawable.my_zy_gif_y_ld_yu);
            }
            else  if(attr ==R.styleable.Snow_speedX)
            {
                mSpeedX = typedArray.getInteger(attr, 10);
            }
            else  if(attr ==R.styleable.Snow_speedY)
            {
                mSpeedY = typedArray.getInteger(attr, 10);
            }
            else  if(attr ==R.styleable.Snow_isRotation)
            {
                isRotation = typedArray.getBoolean(attr, true);
            }
            else  if(attr ==R.styleable.Snow_direct)
            {
                // Mapped by comparing with each enum's value; a number matching none leaves the
                // direction unchanged.
                int direct = typedArray.getInteger(attr, AnimDirect.DOWN.value);
                if(direct == AnimDirect.DOWN.value)
                {
                    animDirect = AnimDirect.DOWN;
                }
                else if(direct == AnimDirect.UP.value)
                {
                    animDirect = AnimDirect.UP;
                }
                else if(direct == AnimDirect.LEFT.value)
                {
                    animDirect = AnimDirect.LEFT;
                }
                else if(direct == AnimDirect.RIGHT.value)
                {
                    animDirect = AnimDirect.RIGHT;
                }
                else if(direct == AnimDirect.TOPRIGHTTOLEFTBOTTOM.value)
                {
                    animDirect = AnimDirect.TOPRIGHTTOLEFTBOTTOM;
                }
                else if(direct == AnimDirect.TOPLEFTTORIGHTBOTTOM.value)
                {
                    animDirect = AnimDirect.TOPLEFTTORIGHTBOTTOM;
                }
            }
            else  if(attr ==R.styleable.Snow_minSpeedX)
            {
                mMinSpeedX = typedArray.getInteger(attr, 10);
            }
            else  if(attr ==R.styleable.Snow_minSpeedY)
            {
                mMinSpeedY = typedArray.getInteger(attr, 50);
            }


        }
        // Raises maxSize to minSize so Flake's size range is never negative; equal values give a
        // fixed width.
        if(mMinSize > mMaxSize)
        {
            mMaxSize = mMinSize;
        }
        typedArray.recycle();
        initData();
    }

    /**
     * Reached from the one-argument constructor and, via the three-argument one, from the
     * two-argument constructor; each call decodes the full source image and registers one update
     * listener.
     */
    private void initData() {
        if(srcId == 0)
        {
            srcId = R.drawable.my_zy_gif_y_ld_yu;
        }
        droid = BitmapFactory.decodeResource(getResources(), srcId);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long curTime = System.currentTimeMillis();
                // Elapsed seconds since the last tick, e.g. 16 ms gives t = 0.016, so a flake at
                // speed 100 moves 1.6 px.
                float t = (curTime - prevTime) / 1000f;
                prevTime = curTime;
                for (int i = 0; i < numFlakes; ++i) {
                    Flake flake = flakes.get(i);
                    switch (animDirect) {
                        case DOWN:
                            flake.y += flake.speed * t;
                            // Past the bottom edge it restarts one height above the top, keeping
                            // its x.
                            if (flake.y > FlakeView.this.getHeight()) {
                                flake.y = 0 - flake.height;
                            }
                            flake.rotation = flake.rotation + flake.rotationSpeed * t;
                            break;
                        case UP:
                            // UP speeds are negative; once above y 0 the flake restarts below the
                            // bottom, and rotation is not advanced for this direction.
                            flake.y += flake.speed * t;
                            if (flake.y < 0) {
                                flake.y = FlakeView.this.getHeight() + flake.height;
                            }

                            break;
                        case LEFT:
                            // LEFT flakes have negative speed, so x falls.
                            flake.x += flake.speed * t;
                            // Past the left edge it restarts one width beyond the right edge.
                            if (flake.x < 0) {
                                flake.x = FlakeView.this.getWidth() + flake.width;
                            }
                            flake.rotation = flake.rotation + flake.rotationSpeed * t;
                            break;
                        case RIGHT:
                            flake.x += flake.speed * t;
                            // Past the right edge x resets to 0, the left edge itself.
                            if (flake.x > FlakeView.this.getWidth()) {
                                flake.x = 0;
                            }
                            flake.rotation = flake.rotation + flake.rotationSpeed * t;
                            break;
                        case TOPRIGHTTOLEFTBOTTOM:
                            // Moves down and left at equal rates, a 45-degree path; y and x wrap
                            // independently.
                            flake.y += flake.speed * t;
                            flake.x -= flake.speed * t;
                            if (flake.y > FlakeView.this.getHeight()) {
                                flake.y = 0 - flake.height;
                            }
                            if (flake.x < (0 - flake.width)) {
                                flake.x = FlakeView.this.getWidth() + flake.width;
                            }
                            flake.rotation = flake.rotation + flake.rotationSpeed * t;
                            break;
                        case  TOPLEFTTORIGHTBOTTOM:
                            flake.y += flake.speed * t;
                            flake.x += flake.speed * t;
                            int yRange = FlakeView.this.getHeight();
                            // Rewraps near the top by parity like Flake, with the sides swapped:
                            // even values land above the top, odd below.
                            if (flake.y > (flake.height + yRange)) {
                                int randomY =  new Random().nextInt(yRange);
                                if(randomY % 2 ==0)
                                {
                                    flake.y = 0 - randomY / 4;
                                }
                                else
                                {
                                    flake.y = randomY / 4;
                                }
                            }
                            if (flake.x > (FlakeView.this.getWidth() + flake.width)) {
                                // x is mirrored to its negative, e.g. 700 past a 600-wide view
                                // with width 40 becomes -700, so the flake re-enters from well
                                // left of the view.
                                flake.x = 0 - flake.x;
                            }
                            flake.rotation = flake.rotation + flake.rotationSpeed * t;
                            break;
                        default:
                            break;
                    }
                }
                // One redraw per tick covers all flakes.
                invalidate();
            }
        });

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(3000);

    }
    /**
     * Draws a value in [0, 1); if it falls outside (min, max), a second draw is returned without a
     * range check.
     */
    private float getStarSize(float min ,float max)
    {
        float scale =  (float)Math.random();
        if(min < scale && scale < max)
        {

        }
        else
        {
             scale = (float) Math.random();
        }
        return scale;
    }
    int getNumFlakes() {
        return numFlakes;
    }

    private void setNumFlakes(int num) {
        this.numFlakes = num;
    }

    /**
     * Builds flakes for the current width and height, each with an alpha from getStarSize; a zero
     * dimension makes Flake's nextInt throw.
     */
    void addFlakes(int numFlakesToAdd) {
        for (int i = 0; i < numFlakesToAdd; ++i) {
            flakes.add(Flake.createFlake(FlakeView.this.getWidth(), FlakeView.this.getHeight(), animDirect, mMaxSize,mMinSize ,mMinSpeedX ,mSpeedX,mMinSpeedY,mSpeedY,getStarSize(0.3f,0.9f),isRotation,TYPE_FLAKEVIEW_ANIM+"_"+srcId, droid));
        }
        this.setNumFlakes(numFlakes + numFlakesToAdd);
    }

    /**
     * Removes from the end, e.g. with 20 flakes, removing 3 drops indices 19, 18 and 17; removing
     * more than numFlakes throws.
     */
    void subtractFlakes(int numFlakesToSubtract) {
        for (int i = 0; i < numFlakesToSubtract; ++i) {
            flakes.remove(numFlakes - i - 1);
        }
        this.setNumFlakes(numFlakes - numFlakesToSubtract);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtil.Companion.d(TAG,"onSizeChanged");
        // Old flakes were placed for the old bounds, so all are rebuilt and prevTime reset,
        // keeping the first tick from measuring a stale interval.
        flakes.clear();
        numFlakes = 0;
        addFlakes(mFlakeCount);
        animator.cancel();
        prevTime = startTime = System.currentTimeMillis();
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < numFlakes; ++i) {
            Flake flake = flakes.get(i);
            // Rotates about the bitmap centre: shift the centre to the origin, rotate, then shift
            // back so x and y stay the top-left corner.
            m.setTranslate(-flake.width / 2, -flake.height / 2);
            m.postRotate(flake.rotation);
            m.postTranslate(flake.width / 2 + flake.x, flake.height / 2 + flake.y);
            // Maps 0..1 alpha to paint alpha, e.g. 0.5 becomes 127.
            textPaint.setAlpha((int) (flake.alpha * 255));
            if(null != flake.bitmap && !flake.bitmap.isRecycled())
            {
                canvas.drawBitmap(flake.bitmap, m, textPaint);
            }

        }
    }
    public void pause()
    {
        // Stops ticks but keeps flake positions, so resume continues from where they were.
        animator.cancel();
    }
    public void resume()
    {
        // Resets prevTime so the paused interval is not applied as one large step.
        prevTime = System.currentTimeMillis();
        animator.start();
    }
    public void cancelAnimationListener()
    {
        // Once the listeners are removed, a later resume runs the animator but nothing moves or
        // redraws the flakes.
        if(null != animator)
        {
            if(animator.isRunning())
            {
                animator.cancel();
            }
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
        }
    }
}
