/*
 * Computes per-item insets for a RecyclerView laid out by GridLayoutManager or
 * StaggeredGridLayoutManager, so the outer columns sit one column spacing from the edges and the
 * inner gaps are equal. getItemOffsets first stores the span count in a field. It then asks
 * getMaxDividerWidth for the width left over after the items; that helper may resize the item's
 * layout params to a square, using getAttachColumnWidth. The leftover is split between each item's
 * left and right inset by column index, swapped for right-to-left languages, and every item gets
 * the row spacing below it.
 */
package cn.bellevio.common.widget.recyclerview

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.bellevio.common.utils.language.LanguageUtil

/**
 * 为网格布局的RecyclerView计算列表项之间的间隔
 */
class GridDividerItemDecoration(context: Context, rowSpacing: Int, columnSpacing: Int) : RecyclerView.ItemDecoration() {

    /**
     * Read only for display metrics; both width helpers dereference it with !!.
     */
    private var mContext: Context? = null

    /**
     * 列数
     */
    private var spanCount: Int = 0

    /**
     * 画笔
     */
    private var mPaint: Paint? = null

    private var mRowSpacing = 0 // rec Item行之间间隔
    private var mColumnSpacing = 0// rec Item列之间间隔

    init {
        this.mContext = context
        this.mRowSpacing = rowSpacing
        this.mColumnSpacing = columnSpacing
        this.mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaint?.color = Color.WHITE
        mPaint?.style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        // Must be set before getMaxDividerWidth runs, because it and getAttachColumnWidth read
        // this field. A layout manager that is neither grid type yields -1.
        this.spanCount = getSpanCount(parent)
        val pRow = mRowSpacing
        val pColumn = mColumnSpacing
        val pSpanCount = spanCount

        val maxWidth = getMaxDividerWidth(view)

        val pLeftRightMPading = pColumn
        // Each item's left plus right inset equals this share of the leftover, so all columns keep
        // the same width. pColvTemp is the inner gap: a leftover of 300 with 3 spans and spacing
        // 30 gives a share of 100 and a gap of (300-60)/2 = 120.
        val pColTemp = maxWidth / pSpanCount
        // With a single span there are no inner gaps, so the divisor spanCount - 1 is not used.
        val pColvTemp = if (pSpanCount > 1) (maxWidth - 2 * pLeftRightMPading) / (pSpanCount - 1) else pColTemp
        // Staggered items report their real span. Otherwise the column is taken as position modulo
        // span count, which matches the grid only while every item spans one column.
        val pColumnIndex = (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex ?: (position % pSpanCount)
        // The left inset grows by (gap - share) per column. With the numbers above, columns 0, 1
        // and 2 get left/right 30/70, 50/50 and 70/30, so both edges are 30 and each inner gap is
        // 70+50 = 120.
        val pCurrentMLeft = pLeftRightMPading + pColumnIndex * (pColvTemp - pColTemp)
        val pCurrentMRight = pColTemp - pCurrentMLeft
        val pTop = 0
        // Only the bottom gets row spacing; the top stays 0, so the first row starts flush with
        // the top.
        val pBottom = pRow
        var pCurrentLeft: Int = 0
        var pCurrentRight: Int = 0
        // 阿拉伯语等从右到左的布局时左右间隔互换
        if (LanguageUtil.isAr()) {
            pCurrentLeft = pCurrentMRight
            pCurrentRight = pCurrentMLeft
        } else {
            pCurrentLeft = pCurrentMLeft
            pCurrentRight = pCurrentMRight
        }
        outRect.set(pCurrentLeft, pTop, pCurrentRight, pBottom)
    }

    /**
     * Returns the parent's width minus spanCount item widths. The shorter screen side is used when
     * the parent is not a ViewGroup or its width is still 0.
     */
    private fun getMaxDividerWidth(view: View):Int {
        val viewWidth = view.layoutParams.width // item的宽
        val viewHeight = view.layoutParams.height // item的高

        var pScreenWidth = mContext!!.getResources().getDisplayMetrics().widthPixels
        if (pScreenWidth > mContext!!.getResources().getDisplayMetrics().heightPixels) // 取屏幕宽高中较小的值
            pScreenWidth = mContext!!.getResources().getDisplayMetrics().heightPixels

        val pViewGroup = view.getParent()
        val pRecWidth =
            if (pViewGroup is ViewGroup) (view.getParent() as ViewGroup).width else pScreenWidth // ViewGroub,拿到Recv的最大宽其实就是屏幕宽

        var pWidth = if(pRecWidth==0) pScreenWidth else pRecWidth // 获取不到recv最大宽，则获取屏幕宽

        pWidth = pWidth - viewWidth * this.spanCount

        // Current sizes are kept when both params are non-negative (MATCH_PARENT and WRAP_CONTENT
        // are negative) and the leftover exceeds the inner gaps. Otherwise the item's params are
        // overwritten with a fixed square size and the leftover is recomputed from that size.
        if (viewWidth >= 0 && viewHeight >= 0 && pWidth > (this.spanCount - 1) * mColumnSpacing)// 不是第一次进来，已经调整过ITEM宽高
            ; else {// 第一次进来 计算item真实宽高
            val pItemWidth = getAttachColumnWidth()
            val pItemHeight = pItemWidth // 设置为宽等于高，成方格状，也可以根据自己的喜欢计算宽高

            view.getLayoutParams().width = pItemWidth
            view.getLayoutParams().height = pItemHeight

            pScreenWidth = mContext!!.getResources().getDisplayMetrics().widthPixels
            if (pScreenWidth > mContext!!.getResources().getDisplayMetrics().heightPixels) // 取屏幕宽高中较小的值
                pScreenWidth = mContext!!.getResources().getDisplayMetrics().heightPixels
            // After resizing, the leftover is measured against the parent width, or the screen's
            // shorter side when the parent width is unknown.
            pWidth = (if (pRecWidth == 0) pScreenWidth else pRecWidth) - pItemWidth * this.spanCount
        }
        return pWidth
    }

    /**
     * Takes the shorter screen side minus both outer spacings, splits it equally among spans and
     * subtracts 40. For example 1080, spacing 30 and 3 spans give (1080-60)/3-40 = 300. Any
     * exception here yields width 0.
     */
    private fun getAttachColumnWidth():Int{
        var pItemWidth: Int
        try {
            var pScreenWidth = mContext!!.getResources().getDisplayMetrics().widthPixels
            if (pScreenWidth > mContext!!.getResources().getDisplayMetrics().heightPixels) // 取屏幕宽高中较小的值
                pScreenWidth = mContext!!.getResources().getDisplayMetrics().heightPixels

            // 除去两边mColumnSpacing，留给中间间隔使用
            val pWidth = pScreenWidth - mColumnSpacing * 2
            // 计算每个私有宽度（每个正好是正方形)
            pItemWidth = pWidth / this.spanCount
            pItemWidth = pItemWidth - 40
        } catch (e: Exception) {
            e.printStackTrace()
            pItemWidth = 0
        }

        return pItemWidth
    }

    /**
     * @param parent
     * @return 列数，不是网格布局时为-1
     */
    private fun getSpanCount(parent: RecyclerView): Int {
        // 列数
        var spanCount = -1
        val layoutManager = parent.layoutManager

        if (layoutManager is GridLayoutManager) {
            spanCount = layoutManager.spanCount
        } else if (layoutManager is StaggeredGridLayoutManager) {
            spanCount = layoutManager.spanCount
        }
        return spanCount
    }
}
