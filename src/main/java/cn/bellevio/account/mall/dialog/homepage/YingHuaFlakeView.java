/*
 * Animates a set of bitmaps drifting vertically across the view, downward for most types and
 * upward for the light type, wrapping each one to the opposite edge when it leaves. The
 * constructors read count, size, speed and type attributes, then initData decodes the local
 * bitmaps for that type and attaches a per-tick listener to an endlessly repeating animator.
 * onSizeChanged rebuilds the flake list for the new width and height and restarts the animator.
 * Each tick moves flakes by speed times elapsed seconds and invalidates, and onDraw paints each
 * flake rotated about its centre. In network-image mode flakes appear only as image-load callbacks
 * deliver bitmaps, so URLs must be set before the view is sized.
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

import cn.bellevio.common.component.image.ImageLoadingListener;
import cn.bellevio.common.component.image.newVersion.GlideUtil;
import cn.bellevio.common.component.log.LogUtil;
import cn.bellevio.account.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 飘落（或上升）的樱花、光点或网络图片动画视图
 */
public class YingHuaFlakeView extends View {

    /**
     * Values for the type field, also settable through the Snow_type attribute; any other value
     * makes initData load a single blossom bitmap.
     */
    public static final int TYPE_YINGHUA_ANIM = 0;

    public static final int TYPE_LIGHT_ANIM = 1;

    public static final int TYPE_NETWORK_IMAGE_ANIM = 2;

    long startTime;
    /**
     * Time of the previous tick; the gap to the current tick turns per-second speeds into a
     * distance to move.
     */
    long prevTime;

    ValueAnimator animator;
    Paint textPaint;
    Matrix m = new Matrix();
    /**
     * Count of flakes requested, which can exceed flakes.size() in network mode because the count
     * grows before images load, so the draw and update loops both check the list bounds.
     */
    int numFlakes = 0;

    ArrayList<Flake> flakes = new ArrayList<>();

    List<Bitmap> listBitmap;

    String numFlakesString = "";
    private int mFlakeCount = 20; // 雪花的数量
    private int mMinSize = 30;  // 雪花的最小尺寸（pixel）
    private int mMaxSize = 170; // 雪花的最大尺寸（pixel）
    private int mSpeedX = 10;   // 雪花在水平方向上最大的移动速度
    private int mSpeedY = 100;   // 雪花在竖直方向上的最大速度 (pixel/second)
    private int srcId = 0;       // 雪花图片的资源Id
    private boolean isRotation = true; // 雪花是否要旋转

    private int mMinSpeedX = 10; // 雪花最小左右移动的速度，最大值为mSpeedX
    private int mMinSpeedY = 50; // 雪花最小竖直移动速度，最大值为mSpeedY

    private int type = TYPE_YINGHUA_ANIM;

    private Context mContext;

    List<String> urls = new ArrayList<>();

    public YingHuaFlakeView(Context context) {
        super(context);
        animator = ValueAnimator.ofFloat(0f, 1f);
        // type still holds its default here, so the blossom bitmaps are chosen.
        initData();
        mContext = context;
    }


    public YingHuaFlakeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator = ValueAnimator.ofFloat(0f, 1f);
        mContext = context;

