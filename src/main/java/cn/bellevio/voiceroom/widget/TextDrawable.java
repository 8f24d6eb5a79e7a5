/*
 * A TextView with left, top and right compound drawables whose sizes come from XML attributes,
 * defaulting to 20dp each. init reads the drawables and sizes, and onMeasure gives each present
 * drawable bounds of its configured size. onDraw then hands the drawables to the TextView, using
 * absolute sides when shouldLocal is set and start/end sides otherwise. Setters swap a drawable
 * and redraw, and no bottom drawable is ever set.
 */
package cn.bellevio.voiceroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import cn.bellevio.voiceroom.R;

public class TextDrawable extends AppCompatTextView {

    /**
     * Kept for the resource-id setters.
     */
    private Context mContext;
    private Drawable drawableLeft;
    private Drawable drawableTop;
    private Drawable drawableRight;

    private int leftWidth;
    private int leftHeight;

    private int topWidth;
    private int topHeight;

    private int rightWidth;
    private int rightHeight;

    /**
     * True places drawables by absolute left/right; false uses layout-relative start/end, which
     * swap in right-to-left layouts.
     */
    private boolean shouldLocal=false;

    public TextDrawable(Context context) {
        super(context);
        this.mContext = context;
        init(context, null);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(context, attrs);
    }

    public TextDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TextDrawable);
        // Any side not set in XML stays null and is skipped when measuring.
        drawableLeft = arr.getDrawable(R.styleable.TextDrawable_leftDrawable);
        drawableRight = arr.getDrawable(R.styleable.TextDrawable_rightDrawable);
        drawableTop = arr.getDrawable(R.styleable.TextDrawable_topDrawable);

        // Sizes are read for every side, so a drawable that a setter adds later has one too. Each
        // defaults to 20dp.
        leftWidth = arr.getDimensionPixelOffset(R.styleable.TextDrawable_leftDrawableWidth, dip2px(context, 20));
        leftHeight = arr.getDimensionPixelOffset(R.styleable.TextDrawable_leftDrawableHeight, dip2px(context, 20));

        rightWidth = arr.getDimensionPixelOffset(R.styleable.TextDrawable_rightDrawableWidth, dip2px(context, 20));
        rightHeight = arr.getDimensionPixelOffset(R.styleable.TextDrawable_rightDrawableHeight, dip2px(context, 20));

        topWidth = arr.getDimensionPixelOffset(R.styleable.TextDrawable_topDrawableWidth, dip2px(context, 20));
        topHeight = arr.getDimensionPixelOffset(R.styleable.TextDrawable_topDrawableHeight, dip2px(context, 20));
        shouldLocal=arr.getBoolean(R.styleable.TextDrawable_shouldLocal,false);
        arr.recycle();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int minWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int minHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        int maxHeight=0;
        // setCompoundDrawables uses each drawable's existing bounds, so these calls decide the
        // drawn size. A drawable added by a setter gets its size on the next measure pass.
        if (this.drawableLeft != null) {
            this.drawableLeft.setBounds(0, 0, leftWidth, leftHeight);
            minWidthSize = leftWidth;
            maxHeight=leftHeight;
        }
        if (this.drawableRight != null) {
            this.drawableRight.setBounds(0, 0, rightWidth, rightHeight);
            minWidthSize = rightWidth;
            maxHeight=Math.max(maxHeight,rightWidth);
        }
        if (this.drawableTop != null) {
            this.drawableTop.setBounds(0, 0, topWidth, topHeight);
            minWidthSize = topHeight;
            maxHeight=Math.max(maxHeight,topHeight);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawables are pushed into the TextView after its own draw, so a setter's change
        // reaches it only when this runs, after the setter's invalidate.
        super.onDraw(canvas);
        if (shouldLocal) {
            // Null for the bottom slot removes any bottom drawable the TextView had.
            setCompoundDrawables(this.drawableLeft, this.drawableTop, this.drawableRight, null);
        }else {
            setCompoundDrawablesRelative(this.drawableLeft, this.drawableTop, this.drawableRight, null);

        }
    }

    /**
     * Only invalidates: onDraw applies the drawable, and its bounds come from onMeasure.
     */
    public void setDrawableLeft(Drawable drawableLeft) {
        this.drawableLeft = drawableLeft;
        invalidate();
    }

    public void setDrawableLeft(@DrawableRes int id) {

        // Loads through the stored context's resources without a theme.
        drawableLeft = mContext.getResources().getDrawable(id);
        invalidate();
    }

    public void setDrawableRight(Drawable drawable){
        this.drawableRight = drawable;
        invalidate();
    }
    /**
     * Same as the Drawable overload after loading the resource.
     */
    public void setDrawableRight(@DrawableRes int id) {

        drawableRight = mContext.getResources().getDrawable(id);
        invalidate();
    }
    public void setDrawableTop(Drawable draw){
        this.drawableTop = draw;
        invalidate();
    }
    public void setDrawableTop(@DrawableRes int id) {

        drawableTop = mContext.getResources().getDrawable(id);
        invalidate();
    }
}
