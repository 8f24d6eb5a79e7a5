/*
 * A RelativeLayout-based title bar that inflates a fixed child layout into itself and offers
 * setters for a title, a back icon, right-side text, two right icons and a bottom line. Each
 * setter looks its child up by id on every call and makes it visible; the matching Gone methods
 * hide it. When the bar is built from XML, init reads the TitleBar styleable attributes and routes
 * them through the same setters with pixel sizes, whereas the public text setters take sp.
 * noRotate only affects a back drawable applied after it is set.
 */
package cn.bellevio.common.widget.titlebar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import cn.bellevio.common.R
import cn.bellevio.common.utils.language.LanguageUtil
import cn.bellevio.common.widget.LocaleImageView

class TitleBar : RelativeLayout {
    /**
     * Assigned only when init gets a non-null context; with a null context nothing is inflated and
     * this stays uninitialized.
     */
    private lateinit var mContext: Context
    /**
     * When true and LanguageUtil.isAr() reports right-to-left, setBackImage(Drawable) resets the
     * back icon's horizontal scale to 1.
     */
    var noRotate = false

    constructor(context: Context?) : super(context) {
        init(context, null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Inflating with this view as the root attaches the children here, so every later findViewById
     * resolves against them.
     */
    private fun init(context: Context?, attrs: AttributeSet?) {
        if (context == null) return
        mContext = context
        LayoutInflater.from(mContext).inflate(R.layout.view_title_bar, this)

        // Views created in code pass no attributes, so the children keep the inflated layout's own
        // settings.
        if(attrs==null) return // 是动态创建View的模式
        val typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar)
        val titleTextColor = typedArray.getColor(R.styleable.TitleBar_titleTextColor, Color.BLACK)
        // A size of 0 marks the attribute as absent; then the 40 px default of setTitlePix applies
        // while the given color is still used.
        val titleTextSize = typedArray.getDimensionPixelSize(R.styleable.TitleBar_titleTextSize, 0)
        if (typedArray.getString(R.styleable.TitleBar_titleText) != null) {
            if(titleTextSize>0)setTitlePix(typedArray.getString(R.styleable.TitleBar_titleText)!!, titleTextSize,titleTextColor) else setTitlePix(typedArray.getString(R.styleable.TitleBar_titleText)!!,textColor=titleTextColor)
        }

        // Read before the back icon below so that setBackImage(Drawable) already sees the flag.
        noRotate = typedArray.getBoolean(R.styleable.TitleBar_forceNoAr,false)

        val backIcon = typedArray.getDrawable(R.styleable.TitleBar_backIcon)
        if (backIcon != null) setBackImage(backIcon)

        val rightTextColor = typedArray.getColor(R.styleable.TitleBar_rightTextColor, Color.BLACK)
        val rightTextSize = typedArray.getDimensionPixelSize(R.styleable.TitleBar_rightTextSize, 0)
        if (typedArray.getString(R.styleable.TitleBar_rightText) != null) {
            if(rightTextSize>0) setRightTextPix(typedArray.getString(R.styleable.TitleBar_rightText)!!,rightTextSize, rightTextColor)  else setRightTextPix(typedArray.getString(R.styleable.TitleBar_rightText)!!,textColor=rightTextColor)
        }

        val rightIcon1 = typedArray.getDrawable(R.styleable.TitleBar_right1Icon)
        if (rightIcon1 != null) setIconRight1Image(rightIcon1)

        val rightIcon2 = typedArray.getDrawable(R.styleable.TitleBar_right2Icon)
        if (rightIcon2 != null) setIconRight2Image(rightIcon2)

        // An absent attribute reads as false, so XML instances hide the line unless it is
        // requested.
        showLine(typedArray.getBoolean(R.styleable.TitleBar_showLine, false))

        // Returns the array to the shared pool; no attribute may be read from it after this.
        typedArray.recycle()
    }

    @JvmOverloads
    fun setTitle(title: String, textSizeSP: Int = 40, textColor: Int = Color.BLACK) {
        visibleView(findViewById(R.id.tv_title))
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_title).setTextSize(TypedValue.COMPLEX_UNIT_SP,textSizeSP.toFloat())
        findViewById<TextView>(R.id.tv_title).setTextColor(textColor)
    }

