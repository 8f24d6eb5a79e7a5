/*
 * Feeds a fixed list of fragments, supplied by the caller, to a ViewPager2 as its pages, one page
 * per list entry, with the activity as the adapter's host.
 */
package cn.bellevio.voiceroom.component.dialog.share

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.base.mvvm.view.BaseMvvmFragment

// 列表容器适配器
class ShareFriendsViewPagerFragmentAdapter(
    activity: BaseMvvmActivity,
    tabFragmentArray: List<BaseMvvmFragment>?) : FragmentStateAdapter(activity) {
    private val mFragmentArray: List<BaseMvvmFragment>? = tabFragmentArray

    override fun getItemCount(): Int {
        // The list must be non-null; a null list throws here when the pager asks for its size.
        return mFragmentArray!!.size
    }

    override fun createFragment(position: Int): Fragment {
        // Hands back the existing instance at that position instead of building a new fragment.
        return mFragmentArray?.get(position) as Fragment
    }
}
