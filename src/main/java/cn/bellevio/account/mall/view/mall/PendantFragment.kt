/*
 * Mall tab for pendants: it reports MallProductConstant.Crown as its tag and builds a
 * PendantItemAdapter from the context and fragment manager, while its init hooks only log.
 */
package cn.bellevio.account.mall.view.mall

import android.util.Log
import android.view.View
import cn.bellevio.account.mall.adapter.BaseMallItemAdapter
import cn.bellevio.account.mall.adapter.PendantItemAdapter
import cn.bellevio.account.mall.constant.MallProductConstant

class PendantFragment : BaseMallItemFragment() {

    override fun getMyTag(): Long =
        MallProductConstant.Crown

    override fun getAdapter(): BaseMallItemAdapter {
        // context!! throws if the fragment is not attached.
        return PendantItemAdapter(context!!, fragmentManager)
    }

    override fun initData() {
        Log.d("PendantFragment", "initData")
    }

    override fun initView(rootView: View) {
        Log.d("PendantFragment", "initView")
    }
}
