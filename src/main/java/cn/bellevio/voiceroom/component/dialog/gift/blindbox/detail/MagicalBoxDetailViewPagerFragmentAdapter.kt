/*
 * Splits a gift list into ViewPager2 pages of six, creating one fragment per page. The caller
 * supplies the page count.
 */
package cn.bellevio.voiceroom.component.dialog.gift.blindbox.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.bellevio.bibi.proto.Gift

class MagicalBoxDetailViewPagerFragmentAdapter(
    activity: FragmentActivity,
    private val mPageAmount: Int,
    private val mGiftList: List<Gift>
) : FragmentStateAdapter(activity) {

    override fun createFragment(position: Int): Fragment {
        // The last page takes the remainder. With 13 gifts and 3 pages, position 2 gets
        // subList(12, 13), which is one gift.
        if (position == mPageAmount - 1) {
            return MagicalBoxDetailFragment(mGiftList.subList(position * 6, mGiftList.size))
        }
        // Earlier pages take exactly six gifts; for example, position 1 gets indices 6 to 11.
        return MagicalBoxDetailFragment(mGiftList.subList(position * 6, (position + 1) * 6))
    }

    override fun getItemCount(): Int {
        return mPageAmount
    }



}
