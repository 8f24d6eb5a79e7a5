/*
 * Flattens all emoji groups into one list of pages, each tagged with its group index, so a single
 * ViewPager scrolls through every group. init and addEmojiconGroup build the pages through
 * addPages, and the adapter renders each page as a GridView. The page-change listener converts a
 * flat pager position into a group and a page within that group for the listener, which can drive
 * the tab bar and the page dots. shownPage holds the last selected position, so each change can be
 * classed as within a group or across groups.
 */
package cn.bellevio.message.component.privatechat.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

/**
 * The emoji pages of the emoji panel: each group is cut into pages of three rows of emoji, and a
 * tap on an emoji or on a delete key (DisplayRules' BACK entries, shown as their emoji) goes to
 * the listener. Paging
 * reports which group and which page of it is shown.
 */
class EaseEmojiconPagerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    private class Page(val group: Int, val emojicons: List<Emojicon>)

    private val groups = mutableListOf<EaseEmojiconGroupEntity>()
    private val pages = mutableListOf<Page>()
    /**
     * The page size is columns × ROWS. With the default of 7, each page holds 21 emoji.
     */
    private var columns = 7
    private var pagerViewListener: EaseEmojiconPagerViewListener? = null
    /**
     * The flat position last reported by onPageSelected, starting at 0.
     */
    private var shownPage = 0

    fun setPagerViewListener(listener: EaseEmojiconPagerViewListener) {
        pagerViewListener = listener
    }

    fun init(emojiconGroupList: List<EaseEmojiconGroupEntity>, emojiconColumns: Int, bigEmojiconColumns: Int) {
        // Must be set before addPages runs, because the chunk size uses it.
        columns = emojiconColumns
        groups.clear()
        pages.clear()
        emojiconGroupList.forEach { addPages(it) }
        adapter = EmojiPagerAdapter()
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // old is null when shownPage is out of range. Example: group 0 has 2 pages and
                // group 1 has 3. Moving from position 1 to 2 crosses groups, so the listener gets
                // group 1 with 3 pages and then inner page 0. Moving from 2 to 3 reports inner
                // pages 0 to 1.
                val old = pages.getOrNull(shownPage)
                val new = pages[position]
                if (old == null || old.group != new.group) {
                    pagerViewListener?.onGroupPositionChanged(new.group, pageCount(new.group))
                    pagerViewListener?.onGroupPagePostionChangedTo(pageIndex(position))
                } else {
                    pagerViewListener?.onGroupInnerPagePostionChanged(pageIndex(shownPage), pageIndex(position))
                }
                shownPage = position
            }
        })
        // Reaches the listener only if it was set before init. It passes the largest group's page
        // count (for the dots) and group 0's page count, or 0 when there are no groups.
        pagerViewListener?.onPagerViewInited(maxPageCount(), if (groups.isEmpty()) 0 else pageCount(0))
    }

    fun setGroupPostion(position: Int) {
        // Jumps to the group's first page. A group without pages has no index, so currentItem
        // stays put.
        val first = pages.indexOfFirst { it.group == position }
        if (first >= 0) currentItem = first
    }

    fun addEmojiconGroup(groupEntity: EaseEmojiconGroupEntity, notifyDataChange: Boolean) {
        // The listener hears only when the maximum page count grows, and only when
        // notifyDataChange is true. Without it, pages grow without the adapter being told.
        val oldMax = maxPageCount()
        addPages(groupEntity)
        if (notifyDataChange) {
            adapter?.notifyDataSetChanged()
            if (maxPageCount() > oldMax) pagerViewListener?.onGroupMaxPageSizeChanged(maxPageCount())
        }
    }

    private fun addPages(group: EaseEmojiconGroupEntity) {
        val index = groups.size
        groups.add(group)
        // filterIsInstance drops any entries that are not Emojicon, and chunked leaves a short
        // last page. For example, 25 emoji at 21 per page give pages of 21 and 4. A group with no
        // emoji is still recorded, but it gets no pages.
        group.emojiconList.filterIsInstance<Emojicon>().chunked(columns * ROWS).forEach { pages.add(Page(index, it)) }
    }

    private fun pageCount(group: Int) = pages.count { it.group == group }

    /**
     * The position minus its group's first position. If group 1 occupies positions 2 to 4,
     * position 4 gives 2.
     */
    private fun pageIndex(position: Int) = position - pages.indexOfFirst { it.group == pages[position].group }

    /**
     * Returns 0 when there are no groups.
     */
    private fun maxPageCount() = groups.indices.maxOfOrNull { pageCount(it) } ?: 0

    private fun onEmojiconClicked(emojicon: Emojicon) {
        if (DisplayRules.isDeleteEmojicon(emojicon)) {
            pagerViewListener?.onDeleteImageClicked()
        } else {
            pagerViewListener?.onExpressionClicked(emojicon)
        }
    }

    private inner class EmojiPagerAdapter : PagerAdapter() {
        override fun getCount() = pages.size

        /**
         * Each page's key object is its GridView, returned from instantiateItem.
         */
        override fun isViewFromObject(view: View, item: Any) = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val emojicons = pages[position].emojicons
            val grid = GridView(context).apply {
                numColumns = columns
                adapter = object : BaseAdapter() {
                    override fun getCount() = emojicons.size
                    override fun getItem(i: Int) = emojicons[i]
                    override fun getItemId(i: Int) = i.toLong()
                    override fun getView(i: Int, convertView: View?, parent: ViewGroup?): View {
                        // Reuses a recycled TextView cell and creates one only when there is none.
                        val cell = convertView as? TextView ?: TextView(context).apply {
                            gravity = Gravity.CENTER
                            textSize = 24f
                        }
                        cell.text = emojicons[i].value
                        return cell
                    }
                }
                // i indexes this page's own list, not the whole group.
                setOnItemClickListener { _, _, i, _ -> onEmojiconClicked(emojicons[i]) }
            }
            container.addView(grid)
            return grid
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }
    }

    interface EaseEmojiconPagerViewListener {
        fun onPagerViewInited(groupMaxPageSize: Int, firstGroupPageSize: Int)
        fun onGroupPositionChanged(groupPosition: Int, pagerSizeOfGroup: Int)
        fun onGroupInnerPagePostionChanged(oldPosition: Int, newPosition: Int)
        fun onGroupPagePostionChangedTo(position: Int)
        fun onGroupMaxPageSizeChanged(maxCount: Int)
        fun onDeleteImageClicked()
        fun onExpressionClicked(emojicon: Emojicon)
    }

    companion object {
        private const val ROWS = 3
    }
}
