/*
 * Draws a ring-shaped progress indicator whose arc covers progress divided by max times 360
 * degrees. It is configured from XML attributes at construction and from property setters
 * afterwards. Every setter goes through the overridden invalidate, which rebuilds the three paints
 * from the current fields before asking for a redraw. onDraw draws either a gradient-shaded
 * progress arc alone, or an inner filled circle, a finished arc and an unfinished arc for the
 * remainder. View state goes into a Bundle and is read back with max restored before progress.
 */
package cn.bellevio.common.widget.progress

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View

import cn.bellevio.common.R
import cn.bellevio.common.utils.DisPlayUtil

/**
 * 自定义圆形进度条
 */
class CircleProgress @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState; the superclass state
     * is nested under this one.
     */
    private val INSTANCE_STATE = "saved_instance"

    private val INSTANCE_FINISHED_STROKE_COLOR = "finished_stroke_color"

    private val INSTANCE_UNFINISHED_STROKE_COLOR = "unfinished_stroke_color"

    private val INSTANCE_MAX = "max"

    private val INSTANCE_PROGRESS = "progress"

    private val INSTANCE_FINISHED_STROKE_WIDTH = "finished_stroke_width"

    private val INSTANCE_UNFINISHED_STROKE_WIDTH = "unfinished_stroke_width"

    private val INSTANCE_BACKGROUND_COLOR = "inner_background_color"

    private val INSTANCE_STARTING_DEGREE = "starting_degree"

    /**
     * Fallback size in pixels, 100 dp, set in init and used when the parent does not impose an
     * exact size.
     */
    private var min_size = 0

    /**
     * Stays 0, a fully transparent color, so the inner circle shows nothing unless the attribute
     * sets a color.
     */
    private var default_inner_background_color: Int = 0

    private var default_stroke_width: Float = 0f

    private val default_finished_start_color = Color.parseColor("#E53AB8")

    private val default_finished_end_color = Color.parseColor("#D138F9")

    private val default_unfinished_color = Color.rgb(0xCC, 0xCC, 0xCC)

    private val default_max = 100

    private val default_startingDegree = 0

    private var finishedPaint: Paint? = null

    private var unfinishedPaint: Paint? = null

    private var innerCirclePaint: Paint? = null

    private val finishedOuterRect = RectF()

    private val unfinishedOuterRect = RectF()

    private var gradientColorArray = intArrayOf()

    private var innerBottomTextHeight: Float = 0.toFloat()

    /**
     * When true, onDraw draws only the gradient finished arc, with no inner circle and no
     * unfinished track.
     */
    private var isOnlyShowProgress: Boolean = false

    // The strokewidth of the "finished" part of the circle
    var finishedStrokeWidth: Float = 0.toFloat()
        set(finishedStrokeWidth) {
            field = finishedStrokeWidth
            this.invalidate()
        }

    // The strokewidth of the "unfinished" part of the circle
    var unfinishedStrokeWidth: Float = 0.toFloat()
        set(unfinishedStrokeWidth) {
            field = unfinishedStrokeWidth
            this.invalidate()
        }

    // The color of the inner circle
    var innerBackgroundColor: Int = 0
        set(circleBackgroundColor) {
            field = circleBackgroundColor
            this.invalidate()
        }

    // The color of the unfinished part of the circle
    var unfinishedStrokeColor: Int = 0
        set(unfinishedStrokeColor) {
            field = unfinishedStrokeColor
            this.invalidate()
        }

    // The current progress
    var progress: Float = 0.toFloat()
        set(progress) {
            field = progress
            // Only values above max wrap by remainder: with max 100, setting 250 stores 50, while
            // exactly 100 stays 100 and draws a full ring.
            if (field > max) {
                field %= max.toFloat()
            }
            invalidate()
        }

    // The max progress
    var max: Int = 0
        set(max) {
            // Zero and negative values are ignored and the previous max is kept.
            if (max > 0) {
                field = max
                this.invalidate()
            }
        }

    // The angle to start drawing the arc from
    var startingDegree: Int = 0
        set(startingDegree) {
            field = startingDegree
            this.invalidate()
        }

    /**
     * Sweep in degrees for the finished arc: progress 25 with max 100 gives 25 / 100 * 360 = 90.
     */
    private val progressAngle: Float
        get() = progress / max.toFloat() * 360f

    // Use finishedStrokeStartColor as the finishedStrokeColor param
    val finishedStrokeColor: Int
        get() = finishedStrokeStartColor

    // The strokecolor of the "finished" part of the circle
    private var finishedStrokeStartColor: Int = 0

    /**
     * Read only to build gradientColorArray in initByAttributes; setFinishedStrokeColor replaces
     * the array without changing this field or the start color.
     */
    private var finishedStrokeEndColor: Int = 0

    init {
        // Defaults are computed before the attributes are read because default_stroke_width is the
        // fallback for both stroke widths.
        min_size = DisPlayUtil.dp2px(100)
        default_stroke_width = DisPlayUtil.dp2px(10).toFloat()

        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.CircleProgress, defStyleAttr, 0)
        initByAttributes(attributes)
        attributes.recycle()

        // Builds the paints again after all fields are set, although each setter above already did
        // so through invalidate.
        initPainters()
    }

    protected fun initByAttributes(attributes: TypedArray) {
        finishedStrokeStartColor = attributes.getColor(R.styleable.CircleProgress_finishedStartColor, default_finished_start_color)
        finishedStrokeEndColor = attributes.getColor(R.styleable.CircleProgress_finishedEndColor, default_finished_end_color)

        unfinishedStrokeColor = attributes.getColor(R.styleable.CircleProgress_unfinishedColor, default_unfinished_color)
        // max is read before progress so the progress setter compares against the configured max
        // rather than its initial 0.
        max = attributes.getInt(R.styleable.CircleProgress_max, default_max)
        progress = attributes.getFloat(R.styleable.CircleProgress_progress, 0f)

        finishedStrokeWidth = attributes.getDimension(R.styleable.CircleProgress_finishedStrokeWidth, default_stroke_width)
        unfinishedStrokeWidth = attributes.getDimension(R.styleable.CircleProgress_unfinishedStrokeWidth, default_stroke_width)

        startingDegree = attributes.getInt(R.styleable.CircleProgress_circleStartingDegree, default_startingDegree)
        innerBackgroundColor = attributes.getColor(R.styleable.CircleProgress_circleBackgroundColor, default_inner_background_color)
        isOnlyShowProgress = attributes.getBoolean(R.styleable.CircleProgress_isOnlyShowProgress, false)
        // The start color is repeated at the end so the sweep gradient, which spreads the three
        // colors evenly around the circle, meets itself without a seam: start color at 0 degrees,
        // end color at 180, start color again at 360.
        gradientColorArray = intArrayOf(finishedStrokeStartColor,
                finishedStrokeEndColor,
                finishedStrokeStartColor)
    }

    /**
     * Recreates all three paints from the current fields. finishedPaint gets its shader later, in
     * onDraw. Round caps make the arc ends semicircular.
     */
    protected fun initPainters() {
        finishedPaint = Paint()
        finishedPaint!!.style = Paint.Style.STROKE
        finishedPaint!!.isAntiAlias = true
        finishedPaint!!.strokeWidth = finishedStrokeWidth
        finishedPaint!!.strokeCap = Paint.Cap.ROUND

        unfinishedPaint = Paint()
        unfinishedPaint!!.color = unfinishedStrokeColor
        unfinishedPaint!!.style = Paint.Style.STROKE
        unfinishedPaint!!.isAntiAlias = true
        unfinishedPaint!!.strokeWidth = unfinishedStrokeWidth
        unfinishedPaint!!.strokeCap = Paint.Cap.ROUND

        innerCirclePaint = Paint()
        innerCirclePaint!!.color = innerBackgroundColor
        innerCirclePaint!!.isAntiAlias = true
    }

    /**
     * Every property setter lands here, so the paints are rebuilt before each redraw request; this
     * also runs during construction, before the explicit initPainters call in init.
     */
    override fun invalidate() {
        initPainters()
        super.invalidate()
    }

    /**
     * Replaces only the gradient used in progress-only mode; finishedStrokeColor and the saved
     * state still report the start color read from the attributes.
     */
    fun setFinishedStrokeColor(finishedStrokeStartColor: Int, finishedStrokeEndColor: Int) {
        gradientColorArray = intArrayOf(finishedStrokeStartColor,
                finishedStrokeEndColor,
                finishedStrokeStartColor)
        invalidate()
    }

    /**
     * Resolves one dimension. EXACTLY uses the given size, AT_MOST uses the smaller of min_size
     * and the limit, and UNSPECIFIED uses min_size. For example, min_size 300 px with an AT_MOST
     * limit of 200 gives 200.
     */
    private fun measure(measureSpec: Int): Int {
        var result: Int

        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        val min = min_size

        if (mode == MeasureSpec.EXACTLY) {
            result = size
        } else {
            result = min
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size)
            }
        }

        return result
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width and height are resolved independently, so the view is not forced to be square.
        val width = measure(widthMeasureSpec)
        val height = measure(heightMeasureSpec)

        setMeasuredDimension(width, height)

        // Reads the current laid-out height, not the value just measured, so on a first pass
        // before layout it is 0; a height of 400 gives 100.
        innerBottomTextHeight = this.height - this.height * 3 / 4f
    }

    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        if (isOnlyShowProgress) {
            val strokeWidth = 1.0f * DisPlayUtil.dp2px(2)

            finishedOuterRect.left = 0f + strokeWidth
            finishedOuterRect.top = finishedOuterRect.left
            finishedOuterRect.right = width - strokeWidth
            finishedOuterRect.bottom = height - strokeWidth

            // The gradient is centred on the rectangle. SweepGradient starts at the 3 o'clock
            // direction whatever startingDegree is, so the colors stay fixed while the arc grows
            // over them.
            val sweepGradient = SweepGradient((finishedOuterRect.right + finishedOuterRect.left) / 2,
                    (finishedOuterRect.bottom + finishedOuterRect.top) / 2,
                    gradientColorArray, null)

            finishedPaint!!.shader = sweepGradient

            canvas.drawArc(finishedOuterRect, startingDegree.toFloat(), progressAngle, false, finishedPaint!!)
        } else {
            // Both rectangles are inset by the wider stroke. With a 200 px view and 10 px strokes,
            // the arcs are centred on radius 90 and their outer edge is at 95.
            val delta = Math.max(finishedStrokeWidth, unfinishedStrokeWidth)

            finishedOuterRect.set(delta, delta, width - delta, height - delta)
            unfinishedOuterRect.set(delta, delta, width - delta, height - delta)

            // The inner fill radius depends on width only. With width 200 and both strokes 10,
            // (200 - 10 + 0) / 2 = 95, which is the outer edge of the arcs; the arcs are drawn on
            // top afterwards.
            val deltaInner = (width - Math.min(finishedStrokeWidth, unfinishedStrokeWidth) + Math.abs(finishedStrokeWidth - unfinishedStrokeWidth)) / 2.0f

            canvas.drawCircle(width / 2.0f, height / 2.0f, deltaInner, innerCirclePaint!!)

            canvas.drawArc(finishedOuterRect, startingDegree.toFloat(), progressAngle, false, finishedPaint!!)
            // The unfinished arc starts where the finished one ends and covers the rest of the
            // circle. Starting at 0 with progressAngle 90, the finished arc spans 0 to 90 and the
            // unfinished arc spans 90 to 360.
            canvas.drawArc(unfinishedOuterRect, startingDegree + progressAngle, 360 - progressAngle, false, unfinishedPaint!!)
        }
    }

    /**
     * The colors saved are the start color, the unfinished color and the inner color, alongside
     * max, starting angle, progress and both stroke widths.
     */
    protected override fun onSaveInstanceState(): Parcelable? {
        val bundle = Bundle()
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState())
        bundle.putInt(INSTANCE_FINISHED_STROKE_COLOR, finishedStrokeColor)
        bundle.putInt(INSTANCE_UNFINISHED_STROKE_COLOR, unfinishedStrokeColor)
        bundle.putInt(INSTANCE_MAX, max)
        bundle.putInt(INSTANCE_STARTING_DEGREE, startingDegree)
        bundle.putFloat(INSTANCE_PROGRESS, progress)
        bundle.putFloat(INSTANCE_FINISHED_STROKE_WIDTH, finishedStrokeWidth)
        bundle.putFloat(INSTANCE_UNFINISHED_STROKE_WIDTH, unfinishedStrokeWidth)
        bundle.putInt(INSTANCE_BACKGROUND_COLOR, innerBackgroundColor)
        return bundle
    }

    protected override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Assigns the start color field directly, while the assignments after it go through
            // setters that call invalidate.
            finishedStrokeStartColor = state.getInt(INSTANCE_FINISHED_STROKE_COLOR)
            unfinishedStrokeColor = state.getInt(INSTANCE_UNFINISHED_STROKE_COLOR)

            finishedStrokeWidth = state.getFloat(INSTANCE_FINISHED_STROKE_WIDTH)
            unfinishedStrokeWidth = state.getFloat(INSTANCE_UNFINISHED_STROKE_WIDTH)
            innerBackgroundColor = state.getInt(INSTANCE_BACKGROUND_COLOR)

            initPainters()

            // max is restored before progress so the wrap check in the progress setter uses the
            // saved max.
            max = state.getInt(INSTANCE_MAX)
            startingDegree = state.getInt(INSTANCE_STARTING_DEGREE)
            progress = state.getFloat(INSTANCE_PROGRESS)
            // Hands the nested superclass state on; state that is not a Bundle goes to the
            // superclass unchanged.
            super.onRestoreInstanceState(state.getParcelable(INSTANCE_STATE))
        } else super.onRestoreInstanceState(state)
    }
}
