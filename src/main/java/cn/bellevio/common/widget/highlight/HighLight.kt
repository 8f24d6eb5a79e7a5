/*
 * Shows the guide over the activity's content view. show() adds one MaskView and keeps it in
 * maskView until remove() detaches it. Each Item pairs a target view id with a tip layout, a
 * placement and a hole shape. MaskView.showItems measures the targets, records their holes and
 * adds placed tips, and onDraw paints the dim layer and cuts the holes. Items must be added before
 * show(), and next() does anything only after show() with enableNext set.
 */
package cn.bellevio.common.widget.highlight

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.bellevio.common.widget.highlight.position.OnBaseCallback
import cn.bellevio.common.widget.highlight.shape.LightShape

/**
 * A guide over an activity: a dark mask with a hole round each view it points at, and a tip layout
 * beside it. With enableNext the views are shown one at a time and next() steps on; after the last
 * one the guide removes itself.
 */
class HighLight(private val activity: Activity) {

    /**
     * Runs on any tap on the mask, before autoRemove decides whether the guide goes.
     */
    fun interface OnClickCallback {
        fun onClick()
    }

    /**
     * Gets the mask, the target found by id, and the mask's first child, which is this step's tip,
     * or null when the target was not found and no tip was added.
     */
    fun interface OnNextCallback {
        fun onNext(hightLightView: View, targetView: View?, tipView: View?)
    }

    fun interface OnRemoveCallback {
        fun onRemove()
    }

    /**
     * One guide entry; placement and hole shape both work in the mask's own coordinates.
     */
    private class Item(val viewId: Int, val tipLayoutId: Int, val position: OnBaseCallback, val shape: LightShape)

    private val items = ArrayList<Item>()
    private var autoRemove = true
    private var next = false
    /**
     * -1 means no step shown yet; next() increments before reading, so its first call shows item
     * 0.
     */
    private var step = -1
    private var clickCallback: OnClickCallback? = null
    private var nextCallback: OnNextCallback? = null
    private var removeCallback: OnRemoveCallback? = null
    /**
     * Non-null exactly while the guide is on screen; show, next and remove all use it as their
     * guard.
     */
    private var maskView: MaskView? = null

    fun addHighLight(viewId: Int, tipLayoutId: Int, position: OnBaseCallback, shape: LightShape): HighLight {
        items += Item(viewId, tipLayoutId, position, shape)
        return this
    }

    /** Whether a tap on the mask removes the guide. */
    fun autoRemove(autoRemove: Boolean): HighLight {
        this.autoRemove = autoRemove
        return this
    }

    fun enableNext(): HighLight {
        next = true
        return this
    }

    fun setClickCallback(callback: OnClickCallback): HighLight {
        clickCallback = callback
        return this
    }

    fun setOnNextCallback(callback: OnNextCallback): HighLight {
        nextCallback = callback
        return this
    }

    fun setOnRemoveCallback(callback: OnRemoveCallback): HighLight {
        removeCallback = callback
        return this
    }

    fun show() {
        // A second show() while showing, or one with no items, does nothing.
        if (maskView != null || items.isEmpty()) return
        val parent = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val mask = MaskView(activity)
        mask.setOnClickListener {
            clickCallback?.onClick()
            if (autoRemove) remove()
        }
        parent.addView(mask, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        maskView = mask
        // Posted so the mask is laid out first and its size and window position are real; in step
        // mode next() posts for itself.
        if (next) next() else mask.post { mask.showItems(items) }
    }

    /** Shows the next view of the guide; after the last one the guide is removed. */
    fun next() {
        val mask = maskView ?: return
        if (!next) return
        step++
        if (step >= items.size) {
            remove()
            return
        }
        val item = items[step]
        // The callback runs after showItems, so the tip it is handed already exists.
        mask.post {
            mask.showItems(listOf(item))
            nextCallback?.onNext(mask, activity.findViewById(item.viewId), mask.getChildAt(0))
        }
    }

    fun remove() {
        val mask = maskView ?: return
        // Cleared first, so another remove() does nothing and show() can run again; step is reset
        // so a new run starts at item 0.
        maskView = null
        step = -1
        (mask.parent as? ViewGroup)?.removeView(mask)
        removeCallback?.onRemove()
    }

    @SuppressLint("ViewConstructor")
    private inner class MaskView(context: Context) : FrameLayout(context) {
        private val holes = ArrayList<Pair<RectF, LightShape>>()
        /**
         * CLEAR erases pixels, which makes the shapes drawn with this paint see-through holes.
         */
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }

        init {
            // FrameLayout skips onDraw unless told otherwise.
            setWillNotDraw(false)
            // The software layer gives CLEAR an offscreen buffer, so it erases only the mask's dim
            // colour, not what lies beneath.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        fun showItems(shown: List<Item>) {
            removeAllViews()
            holes.clear()
            // Subtracting the mask's window origin gives mask-local coordinates: mask at (0, 75),
            // target at (40, 300) sized 100x50 gives rect (40, 225, 140, 275).
            val origin = IntArray(2).also { getLocationInWindow(it) }
            for (item in shown) {
                // A target not found gets neither a hole nor a tip.
                val target = activity.findViewById<View>(item.viewId) ?: continue
                val at = IntArray(2).also { target.getLocationInWindow(it) }
                val rect = RectF(
                    (at[0] - origin[0]).toFloat(), (at[1] - origin[1]).toFloat(),
                    (at[0] - origin[0] + target.width).toFloat(), (at[1] - origin[1] + target.height).toFloat()
                )
                holes += rect to item.shape
                val tip = LayoutInflater.from(context).inflate(item.tipLayoutId, this, false)
                // Only width and height carry over from the inflated params; place then sets the
                // gravity and margins.
                val params = LayoutParams(tip.layoutParams ?: LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
                item.position.place(rect, params, width, height)
                addView(tip, params)
            }
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(MASK_COLOR)
            holes.forEach { (rect, shape) -> shape.draw(canvas, clear, rect) }
        }
    }

    companion object {
        /**
         * Black at alpha 0xB3, about 70% opaque.
         */
        private val MASK_COLOR = Color.argb(0xB3, 0, 0, 0)
    }
}
