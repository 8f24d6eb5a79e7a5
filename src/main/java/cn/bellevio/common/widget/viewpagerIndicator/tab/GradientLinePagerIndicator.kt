/*
 * Draws a rounded, gradient-filled line under a MagicIndicator tab strip that slides and stretches
 * between tabs while the pager scrolls. The navigator supplies tab geometry through
 * onPositionDataProvide. Each onPageScrolled call then picks the edges of the current and next tab
 * for the chosen mode, blends them with the start and end interpolators, stores them in mLineRect
 * and requests a redraw. onDraw only paints mLineRect, so position data must arrive before
 * scrolling for anything to appear. The setters only store values, which take effect at the next
 * scroll or draw.
 */
package cn.bellevio.common.widget.viewpagerIndicator.tab

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import cn.bellevio.common.utils.DisPlayUtil
import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class GradientLinePagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), IPagerIndicator {
    //画线的样式
    companion object {
        val MODE_MATCH_EDGE = 0     //直线宽度为tab宽度 - 2 * mXOffset
        val MODE_WRAP_CONTENT = 1   //直线宽度为title内容宽度 - 2 * mXOffset
        val MODE_EXACTLY = 2        //直线宽度为自己设定的固定值 mLineWidth
    }

    /**
     * 线的高度
     */
    private var mLineHeight: Float = 0f

    /**
     * 线的宽度
     */
    private var mLineWidth: Float = 0f

    /**
     * 圆角弧度
     */
    private var mRoundRadius = 0f

    /**
     * 线开始时的速度曲线
     */
    private var mStartInterpolator: Interpolator = LinearInterpolator()

    /**
     * 线结束时的速度曲线
     */
    private var mEndInterpolator: Interpolator = LinearInterpolator()

    /**
     * 线的水平偏移，用于MODE_MATCH_EDGE与MODE_WRAP_CONTENT
     */
    private var mXOffset: Float = 0f

    /**
     * 线下边距
     */
    private var mYOffset: Float = 0f

    /**
     * 线的样式
     */
    private var mMode: Int = MODE_MATCH_EDGE

    /**
     * 画笔
     */
    private val mPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    /**
     * 线的渐变色
     */
    private var mStartColor = Color.parseColor("#FF3E69")
    private var mEndColor = Color.parseColor("#CF38FF")

    /**
     * 矩形的坐标
     */
    private val mLineRect = RectF()

    /**
     * 保存的坐标，提供给下面绘制使用
     */
    private var mPositionDataList: List<PositionData>? = null

    /**
     * Runs after the property initializers above, so the dp-based sizes set in init() replace the
     * 0f defaults of mLineHeight and mLineWidth.
     */
    init {
        init()
    }

    /**
     * 对mPaint，mLineHeight，mLineWidth进行初始化
     */
    private fun init() {
        mPaint.style = Paint.Style.FILL
        mPaint.isAntiAlias = true
        mLineHeight = DisPlayUtil.dp2px(3).toFloat()
        mLineWidth = DisPlayUtil.dp2px(10).toFloat()
    }

    /**
     * 绘制线条
     */
    override fun onDraw(canvas: Canvas) {
        // The shader is rebuilt on every draw because its endpoints follow mLineRect, whose edges
        // move with each scroll; the colors run from the rect's top-left to its bottom-right, and
        // CLAMP holds the end colors outside that span.
        mPaint.shader = LinearGradient(
            mLineRect.left, mLineRect.top,
            mLineRect.right, mLineRect.bottom,
            mStartColor, mEndColor,
            Shader.TileMode.CLAMP
        )
        // Until onPageScrolled has run with data, mLineRect is still all zeros, so this draws
        // nothing visible.
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint)
    }

    /**
     * 通过适配器进行绘制
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        //判断数据集是否为空,便于计算
        if (mPositionDataList.isNullOrEmpty()) {
            // Without position data, mLineRect is left unchanged and no redraw is requested.
            return
        }

        //得到起始及终点位置的参数

        val current: PositionData = FragmentContainerHelper.getImitativePositionData(
            mPositionDataList,
            position
        )
        // On the last page, position + 1 lies past the end of the list; that index is passed to
        // the library helper rather than used on the list directly.
        val next: PositionData = FragmentContainerHelper.getImitativePositionData(
            mPositionDataList,
            position + 1
        )

        //判断不同的线的样式
        val nextLeft: Float
        val left: Float
        val right: Float
        val nextRight: Float
        // Each branch gives the line's edges at both ends of the swipe; positionOffset then blends
        // between them.
        when (mMode) {
            MODE_MATCH_EDGE -> {
                left = current.mLeft + mXOffset
                nextLeft = next.mLeft + mXOffset
                right = current.mRight - mXOffset
                nextRight = next.mRight - mXOffset
            }
            MODE_WRAP_CONTENT -> {
                left = current.mContentLeft + mXOffset
                nextLeft = next.mContentLeft + mXOffset
                right = current.mContentRight - mXOffset
                nextRight = next.mContentRight - mXOffset
            }
            else -> {
                //MODE_EXACTLY
                left =
                    current.mLeft + (current.width() - mLineWidth) / 2
                // Exact mode centers a fixed mLineWidth in each tab cell and ignores mXOffset; for
                // example, mLeft 100, width 80 and mLineWidth 30 give left 100 + 25 = 125 and
                // right 100 + 55 = 155.
                nextLeft =
                    next.mLeft + (next.width() - mLineWidth) / 2
                right =
                    current.mLeft + (current.width() + mLineWidth) / 2
                nextRight =
                    next.mLeft + (next.width() + mLineWidth) / 2
            }
        }
        //根据不同的线的样式，进行动态改变起始及终点位置
        mLineRect.left = left + (nextLeft - left) * mStartInterpolator
            .getInterpolation(positionOffset)
        // Separate interpolators let the two edges move at different rates, so the line can
        // stretch mid-swipe; with linear curves, left 125, nextLeft 205 and positionOffset 0.5
        // give 125 + 80 × 0.5 = 165.
        mLineRect.right = right + (nextRight - right) * mEndInterpolator
            .getInterpolation(positionOffset)
        // The line sits at the bottom of the view, lifted by mYOffset: height 40, mLineHeight 6
        // and mYOffset 2 give top 32 and bottom 38.
        mLineRect.top = height - mLineHeight - mYOffset
        mLineRect.bottom = height - mYOffset
        //重新绘制
        invalidate()
    }

    /**
     * 提供位置数据时调用此方法进行赋值，进而可以计算线的起始及终点位置坐标
     */
    override fun onPositionDataProvide(dataList: List<PositionData>?) {
        // The list is kept by reference and read on each scroll; a null or empty list makes
        // onPageScrolled return early.
        mPositionDataList = dataList
    }

    fun getYOffset(): Float {
        return mYOffset
    }

    fun setYOffset(yOffset: Float) {
        mYOffset = yOffset
    }

    fun getXOffset(): Float {
        return mXOffset
    }

    fun setXOffset(xOffset: Float) {
        mXOffset = xOffset
    }

    fun getLineHeight(): Float {
        return mLineHeight
    }

    fun setLineHeight(lineHeight: Float) {
        mLineHeight = lineHeight
    }

    fun getLineWidth(): Float {
        return mLineWidth
    }

    fun setLineWidth(lineWidth: Float) {
        mLineWidth = lineWidth
    }

    fun getRoundRadius(): Float {
        return mRoundRadius
    }


    fun setRoundRadius(roundRadius: Float) {
        mRoundRadius = roundRadius
    }

    fun getMode(): Int {
        return mMode
    }

    /**
     * Only the three MODE_ constants are accepted; the new mode is read at the next
     * onPageScrolled.
     */
    fun setMode(mode: Int) {
        if (mode == MODE_EXACTLY || mode == MODE_MATCH_EDGE || mode == MODE_WRAP_CONTENT) {
            mMode = mode
        } else {
            throw IllegalArgumentException("mode $mode not supported.")
        }
    }

    /**
     * Returns the shared Paint itself; onDraw replaces its shader on every draw, so a shader set
     * through this Paint does not last.
     */
    fun getPaint(): Paint {
        return mPaint
    }


    fun setColors(startColor : Int, endColor : Int){
        mStartColor = startColor;
        mEndColor = endColor;
    }

    fun getStartInterpolator(): Interpolator {
        return mStartInterpolator
    }

    fun setStartInterpolator(startInterpolator: Interpolator) {
        mStartInterpolator = startInterpolator
        if (mStartInterpolator == null) {
            mStartInterpolator = LinearInterpolator()
        }
    }

    fun getEndInterpolator(): Interpolator {
        return mEndInterpolator
    }

    fun setEndInterpolator(endInterpolator: Interpolator) {
        mEndInterpolator = endInterpolator
        if (mEndInterpolator == null) {
            mEndInterpolator = LinearInterpolator()
        }
    }


    /**
     * Selection and scroll-state changes need no handling here, because onPageScrolled alone
     * positions the line.
     */
    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    // Kotlin callers set these as properties.
    @get:JvmName("startInterpolatorValue") @set:JvmName("startInterpolatorValue")
    var startInterpolator: Interpolator get() = getStartInterpolator(); set(value) = setStartInterpolator(value)
    /**
     * Each property delegates to the accessor pair above; the JvmName names keep their JVM getters
     * and setters from clashing with those explicit getX/setX methods.
     */
    @get:JvmName("endInterpolatorValue") @set:JvmName("endInterpolatorValue")
    var endInterpolator: Interpolator get() = getEndInterpolator(); set(value) = setEndInterpolator(value)
    @get:JvmName("modeValue") @set:JvmName("modeValue")
    var mode: Int get() = getMode(); set(value) = setMode(value)
    @get:JvmName("lineWidthValue") @set:JvmName("lineWidthValue")
    var lineWidth: Float get() = getLineWidth(); set(value) = setLineWidth(value)
    @get:JvmName("lineHeightValue") @set:JvmName("lineHeightValue")
    var lineHeight: Float get() = getLineHeight(); set(value) = setLineHeight(value)
    @get:JvmName("roundRadiusValue") @set:JvmName("roundRadiusValue")
    var roundRadius: Float get() = getRoundRadius(); set(value) = setRoundRadius(value)
    @get:JvmName("yOffsetValue") @set:JvmName("yOffsetValue")
    var yOffset: Float get() = getYOffset(); set(value) = setYOffset(value)
}
