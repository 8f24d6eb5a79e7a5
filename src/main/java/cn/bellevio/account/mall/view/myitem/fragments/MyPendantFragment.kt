/*
 * Lists the owned items tagged Crown. It relies on the shared my-item fragment base and feeds that
 * tag's LiveData list into the base adapter.
 */
package cn.bellevio.account.mall.view.myitem.fragments

import android.os.Bundle
import androidx.lifecycle.Observer
import cn.bellevio.account.mall.constant.MallProductConstant
import cn.bellevio.account.mall.view.myitem.MallMyitemAdapter
import cn.bellevio.account.mall.view.myitem.MallMyitemitemFragment

class MyPendantFragment : MallMyitemitemFragment() {
    /**
     * The getter builds a new adapter on every access.
     */
    override val myAdapter: MallMyitemAdapter get() = MallMyitemAdapter(context!!)
    override val myTag: Long = MallProductConstant.Crown

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        myViewModel.getMyLiveData(myTag)?.observe(this, Observer {
            adapter?.setList(it)
        })
    }
}
