/*
 * Splits a gift list across ViewPager2 pages, building one MessagePrivateChatGiftFragment per page
 * from a sub-list of eight gifts. The caller supplies mPageAmount, which must equal the list size
 * divided by eight and rounded up.
 */
package cn.bellevio.common.widget.dialog.gift

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.bibi.proto.Gift

class MessageSendGiftViewPagerFragmentAdapter(
    activity: BaseMvvmActivity,
    private val mFragment: Fragment,
    private val mPageAmount: Int,
    private val mGiftList: List<Gift>
) : FragmentStateAdapter(activity) {

    // Each page shows up to 8 gifts; the last page takes the remainder
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // With 19 gifts and 3 pages, page 2 gets indices 16 to 19, which is 3 gifts. Pages 0
            // and 1 get 0 to 8 and 8 to 16.
            mPageAmount - 1 -> MessagePrivateChatGiftFragment(
                mFragment,
                mGiftList.subList(position * 8, mGiftList.size)
            )
            else -> MessagePrivateChatGiftFragment(
                mFragment,
                mGiftList.subList(position * 8, (position + 1) * 8)
            )
        }
    }

    override fun getItemCount(): Int {
        return mPageAmount
    }
}
