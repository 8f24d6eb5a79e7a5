/*
 * Fills the shared mall page with room backgrounds: the base class observes the list for
 * getMyTag's category and shows it through the grid adapter getAdapter builds.
 */
package cn.bellevio.account.mall.view.mall

import android.view.View
import cn.bellevio.account.mall.adapter.BackgroundItemAdapter
import cn.bellevio.account.mall.adapter.BaseMallItemAdapter
import cn.bellevio.account.mall.constant.MallProductConstant

/** 商城: room backgrounds. */
class BackgroundFragment : BaseMallItemFragment() {

    override fun getMyTag(): Long = MallProductConstant.Back_Ground

    override fun getAdapter(): BaseMallItemAdapter = BackgroundItemAdapter(context!!, childFragmentManager)

    override fun initData() {
    }

    override fun initView(rootView: View) {
    }
}
