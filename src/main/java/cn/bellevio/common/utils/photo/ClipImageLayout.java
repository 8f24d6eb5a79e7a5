/*
 * resetMatrix rebuilds the matrix and the square frame whenever the picture or the view size
 * changes. Pinches reach zoom and drags reach move; both change the matrix under its lock and end
 * in keepFrameCovered. onDraw paints the picture through the matrix and masks the area around the
 * frame. clip redraws just the frame's area from copies taken under the same lock.
 */
package cn.bellevio.common.utils.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

/**
 * Crop view: shows a picture behind a square frame, darkened outside it. The user drags and
 * pinches the picture, which always covers the whole frame; clip() returns the part inside the
 * frame.
 */
public class ClipImageLayout extends FrameLayout {

    /**
     * Largest zoom, relative to the smallest one that still covers the frame.
     */
    private static final float MAX_SCALE_TIMES = 4f;
    /**
     * Space between the frame and the view's sides, in dp.
     */
    private static final int FRAME_PADDING_DP = 20;

    /**
     * Picture to view mapping. Guarded by itself, since clip() runs off the main thread.
     */
    private final Matrix mMatrix = new Matrix();
    private final RectF mFrame = new RectF();
    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mMaskPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector mScaleDetector;

    private Bitmap mBitmap;
    /**
     * Scale at which the picture just covers the frame; zoom keeps the scale between this and
     * MAX_SCALE_TIMES times it.
     */
    private float mMinScale;
    private float mLastX;
    private float mLastY;
    /**
     * Fingers counted at the previous event; when the count changes, onTouchEvent only records the
     * new centre, so the picture never jumps.
     */
    private int mLastPointerCount;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default when it has no background; without this the mask and
        // border would never be painted.
        setWillNotDraw(false);
        mMaskPaint.setColor(0x99000000);
        mBorderPaint.setColor(0xFFFFFFFF);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        // Before layout the view is 0 by 0, so the frame side is negative and resetMatrix leaves
        // the matrix at identity; onSizeChanged then places the picture.
        resetMatrix();
        invalidate();
    }

    /**
     * The part of the picture inside the frame, at the frame's size on screen; null before a
     * picture is set and laid out.
     */
    public Bitmap clip() {
        Bitmap bitmap;
        Matrix matrix;
        RectF frame;
        synchronized (mMatrix) {
            bitmap = mBitmap;
            matrix = new Matrix(mMatrix);
            frame = new RectF(mFrame);
        }
        if (bitmap == null || frame.width() < 1) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(Math.round(frame.width()), Math.round(frame.height()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Shifts the frame's top-left corner to the result's origin: with the frame at (40, 460),
        // the picture pixel shown there lands at (0, 0).
        canvas.translate(-frame.left, -frame.top);
        canvas.drawBitmap(bitmap, matrix, mBitmapPaint);
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    /**
     * Centres the picture on the frame at the smallest zoom that covers it.
     */
    private void resetMatrix() {
        int width = getWidth();
        int height = getHeight();
        synchronized (mMatrix) {
            // At density 2.0 in a 1080 by 1920 view: padding 40, side 1000, frame (40, 460, 1040,
            // 1460).
            float padding = FRAME_PADDING_DP * getResources().getDisplayMetrics().density;
            float side = Math.min(width, height) - 2 * padding;
            mFrame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
            mMatrix.reset();
            if (mBitmap == null || side <= 0) {
                return;
            }
            // The larger ratio makes the shorter side fill the frame: a 2000 by 1000 picture in a
            // 1000 px frame gets max(0.5, 1) = 1, so its height matches and its width overhangs.
            mMinScale = Math.max(side / mBitmap.getWidth(), side / mBitmap.getHeight());
            mMatrix.setScale(mMinScale, mMinScale);
            // Centres the scaled picture on the frame: with centre (540, 960) the shift is (540 -
            // 1000, 960 - 500) = (-460, 460), mapping the picture to (-460, 460, 1540, 1460).
            mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * mMinScale / 2,
                    mFrame.centerY() - mBitmap.getHeight() * mMinScale / 2);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);

        // Drag follows the centre of the fingers still down.
        int action = event.getActionMasked();
        // On ACTION_POINTER_UP the lifted finger is still in the event, so it is left out of the
        // centre.
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0;
        float y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        if (count == 0) {
            mLastPointerCount = 0;
            return true;
        }
        x /= count;
        y /= count;
        // A second finger landing turns 1 into 2 here; the centre shifts to the midpoint, which is
        // recorded without moving the picture.
        if (count != mLastPointerCount) {
            mLastPointerCount = count;
        } else if (action == MotionEvent.ACTION_MOVE) {
            move(x - mLastX, y - mLastY);
        }
        mLastX = x;
        mLastY = y;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mLastPointerCount = 0;
        }
        return true;
    }

    private void zoom(float factor, float focusX, float focusY) {
        synchronized (mMatrix) {
            float[] values = new float[9];
            mMatrix.getValues(values);
            float scale = values[Matrix.MSCALE_X];
            // Clamped to [mMinScale, 4 × mMinScale]: with mMinScale 1, scale 3.5 and factor 1.5
            // the target is 4, not 5.25, and postScale applies 4 / 3.5 about the focus.
            float target = Math.max(mMinScale, Math.min(scale * factor, mMinScale * MAX_SCALE_TIMES));
            mMatrix.postScale(target / scale, target / scale, focusX, focusY);
            keepFrameCovered();
        }
        invalidate();
    }

    private void move(float dx, float dy) {
        synchronized (mMatrix) {
            mMatrix.postTranslate(dx, dy);
            keepFrameCovered();
        }
        invalidate();
    }

    /**
     * Moves the picture back so that no part of the frame is left uncovered.
     */
    private void keepFrameCovered() {
        RectF rect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // At or above mMinScale the mapped picture is at least the frame's size, so only one side
        // per axis can fall short: left at 60 against the frame's 40 gives dx = -20.
        if (rect.left > mFrame.left) {
            dx = mFrame.left - rect.left;
        } else if (rect.right < mFrame.right) {
            dx = mFrame.right - rect.right;
        }
        if (rect.top > mFrame.top) {
            dy = mFrame.top - rect.top;
        } else if (rect.bottom < mFrame.bottom) {
            dy = mFrame.bottom - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null && !mBitmap.isRecycled()) {
            synchronized (mMatrix) {
                canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
            }
        }
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, mFrame.top, mMaskPaint);
        canvas.drawRect(0, mFrame.bottom, width, height, mMaskPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame, mBorderPaint);
    }
}
