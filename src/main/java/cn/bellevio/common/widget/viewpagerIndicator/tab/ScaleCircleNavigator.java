/*
 * Draws a pager indicator as a row of circles whose radius and colour are blended by a selection
 * fraction for each circle. The pager callbacks onPageScrolled and onPageSelected set the current
 * index, next index and offset, and onDraw reads them through selectedFraction. onMeasure and
 * circleX use the same row-width formula, so the drawn row matches the measured size. A touch maps
 * the x of ACTION_UP to the nearest circle centre, and setCircleCount clamps both indices into the
 * new range.
 */
package cn.bellevio.common.widget.viewpagerIndicator.tab;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * MagicIndicator navigator drawn as a centred row of circles, one per page. The selected page's
 * circle is larger and in the selected colour; while the pager scrolls, the leaving and entering
 * circles change size and colour in step. A tap on a circle goes to the click listener.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private int mMinRadius;
    /**
     * Also sets each circle's slot width (twice this value) and the view's height, so a selected
     * circle exactly fills its slot.
     */
    private int mMaxRadius;
    private int mCircleSpacing;
    /**
     * With zero circles nothing is drawn, pager callbacks return early and touches fall through to
     * the default handling.
     */
    private int mCircleCount;
    private int mNormalCircleColor = 0xFF999999;
    private int mSelectedCircleColor = 0xFF333333;
    /**
     * With mNextIndex and mOffset, this describes an ongoing scroll. Scrolling from page 2 towards
     * 3 at offset 0.25 gives current 2 and next 3, so circle 2 draws 0.75 selected and circle 3
     * draws 0.25 selected.
     */
    private int mCurrentIndex;
    private int mNextIndex;
    private float mOffset;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private OnCircleClickListener mCircleClickListener;

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    /**
     * Defaults are 3, 5 and 8 dp, converted to pixels for this context's density.
     */
    public ScaleCircleNavigator(Context context) {
        super(context);
        mMinRadius = UIUtil.dip2px(context, 3);
        mMaxRadius = UIUtil.dip2px(context, 5);
        mCircleSpacing = UIUtil.dip2px(context, 8);
    }

    public int getCircleCount() {
        return mCircleCount;
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
        // Clamps the selection into the new range. For a count of 3 with current 5, min(5, 2)
        // gives 2. For a count of 0, min gives -1 and max lifts it to 0. Both indices become equal
        // and the offset is 0, so that circle draws fully selected.
        mCurrentIndex = mNextIndex = Math.max(0, Math.min(mCurrentIndex, circleCount - 1));
        mOffset = 0;
        // The measured width depends on the count, so a new layout pass is needed as well as a
        // redraw.
        requestLayout();
        invalidate();
    }

    public void setMaxRadius(int maxRadius) {
        mMaxRadius = maxRadius;
        // The measured size and the slot width both depend on mMaxRadius.
        requestLayout();
        invalidate();
    }

    public int getNormalCircleColor() {
        return mNormalCircleColor;
    }

    public void setNormalCircleColor(int normalCircleColor) {
        mNormalCircleColor = normalCircleColor;
        invalidate();
    }

    public int getSelectedCircleColor() {
        return mSelectedCircleColor;
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        mSelectedCircleColor = selectedCircleColor;
        invalidate();
    }

    public OnCircleClickListener getCircleClickListener() {
        return mCircleClickListener;
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        mCircleClickListener = circleClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For 4 circles of radius 5 px with 8 px spacing, the width is 4×10 + 3×8 = 64 px plus
        // padding. The max keeps the spacing term at 0 when there are no circles. resolveSize then
        // lets the parent's spec cap or override the result.
        int width = mCircleCount * mMaxRadius * 2 + Math.max(0, mCircleCount - 1) * mCircleSpacing
                + getPaddingLeft() + getPaddingRight();
        int height = mMaxRadius * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Centre x of circle index, the row being centred in the view. */
    private float circleX(int index) {
        float rowWidth = mCircleCount * mMaxRadius * 2 + Math.max(0, mCircleCount - 1) * mCircleSpacing;
        // Centres the row in the full view width. For a width of 100 and a row of 64, left is 18,
        // so circle 1 sits at 18 + 5 + 18 = 41.
        float left = (getWidth() - rowWidth) / 2f;
        return left + mMaxRadius + index * (mMaxRadius * 2 + mCircleSpacing);
    }

    /** How far circle index is selected, from 0 to 1. */
    private float selectedFraction(int index) {
        // The current and next indices are equal when the pager is settled or clamped at the last
        // page, so that circle is fully selected whatever the offset.
        if (index == mCurrentIndex && index == mNextIndex) return 1f;
        if (index == mCurrentIndex) return 1f - mOffset;
        if (index == mNextIndex) return mOffset;
        return 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            float fraction = selectedFraction(i);
            // ArgbEvaluator returns an Object holding the blended ARGB Integer. Fraction 0 gives
            // the normal colour and 1 gives the selected colour.
            mPaint.setColor((Integer) mArgbEvaluator.evaluate(fraction, mNormalCircleColor, mSelectedCircleColor));
            // The radius runs from min to max with the fraction. With 3 and 5 px, a fraction of
            // 0.5 gives 4 px.
            canvas.drawCircle(circleX(i), centerY, mMinRadius + (mMaxRadius - mMinRadius) * fraction, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCircleClickListener == null || mCircleCount == 0) return super.onTouchEvent(event);
        // Returning true for every event keeps this view receiving the gesture up to ACTION_UP,
        // which alone picks a circle. The search compares x only, and the strict < keeps the lower
        // index on a tie.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < mCircleCount; i++) {
                if (Math.abs(circleX(i) - event.getX()) < Math.abs(circleX(nearest) - event.getX())) nearest = i;
            }
            mCircleClickListener.onClick(nearest);
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mCircleCount == 0) return;
        // At the last page, position + 1 is clamped back, so both indices match. For a count of 3
        // and position 2, both are 2 and that circle stays fully selected.
        mCurrentIndex = Math.min(position, mCircleCount - 1);
        mNextIndex = Math.min(position + 1, mCircleCount - 1);
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        if (mCircleCount == 0) return;
        // Resets the offset so the selected circle draws fully, until the next onPageScrolled sets
        // it again.
        mCurrentIndex = mNextIndex = Math.min(position, mCircleCount - 1);
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
