/*
 * Shop page for entrance effect items, tagged Entrance_Effects and backed by an EnterItemAdapter.
 * Its init hooks are empty.
 */
package cn.bellevio.account.mall.view.mall

import android.view.View

import cn.bellevio.account.mall.adapter.BaseMallItemAdapter
import cn.bellevio.account.mall.adapter.EnterItemAdapter
import cn.bellevio.account.mall.constant.MallProductConstant

class EnterAnimationFragment : BaseMallItemFragment() {

    override fun initData() {
    }

    override fun initView(rootView: View) {
    }

    override fun getMyTag(): Long {
        return MallProductConstant.Entrance_Effects
    }

    override fun getAdapter(): BaseMallItemAdapter {
        // Passes childFragmentManager, so the adapter gets this fragment's own child manager.
        // context!! throws if the fragment is unattached.
        return EnterItemAdapter(context!!, childFragmentManager)
    }

}
