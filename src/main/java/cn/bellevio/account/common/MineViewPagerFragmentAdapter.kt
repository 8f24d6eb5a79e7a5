package cn.bellevio.account.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.bellevio.base.mvvm.view.BaseMvvmFragment

/**
 * ViewPager2 pages of the "mine" list screens and the tag picker: page i is fragment i of the list.
 */
class MineViewPagerFragmentAdapter(
    activity: FragmentActivity,
    private val mFragmentList: List<BaseMvvmFragment>
) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = mFragmentList.size

    override fun createFragment(position: Int): Fragment = mFragmentList[position]
}