    /**
     * Pixel-unit variant, called only from init with sizes from dimension attributes.
     */
    private fun setTitlePix(title: String, textSize: Int = 40, textColor: Int = Color.BLACK) {
        visibleView(findViewById(R.id.tv_title))
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_title).setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize.toFloat())
        findViewById<TextView>(R.id.tv_title).setTextColor(textColor)
    }

    fun setTitleGone() {
        goneView(findViewById(R.id.tv_title))
    }

    fun setBackImage(@DrawableRes resId: Int) {
        visibleView(findViewById(R.id.iv_back))
        findViewById<ImageView>(R.id.iv_back).setImageResource(resId)
    }
    fun setBackImage(drawable: Drawable) {
        visibleView(findViewById(R.id.iv_back))
        findViewById<ImageView>(R.id.iv_back).setImageDrawable(drawable)
        // Only this overload checks noRotate; the resource-id overloads leave scaleX unchanged.
        if(noRotate&&LanguageUtil.isAr()) findViewById<LocaleImageView>(R.id.iv_back).scaleX = 1.0f
    }

    /**
     * Shows the icon and replaces any earlier click listener; passing null removes the listener.
     */
    fun setBackImage(@DrawableRes resId: Int, onClickListener: View.OnClickListener?) {
        visibleView(findViewById<ImageView>(R.id.iv_back))
        findViewById<ImageView>(R.id.iv_back).setImageResource(resId)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(onClickListener)
    }

    /**
     * Changes only the handler and not visibility, so it can be wired before or after the icon is
     * shown.
     */
    fun setBackOnClickListener(onClickListener: View.OnClickListener?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(onClickListener)
    }

    fun setBackGone() {
        goneView(findViewById(R.id.iv_back))
    }

    /**
     * Same sp-based contract as setTitle, applied to the right-hand text view.
     */
    @JvmOverloads
    fun setRightText(rightText: String, textSizeSP: Int = 40, textColor: Int = Color.BLACK) {
        visibleView(findViewById(R.id.tv_right))
        findViewById<TextView>(R.id.tv_right).text = rightText
        findViewById<TextView>(R.id.tv_right).setTextSize(TypedValue.COMPLEX_UNIT_SP,textSizeSP.toFloat())
        findViewById<TextView>(R.id.tv_right).setTextColor(textColor)
    }
    /**
     * Reads the view's current text even while it is hidden.
     */
    fun getRightText():String{
        return findViewById<TextView>(R.id.tv_right).text.toString()
    }
    /**
     * Pixel-unit variant used by init for the rightTextSize dimension; 0 there selects the 40 px
     * default.
     */
    private fun setRightTextPix(rightText: String, textSize: Int = 40, textColor: Int = Color.BLACK) {
        visibleView(findViewById(R.id.tv_right))
        findViewById<TextView>(R.id.tv_right).text = rightText
        findViewById<TextView>(R.id.tv_right).setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize.toFloat())
        findViewById<TextView>(R.id.tv_right).setTextColor(textColor)
    }

    /**
     * Leaves visibility untouched, so the text must be shown with setRightText for taps to reach
     * it.
     */
    fun setRightTextOnClickListener(onClickListener: View.OnClickListener?) {
        findViewById<TextView>(R.id.tv_right).setOnClickListener(onClickListener)
    }

    fun setRightTextGone() {
        goneView(findViewById(R.id.tv_right))
    }

    fun setIconRight1Image(@DrawableRes resId: Int) {
        visibleView(findViewById(R.id.iv_right_1))
        findViewById<ImageView>(R.id.iv_right_1).setImageResource(resId)
    }

    fun setIconRight1Image(drawable: Drawable) {
        visibleView(findViewById(R.id.iv_right_1))
        findViewById<ImageView>(R.id.iv_right_1).setImageDrawable(drawable)
    }

    /**
     * Shows the first right icon and sets its image and listener in one call.
     */
    fun setIconRight1Image(@DrawableRes resId: Int, onClickListener: View.OnClickListener?) {
        visibleView(findViewById(R.id.iv_right_1))
        findViewById<ImageView>(R.id.iv_right_1).setImageResource(resId)
        findViewById<ImageView>(R.id.iv_right_1).setOnClickListener(onClickListener)
    }

    fun setIconRight1Gone() {
        goneView(findViewById(R.id.iv_right_1))
    }

    fun setIconRight2Image(@DrawableRes resId: Int) {
        visibleView(findViewById(R.id.iv_right_2))
        findViewById<ImageView>(R.id.iv_right_2).setImageResource(resId)
    }

    fun setIconRight2Image(drawable: Drawable) {
        visibleView(findViewById(R.id.iv_right_2))
        findViewById<ImageView>(R.id.iv_right_2).setImageDrawable(drawable)
    }

    /**
     * Same as the first right icon's combined setter, for the second icon.
     */
    fun setIconRight2Image(@DrawableRes resId: Int, onClickListener: View.OnClickListener?) {
        visibleView(findViewById(R.id.iv_right_2))
        findViewById<ImageView>(R.id.iv_right_2).setImageResource(resId)
        findViewById<ImageView>(R.id.iv_right_2).setOnClickListener(onClickListener)
    }

    fun setIconRight2Gone() {
        goneView(findViewById(R.id.iv_right_2))
    }

    private fun visibleView(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * GONE rather than INVISIBLE, so the hidden child takes no space in the bar.
     */
    private fun goneView(view: View) {
        view.visibility = View.GONE
    }

    /**
     * Toggles the divider view; XML instances always pass through here during init.
     */
    fun showLine(enable: Boolean) {
        if (enable) {
            visibleView(findViewById(R.id.v_line))
        } else {
            goneView(findViewById(R.id.v_line))
        }
    }
}