        // getIndex yields only attributes actually set, so an absent attribute leaves the field at
        // its initial value rather than the fallback given below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Snow, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.Snow_flakeCount) {
                mFlakeCount = a.getInteger(attr, 0);
            } else if (attr == R.styleable.Snow_minSize) {
                mMinSize = a.getInteger(attr, 50);
            } else if (attr == R.styleable.Snow_maxSize) {
                mMaxSize = a.getInteger(attr, 70);
            } else if (attr == R.styleable.Snow_flakeSrc) {
                srcId = a.getResourceId(attr, R.drawable.my_zy_gif_y_ld_yu);
            } else if (attr == R.styleable.Snow_speedX) {
                mSpeedX = a.getInteger(attr, 10);
            } else if (attr == R.styleable.Snow_speedY) {
                mSpeedY = a.getInteger(attr, 10);
            } else if (attr == R.styleable.Snow_isRotation) {
                isRotation = a.getBoolean(attr, true);
            } else if (attr == R.styleable.Snow_type) {
                type = a.getInteger(attr, 0);
            }

        }

        // Keeps the size range from being inverted: minSize 200 with the default maxSize 170 makes
        // both 200.
        if (mMinSize > mMaxSize) {
            mMaxSize = mMinSize;
        }
        a.recycle();
        // Must run after the loop, since initData picks bitmaps by the type just read.
        initData();
    }

    public YingHuaFlakeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    private void initData() {
        listBitmap = new ArrayList<>();

        // Bitmaps are decoded once per view; the network type starts with an empty list that load
        // callbacks fill.
        if (type == TYPE_YINGHUA_ANIM) {
            listBitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.my_zy_gif_y_yhpl_h));
            listBitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.my_zy_gif_y_yhpl_hh));
            listBitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.my_zy_gif_y_yhpl_hhh));
            listBitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.my_zy_gif_y_yhpl_hhhh));
            listBitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.my_zy_gif_y_yhpl_hhhhh));
            listBitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.my_zy_gif_y_yhpl_hhhhhh));
        } else if (type == TYPE_LIGHT_ANIM) {
            listBitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.lw_hj_qiu1));
            listBitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.lw_hj_qiu2));
        } else if (type == TYPE_NETWORK_IMAGE_ANIM) {
            // 网络图片在加载完成后再加入
        } else {
            listBitmap.add(BitmapFactory.decodeResource(getResources(), R.drawable.my_zy_gif_y_yhpl_h));
        }


        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                long nowTime = System.currentTimeMillis();
                // Ticks 16 ms apart give secs 0.016, so a flake with speed 100 moves 1.6 pixels.
                float secs = (float) (nowTime - prevTime) / 1000f;
                prevTime = nowTime;
                for (int i = 0; i < numFlakes; ++i) { // 对每朵正在移动的雪花做更新
                    if (i < flakes.size()) {
                        Flake flake = flakes.get(i);
                        // 雪花往下落代表y值的增加，光点类型则向上移动
                        if (type == TYPE_LIGHT_ANIM) {
                            flake.y -= flake.speed * secs;
                            // A light flake that passes the top re-enters from just below the
                            // bottom edge.
                            if (flake.y < 0) {
                                flake.y = getHeight() + flake.height;
                            }
                        } else {
                            flake.y += flake.speed * secs;
                            if (flake.y > getHeight()) {
                                // Placing the flake one height above the top lets it slide in from
                                // out of view.
                                flake.y = 0 - flake.height;
                            }
                        }

                        if (isRotation) {
                            flake.rotation += flake.rotationSpeed * secs;
                        }

                    }


                }
                // Requests onDraw with the updated positions.
                invalidate();
            }
        });
        // The animator serves only as an endless ticker; its 0 to 1 value and 3000 ms cycle are
        // not used for motion.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(3000);
    }

    /**
     * Only stores the list; flakes are created from it on the next addFlakes, which onSizeChanged
     * calls.
     */
    public void setNetImageAnim(List<String> list) {
        if (list != null && !list.isEmpty()) {
            urls = list;
            invalidate();
        }
    }

    /**
     * Returns a uniform value in [min, max); with random 0.4, getStarSize(0.5, 1) gives 0.7.
     */
    private float getStarSize(float min, float max) {
        final float range = (float) Math.random();
        if (max < min) {
            return min;
        }
        return min + (max - min) * range;
    }

    int getNumFlakes() {
        return numFlakes;
    }

    private void setNumFlakes(int newStars) {
        numFlakes = newStars;
        numFlakesString = "numFlakes: " + numFlakes;
    }

    void addFlakes(int newFlakes) {

        // Each requested flake picks a random URL, repeats allowed, and becomes a flake only if
        // its image loads.
        if (type == TYPE_NETWORK_IMAGE_ANIM) {
            for (int i = 0; i < newFlakes; i++) {
                if (urls != null && !urls.isEmpty()) {
                    int index = new Random().nextInt(urls.size());
                    String  s = urls.get(index);
                    loadNetImage(s,type+"_"+s);
                }
            }
        } else {
            for (int i = 0; i < newFlakes; i++) {
                int index = new Random().nextInt(listBitmap.size());
                // The key joins type and bitmap index, e.g. "0_3" for the fourth blossom.
                String key = type + "_" + index;
                flakes.add(Flake.createFlake(getWidth(), getHeight(), AnimDirect.DOWN, mMaxSize, mMinSize, mMinSpeedX, mSpeedX, mMinSpeedY, mSpeedY, getStarSize(0.5f, 1f), isRotation, key, listBitmap.get(index)));
            }
        }

        // The count grows by the full amount even if URLs are empty or loads fail.
        setNumFlakes(numFlakes + newFlakes);
    }

    private void loadNetImage(final String url, final String key) {
        // Runs asynchronously; the flake is appended whenever its bitmap arrives, after addFlakes
        // has returned.
        GlideUtil.INSTANCE.showTarget(url, mContext, 170, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri) {
                LogUtil.Companion.d("加载图片测试-----", "onLoadingStarted");
            }

            @Override
            public void onLoadingFailed(String imageUri) {
                LogUtil.Companion.d("加载图片测试-----", "onLoadingFailed");
            }

            @Override
            public void onLoadingComplete(Object imageUri, Bitmap loadedImage) {
                LogUtil.Companion.d("加载图片测试-----", "onLoadingComplete");
                if (loadedImage != null) {
                    listBitmap.add(loadedImage);
                    // Resets the shared size and speed ranges from this image: height 120 gives
                    // sizes 60 to 120 and vertical speeds 80 to 100, which also apply to flakes
                    // created afterward.
                    mMaxSize = loadedImage.getHeight();
                    mMinSize = (int) (mMaxSize * 0.5f);
                    mMinSpeedY = 80;
                    mSpeedY = 100;

                    flakes.add(Flake.createFlake(getWidth(), getHeight(), AnimDirect.DOWN, mMaxSize, mMinSize, mMinSpeedX, mSpeedX, mMinSpeedY, mSpeedY, getStarSize(0.5f, 1f), isRotation, key, loadedImage));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                LogUtil.Companion.d("加载图片测试-----", "onLoadingCancelled");
            }
        });
    }

    /**
     * Removes from the end, indices numFlakes-1 downward, so it needs flakes.size() to equal
     * numFlakes; with 5 flakes, removing 2 drops indices 4 and 3.
     */
    void subtractFlakes(int subFlakes) {
        for (int i = 0; i < subFlakes; ++i) {
            int lastStar = numFlakes - (i + 1);
            flakes.remove(lastStar);
        }
        setNumFlakes(numFlakes - subFlakes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Clearing and zeroing first keeps the count equal to the new list, and new flakes are
        // placed using the new width and height.
        flakes.clear();
        numFlakes = 0;
        addFlakes(mFlakeCount);
        animator.cancel();
        // Resetting prevTime before start keeps the first tick from moving flakes by the whole
        // time since the last run.
        startTime = System.currentTimeMillis();
        prevTime = startTime;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < numFlakes; ++i) {

            if (i < flakes.size()) {
                Flake flake = flakes.get(i);
                // 以图片中心为轴旋转后再平移到雪花所在位置
                m.setTranslate(-flake.width / 2, -flake.height / 2); // 使水平竖直中点作为参照点
                m.postRotate(flake.rotation); // 图片旋转
                m.postTranslate(flake.width / 2 + flake.x, flake.height / 2 + flake.y);
                // Maps a 0 to 1 alpha to paint alpha, e.g. 0.5 gives 127.
                textPaint.setAlpha((int) (255 * flake.alpha));
                if (flake.bitmap != null && !flake.bitmap.isRecycled()) {
                    canvas.drawBitmap(flake.bitmap, m, textPaint);
                }

            }
        }
    }

    /**
     * Flake positions are kept, so resume continues from where they stopped.
     */
    public void pause() {
        animator.cancel();
    }

    public void resume() {
        // Without this reset the first tick after a pause would count the whole paused time and
        // make flakes jump.
        prevTime = System.currentTimeMillis();
        animator.start();
    }

    /**
     * After this, resume restarts the animator but flakes no longer move, because the update
     * listener is gone.
     */
    public void cancelAnimationListener() {
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
        }
    }

}
