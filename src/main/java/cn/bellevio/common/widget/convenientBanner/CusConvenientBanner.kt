package cn.bellevio.common.widget.convenientBanner

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import cn.bellevio.common.widget.convenientBanner.holder.CBViewHolderCreator
import cn.bellevio.common.widget.convenientBanner.holder.Holder
import cn.bellevio.common.widget.convenientBanner.listener.OnItemClickListener

/**
 * Banner carousel: a ViewPager with one page per item given to setPages, each page built by a new
 * Holder from the creator. The setters return the banner so they can be chained.
 *
 * - startTurning(ms) moves to the next page every ms milliseconds, back to the first after the
 *   last, as long as there are at least two pages. A touch on the banner holds the turning until
 *   the finger is lifted, and it pauses while the banner is off the window.
 * - setPointViewVisible(true) shows one dot per page (only with two pages or more), drawn with
 *   setPageIndicator's drawables: [0] for the current page, [1] for the others. The dots sit
 *   setPageIndicatorMarginTop dp below the banner's top edge, or at its bottom until that is set.
 * - setParentView names a scrolling parent (a refresh layout) that is disabled while the user
 *   drags a page sideways, so the swipe does not start a pull.
 */
class CusConvenientBanner<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewPager = ViewPager(context)
    private val pointLayout = LinearLayout(context)

    private val datas = ArrayList<T?>()
    private var onItemClickListener: OnItemClickListener? = null
    private var parentView: View? = null
    private var pageIndicatorId: IntArray? = null
    private var pointViewVisible = false

    private var canTurn = false
    private var autoTurningTime = 0L

    private val turningTask = object : Runnable {
        override fun run() {
            if (datas.size > 1) {
                viewPager.currentItem = (viewPager.currentItem + 1) % datas.size
            }
            postDelayed(this, autoTurningTime)
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pointLayout.orientation = LinearLayout.HORIZONTAL
        pointLayout.visibility = View.GONE
        addView(pointLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = dp(8) })
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updatePoints(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> parentView?.isEnabled = false
                    ViewPager.SCROLL_STATE_IDLE -> parentView?.isEnabled = true
                }
            }
        })
    }

    /**
     * Replaces the pages with one per item of datas (copied, so later changes to the caller's
     * list do not reach the banner) and shows the first.
     */
    fun <H : Holder<T>> setPages(holderCreator: CBViewHolderCreator<H>, datas: List<T?>): CusConvenientBanner<T> {
        this.datas.clear()
        this.datas.addAll(datas)
        viewPager.adapter = BannerPagerAdapter(holderCreator)
        pointLayout.removeAllViews()
        val padding = dp(3)
        repeat(this.datas.size) {
            pointLayout.addView(ImageView(context).apply { setPadding(padding, 0, padding, 0) })
        }
        updatePoints(viewPager.currentItem)
        updatePointVisibility()
        return this
    }

    fun setPointViewVisible(visible: Boolean): CusConvenientBanner<T> {
        pointViewVisible = visible
        updatePointVisibility()
        return this
    }

    fun setPageIndicatorMarginTop(marginTop: Int): CusConvenientBanner<T> {
        val params = pointLayout.layoutParams as LayoutParams
        params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        params.topMargin = dp(marginTop)
        params.bottomMargin = 0
        pointLayout.layoutParams = params
        return this
    }

    /**
     * pageIndicatorId[0] draws the current page's dot, pageIndicatorId[1] the others.
     */
    fun setPageIndicator(pageIndicatorId: IntArray): CusConvenientBanner<T> {
        this.pageIndicatorId = pageIndicatorId
        updatePoints(viewPager.currentItem)
        return this
    }

    fun startTurning(autoTurningTime: Long): CusConvenientBanner<T> {
        this.autoTurningTime = autoTurningTime
        canTurn = true
        scheduleTurning()
        return this
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener): CusConvenientBanner<T> {
        this.onItemClickListener = onItemClickListener
        return this
    }

    fun setParentView(parentView: View): CusConvenientBanner<T> {
        this.parentView = parentView
        return this
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> removeCallbacks(turningTask)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (canTurn) scheduleTurning()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (canTurn) {
            scheduleTurning()
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(turningTask)
        super.onDetachedFromWindow()
    }

    private fun scheduleTurning() {
        removeCallbacks(turningTask)
        postDelayed(turningTask, autoTurningTime)
    }

    private fun updatePoints(selected: Int) {
        val ids = pageIndicatorId ?: return
        for (i in 0 until pointLayout.childCount) {
            (pointLayout.getChildAt(i) as ImageView).setImageResource(if (i == selected) ids[0] else ids[1])
        }
    }

    private fun updatePointVisibility() {
        pointLayout.visibility = if (pointViewVisible && datas.size > 1) View.VISIBLE else View.GONE
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private inner class BannerPagerAdapter(
        private val holderCreator: CBViewHolderCreator<out Holder<T>>
    ) : PagerAdapter() {

        override fun getCount(): Int = datas.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val holder = holderCreator.createHolder()
            @Suppress("UNCHECKED_CAST")
            val view = holder.createView(context, position, datas as MutableList<T>)
            holder.UpdateUI(context, view, position, datas[position])
            view.setOnClickListener { onItemClickListener?.onItemClick(position) }
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
