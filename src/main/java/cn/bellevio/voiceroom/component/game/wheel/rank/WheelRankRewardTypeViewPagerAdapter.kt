/*
 * Supplies a ViewPager2 with a prebuilt list of tab fragments. It returns the fragment at each
 * position and uses the list size as the page count; a null list makes getItemCount throw
 * NullPointerException.
 */
package cn.bellevio.voiceroom.component.game.wheel.rank

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.bellevio.base.mvvm.view.BaseMvvmFragment

class WheelRankRewardTypeViewPagerAdapter(
    activity: FragmentActivity,
    tabFragmentArray: List<BaseMvvmFragment>?,
) : FragmentStateAdapter(activity) {

    private val mFragmentArray: List<BaseMvvmFragment>? = tabFragmentArray

    override fun createFragment(position: Int): Fragment {
        return mFragmentArray?.get(position) as Fragment
    }

    override fun getItemCount(): Int {
        return mFragmentArray?.size ?: throw NullPointerException()
    }
}
