/*
 * Serves a fixed array of fragments, created elsewhere, to a ViewPager2, with one page per array
 * element.
 */
package cn.bellevio.account.mine.edit.tag

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.base.mvvm.view.BaseMvvmFragment

class MineEditDetailsTagAdapter(
    activity: BaseMvvmActivity,
    private val mFragmentArray: Array<BaseMvvmFragment>?
) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        // A null array throws here, before createFragment is ever reached.
        return mFragmentArray!!.size
    }

    override fun createFragment(position: Int): Fragment {
        // position indexes the array directly, so the same fragment instance is returned for that
        // page every time.
        return mFragmentArray?.get(position) as Fragment
    }

}
