/*
 * Feeds a fixed list of fragments to a ViewPager2, one page per list entry, chosen by position.
 */
package cn.bellevio.voiceroom.component.game.wheel.rank

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.bellevio.base.mvvm.view.BaseMvvmFragment

class WheelRankDateViewPagerAdapter(
    activity: FragmentActivity,
    tabFragmentArray: List<BaseMvvmFragment>?,
) : FragmentStateAdapter(activity) {
    private val mFragmentArray: List<BaseMvvmFragment>? = tabFragmentArray

    override fun createFragment(position: Int): Fragment {
        // Returns the stored instance itself, not a new fragment on each call.
        return mFragmentArray?.get(position) as Fragment
    }

    override fun getItemCount(): Int {
        return mFragmentArray!!.size
    }
}
