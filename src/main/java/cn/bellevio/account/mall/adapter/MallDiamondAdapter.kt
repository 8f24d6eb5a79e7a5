/*
 * Serves a fixed list of fragments as pager pages, one page per list entry, in list order.
 */
package cn.bellevio.account.mall.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MallDiamondAdapter(
    fragmentManager: FragmentManager, var fragments: List<Fragment>
) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
