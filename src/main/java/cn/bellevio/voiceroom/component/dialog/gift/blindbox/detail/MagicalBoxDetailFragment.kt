/*
 * Shows one page of blind-box gifts in a three-column grid that cannot scroll vertically. The list
 * arrives through the constructor and is passed to a fresh adapter in initView. A divider
 * decoration then adds spacing between the cells.
 */
package cn.bellevio.voiceroom.component.dialog.gift.blindbox.detail

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.widget.recyclerview.GridDividerItemDecoration
import cn.bellevio.voiceroom.R

class MagicalBoxDetailFragment : BaseMvvmFragment {

    private var mBlindBoxDetailAdapter: MagicalBoxDetailFragmentAdapter? = null

    // Empty in a page that the system restores through the no-argument constructor.
    private var mGiftList: List<Gift> = emptyList()

    constructor()

    /**
     * Keeps the caller's list as given. For this pager that is a subList view of six or fewer
     * gifts.
     */
    constructor(giftList: List<Gift>) {
        mGiftList = giftList
    }

    override fun setContentLayoutId(): Int {
        return R.layout.gift_blind_box_detail_fragment
    }

    override fun initData() {

    }

    override fun initView(rootView: View) {
        mBlindBoxDetailAdapter = MagicalBoxDetailFragmentAdapter()
        requireView().findViewById<RecyclerView>(R.id.gift_blind_box_detail_fragment_rl).run {
            // With at most six gifts and three columns the grid fits in two rows, so vertical
            // scrolling is turned off.
            layoutManager = object :GridLayoutManager(activity,3) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = mBlindBoxDetailAdapter
        }.also {
            // An empty list is ignored by setGiftList, so the grid stays empty.
            mBlindBoxDetailAdapter?.setGiftList(mGiftList)
        }

        // Spacing of 10 dp is converted to pixels; the second size passed is 0.
        requireView().findViewById<RecyclerView>(R.id.gift_blind_box_detail_fragment_rl).addItemDecoration(GridDividerItemDecoration(
            activity as Context, DisPlayUtil.dp2px(10), 0))
    }

}
