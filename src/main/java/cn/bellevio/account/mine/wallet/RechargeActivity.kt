/*
 * Shows a recharge screen that lists goods to buy, plus a first-charge banner. initData has the
 * view model set up payment, request the goods list and recheck earlier recharges. Results come
 * back through viewModel.data, which fills the adapter and decides whether the banner shows.
 * Tapping a price sends that item through the adapter callback to startRecharge, and any emission
 * of the global first-charge LiveData hides the banner.
 */
package cn.bellevio.account.mine.wallet

import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.account.R
import cn.bellevio.bibi.proto.Goods
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.global.GlobleLiveData
import cn.bellevio.common.provider.account.ChargeGuide
import cn.bellevio.common.utils.ClickProxyUtil
import cn.bellevio.common.utils.DisPlayUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil
import kotlinx.android.synthetic.main.wallet_recharge_activity.*

class RechargeActivity : CommonActivity() {

    // Holds the newbee pack from the latest data; the banner click opens the first-charge guide
    // only while this is non-null.
    private var first_charge: Goods? = null

    private val viewModel by lazy {
        RechargeActivityViewModel()
    }
    private val adapter by lazy {
        GoodsAdapter()
    }

    override fun setContentLayoutId(): Int {
        return R.layout.wallet_recharge_activity
    }

    override fun initData() {
        viewModel.initPay(this)
        viewModel.getGoodsList()
        viewModel.recheckRecharge(this)
    }

    override fun initView() {
        StatusBarUtil.setTransparentForImageView(this, titleBar)
        StatusBarUtil.setLightMode(this)
        val layoutManager = LinearLayoutManager(this)
        recyclerview.layoutManager = layoutManager
        recyclerview.adapter = adapter
        recyclerview.addItemDecoration(SpacesItemDecoration())
        adapter.onClickListener = {
            recharge(it)
        }
        titleBar.setBackOnClickListener {
            finish()
        }
        img_first_charge.setOnClickListener {
            if (first_charge != null) {
                (ARouter.getInstance().build("/account/provider_charge_guide").navigation() as ChargeGuide)
                    .showFirstChargeGuide(supportFragmentManager)
            }
        }

        // Any emission hides the banner, whatever its value; a later data update with a non-null
        // pack shows it again through syncViewVis.
        GlobleLiveData.first_charge_livedata.observe(this, Observer {
            img_first_charge.visibility = View.GONE
            Log.d("GlobleLiveData", "RechargeActivity")
        })

        // Each emission replaces the whole list and recomputes the banner from the same payload.
        viewModel.data.observe(this, Observer {
            adapter.goods = it.goodsList
            syncViewVis(it.newbeePack)
        })
    }

    // Keeps first_charge and the banner visibility in step, so the click check and what the user
    // sees agree.
    private fun syncViewVis(newbeePack: Goods?) {
        first_charge = newbeePack
        if (first_charge == null) {
            img_first_charge.visibility = View.GONE
        } else {
            img_first_charge.visibility = View.VISIBLE
        }
    }

    private fun recharge(goods: Goods) {
        viewModel.startRecharge(this, goods)
    }

    inner class GoodsAdapter : RecyclerView.Adapter<ViewHolder>() {

        /**
         * Any assignment redraws the whole list; null counts as zero items.
         */
        var goods: List<Goods>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        var onClickListener: ((Goods) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.wallet_recharge_item, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return goods?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            goods?.apply {
                if (!isEmpty()) {
                    // The double "$" puts a literal dollar sign before the value, and price is
                    // divided by 100, so 199 shows as "$1.99".
                    holder.tvPrice.text = "$${get(position).price / 100.0f}"
                    holder.tvRmNum.text = "${get(position).rmAmount}"
                    // repeated taps within 3 seconds are ignored
                    holder.tvPrice.setOnClickListener(ClickProxyUtil(View.OnClickListener {
                        // The lambda reads goods again at tap time with the bound position, so it
                        // uses the list as it is then and does nothing if the list is null.
                        goods?.get(position)?.let {
                            onClickListener?.invoke(it)
                        }
                    }, 3000L))
                }
            }
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvPrice: TextView = view.findViewById(R.id.tv_price)
        val tvRmNum: TextView = view.findViewById(R.id.tv_rm_num)
    }

    private class SpacesItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.left = DisPlayUtil.dp2px(12)
            outRect.right = DisPlayUtil.dp2px(12)
            outRect.bottom = DisPlayUtil.dp2px(6)
            // The first row gets 12dp on top and the others 6dp, so 6dp bottom plus 6dp top gives
            // 12dp between rows.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = DisPlayUtil.dp2px(12)
            } else {
                outRect.top = DisPlayUtil.dp2px(6)
            }
        }
    }
}
