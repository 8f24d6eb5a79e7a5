/*
 * Draws the text itself in a vertical two-colour linear gradient that spans the view's measured
 * height, and centres it using the measured text bounds; every onDraw recomputes the sizes, the
 * bounds and the shader.
 */
package cn.bellevio.voiceroom.component.game.dice.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.TextView

/**
 * 渐变色TextView
 */
class DiceGradientTextView : TextView {

    /**
     * Holds the TextView's own paint, assigned in onDraw, so setting its shader changes the
     * inherited paint too.
     */
    private var mPaint: Paint? = null

    private var mLinearGradient: LinearGradient? = null

    private var mViewWidth = 0f

    private var mViewHeight = 0f

    /**
     * 文字背景框
     */
    private val mTextBound = Rect()


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {

        // Sizes are read on every draw, so a resize shows on the next frame.
        mViewWidth = measuredWidth.toFloat()
        mViewHeight = measuredHeight.toFloat()
        mPaint = paint

        val textString = text.toString()
        // The ink bounds of the current text, used below for centring.
        mPaint!!.getTextBounds(textString, 0, textString.length, mTextBound)

        // The gradient runs from y = 0 to the view height, and CLAMP keeps the end colours past
        // those points.
        mLinearGradient = LinearGradient(
            0f,
            0f,
            0f,
            mViewHeight,
            Color.parseColor("#FAD961"),
            Color.parseColor("#F89F3D"),
            Shader.TileMode.CLAMP);
        mPaint!!.shader = mLinearGradient

        // x is half the width minus half the text width: width 200 and text 80 give 60.
        // measuredWidth / 2 is integer division, so a width of 201 gives 100.
        canvas.drawText(
            textString, measuredWidth / 2 - mTextBound.width() / 2f,
            measuredHeight / 2 + mTextBound.height() / 2f, mPaint!!
        )
    }
}
