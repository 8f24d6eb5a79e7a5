package cn.bellevio.account.mall.view.mall

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.account.R
import cn.bellevio.account.mall.adapter.BaseMallItemAdapter
import cn.bellevio.account.mall.myview.BottomBuyView
import cn.bellevio.account.mall.viewmodel.MallViewModel
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.widget.DialogProgressUtil

/**
 * 商城中一类装饰的页面: the decorations of one category (getMyTag), two a row, and the buy bar of
 * the selected one. The first decoration is selected when the list arrives; buying is for the
 * signed-in user (sending to a friend starts from the bar's send button).
 */
abstract class BaseMallItemFragment : BaseMvvmFragment() {

    // Shared with the host activity, which loads the lists
    private val mallViewModel: MallViewModel by lazy {
        ViewModelProvider(activity!!).get(MallViewModel::class.java)
    }

    private var titleName = ""

    abstract fun getMyTag(): Long

    abstract fun getAdapter(): BaseMallItemAdapter

    /** The category's name, which the send screen shows as its title. */
    fun setTitleName(name: String) {
        titleName = name
    }

    override fun setContentLayoutId(): Int = R.layout.mall_item_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val buyView = view.findViewById<BottomBuyView>(R.id.mall_item_buy_view)
        buyView.selectTypeName = titleName
        val adapter = getAdapter()
        adapter.selectCallback = { buyView.updata(it) }
        buyView.buyCallback = { decorationId, priceId, _ ->
            DialogProgressUtil.showProgressDialog(context)
            mallViewModel.reqDecorationBuy(decorationId, priceId, UserManager.getInstance().getUid()) {
                buyView.updateProperty()
            }
        }
        view.findViewById<RecyclerView>(R.id.mall_item_recyclerview).apply {
            layoutManager = GridLayoutManager(context, 2)
            this.adapter = adapter
        }
        mallViewModel.getMyLiveData(getMyTag())?.observe(viewLifecycleOwner, Observer {
            // a reloaded list keeps the selected decoration when it is still there
            (it.firstOrNull { decoration -> decoration.id == adapter.selecId } ?: it.firstOrNull())?.let { decoration ->
                adapter.initSelect(decoration)
            }
            adapter.setList(it)
        })
    }
}
