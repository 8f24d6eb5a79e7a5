/*
 * Shop page for chat bubble items, tagged Chat_Frame and backed by a BubbleItemAdapter. Its init
 * hooks only log.
 */
package cn.bellevio.account.mall.view.mall

import android.util.Log
import android.view.View

import cn.bellevio.account.mall.adapter.BaseMallItemAdapter
import cn.bellevio.account.mall.adapter.BubbleItemAdapter
import cn.bellevio.account.mall.constant.MallProductConstant

class BubbleFragment :BaseMallItemFragment (){

    override fun getMyTag(): Long {
        return MallProductConstant.Chat_Frame
    }

    override fun getAdapter(): BaseMallItemAdapter {
        // context!! throws if the fragment is not attached. This passes fragmentManager, not
        // childFragmentManager.
        return BubbleItemAdapter(context!!,fragmentManager)
    }

    override fun initData() {
        Log.d("BubbleFragment","initData")
    }

    override fun initView(rootView: View) {
        Log.d("BubbleFragment","initView")
    }
}
