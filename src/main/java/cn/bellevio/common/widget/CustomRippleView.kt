/*
 * Draws concentric rings around an empty centre circle and animates them by redrawing every 100 ms
 * while running. The desired size comes from the ripple count and spacing plus half the inner
 * width. Each ring's stroke width is stored in mStrokeWidthArr, with staggered negative starting
 * values so the rings appear one after another. drawRipple paints the rings with fading alpha,
 * then grows each stroke by 4 px and wraps it to 0 past the maximum. start and stop flip the
 * running flag, and stop also restores the stagger.
 */
package cn.bellevio.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import cn.bellevio.common.R

/**
 * 自定义水波纹控件
 */
class CustomRippleView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 画笔
    private var mPaint: Paint? = null
    // 宽度
    private var mWidth: Int = 0
    // 高度
    private var mHeight: Int = 0
    // 水波纹数量
    private var mRippleCount: Int = 0
    // 水波纹间距
    private var mRippleSpacing: Int = 0
    // 水波纹最大宽度
    private var mMaxStrokeWidth: Int = 0
    // 中心圆的宽度
    private var innerWidth: Int = 0
    // 中心圆的高度
    private var innerHeight: Int = 0
    // 控制水波纹是否启动
    private var mRunning: Boolean = false

    /**
     * Per-ring stroke width in px; negative entries are rings still waiting to appear and are not
     * drawn.
     */
    private var mStrokeWidthArr = IntArray(0)

    init {
        initAttrs(context, attrs)
    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.WaterRippleView)
        val rippleColor = array.getColor(
                R.styleable.WaterRippleView_rippleColor,
                ContextCompat.getColor(context, R.color.colorPrimary)
        )
        mRippleCount = array.getInt(R.styleable.WaterRippleView_rippleCount, 2)
        // The fallback of 16 is taken as raw pixels, not dp.
        mRippleSpacing = array.getDimensionPixelSize(R.styleable.WaterRippleView_rippleSpacing, 16)
        mRunning = array.getBoolean(R.styleable.WaterRippleView_rippleAutoRunning, false)
        innerWidth = array.getDimensionPixelSize(R.styleable.WaterRippleView_rippleInnerCircleWidth, 0)
        array.recycle()

        mPaint = Paint()
        mPaint?.isAntiAlias = true
        mPaint?.style = Paint.Style.STROKE //设置画笔风格
        mPaint?.color = rippleColor //设置颜色
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: count 2, spacing 16 and innerWidth 40 give (32 + 20) * 2 = 104 px.
        val w = (mRippleCount * mRippleSpacing + innerWidth / 2) * 2
        mWidth = View.resolveSize(w, widthMeasureSpec)
        mHeight = View.resolveSize(w, heightMeasureSpec)
        setMeasuredDimension(mWidth, mHeight)
        // Continuing the example, the maximum stroke is (104 - 40) / 2 = 32.
        mMaxStrokeWidth = (mWidth - innerWidth) / 2
        initArray()
    }

    private fun initArray() {
        mStrokeWidthArr = IntArray(mRippleCount)
        val len = mStrokeWidthArr.size
        for (i in 0 until len) {
            // Integer division spaces the starts evenly: with max 32 and count 2, the entries are
            // 0 and -16.
            mStrokeWidthArr[i] = (-mMaxStrokeWidth / mRippleCount) * i
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (mRunning) {
            drawRipple(canvas) // 画水波纹
            // The redraw loop continues only while mRunning stays true, so stop ends it after one
            // more frame.
            postInvalidateDelayed(100) // 每100毫秒重绘一次
        }
    }

    private fun drawRipple(canvas: Canvas) {
        for (strokeWidth in mStrokeWidthArr) {
            if (strokeWidth < 0) {
                continue
            }
            mPaint?.strokeWidth = strokeWidth.toFloat() // 设置画笔宽度
            // Alpha falls linearly from 180 at width 0 to 0 at the maximum; a stroke of 16 out of
            // 32 gives 90.
            mPaint?.alpha = 180 - 180 * strokeWidth / mMaxStrokeWidth // 设置画笔透明度
            // 画园
            canvas.drawCircle(
                    mWidth / 2f,
                    mHeight / 2f,
                    strokeWidth.toFloat() / 2 + innerWidth / 2,
                    mPaint!!
            )
        }

        val len = mStrokeWidthArr.size
        for (i in 0 until len) {
            mStrokeWidthArr[i] += 4
            // With a maximum of 32, a width of 32 is kept and a width of 36 wraps to 0.
            if (mStrokeWidthArr[i] > mMaxStrokeWidth) {
                mStrokeWidthArr[i] = 0
            }
        }
    }

    /**
     * 启动水波纹
     */
    fun start() {
        mRunning = true
        postInvalidate()
    }

    /**
     * 停止水波纹
     */
    fun stop() {
        mRunning = false
        // Resetting here makes the next start begin from the original staggered offsets.
        initArray()
        postInvalidate()
    }

}
