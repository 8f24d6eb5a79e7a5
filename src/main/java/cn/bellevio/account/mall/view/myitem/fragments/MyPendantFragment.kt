package cn.bellevio.account.mall.view.myitem.fragments

import android.os.Bundle
import androidx.lifecycle.Observer
import cn.bellevio.account.mall.constant.MallProductConstant
import cn.bellevio.account.mall.view.myitem.MallMyitemAdapter
import cn.bellevio.account.mall.view.myitem.MallMyitemitemFragment

class MyPendantFragment : MallMyitemitemFragment() {
    override fun getMyAdapter(): MallMyitemAdapter = MallMyitemAdapter(context!!)
    override fun getMyTag(): Long = MallProductConstant.Crown

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observes only the list stored under this tab's tag; if getMyLiveData returns null,
        // nothing is observed.
        myViewModel.getMyLiveData(getMyTag())?.observe(this, Observer {
            adapter?.setList(it)
        })
    }
}
