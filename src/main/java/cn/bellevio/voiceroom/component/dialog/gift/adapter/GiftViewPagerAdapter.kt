package cn.bellevio.voiceroom.component.dialog.gift.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/** Pages of the gift panel, one view (a grid of gifts) per page. */
class GiftViewPagerAdapter : PagerAdapter() {
    private val views = ArrayList<View>()

    fun setList(list: List<View>) {
        views.clear()
        views.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount() = views.size

    override fun isViewFromObject(view: View, `object`: Any) = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        views[position].also { container.addView(it) }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any) = POSITION_NONE
}
