/*
 * Fills the shared mall page with display IDs: the base class observes the list for getMyTag's
 * category and shows it through the grid adapter getAdapter builds.
 */
package cn.bellevio.account.mall.view.mall

import android.view.View
import cn.bellevio.account.mall.adapter.BaseMallItemAdapter
import cn.bellevio.account.mall.adapter.DisplayUidItemAdapter
import cn.bellevio.account.mall.constant.MallProductConstant

/** 商城: display IDs (靓号). */
class DisplayUidFragment : BaseMallItemFragment() {

    override fun getMyTag(): Long = MallProductConstant.DISPLAY_UID

    override fun getAdapter(): BaseMallItemAdapter = DisplayUidItemAdapter(context!!, childFragmentManager)

    override fun initData() {
    }

    override fun initView(rootView: View) {
    }
}
