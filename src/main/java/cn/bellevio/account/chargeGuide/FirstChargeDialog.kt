/*
 * Shows a non-cancelable first-charge dialog. The dialog loads the newbee pack from
 * ChargeViewModel and lists its goods in a three-column grid. It runs a countdown and shows the
 * purchased count. Tapping the charge button starts a purchase through the activity-scoped
 * RechargeActivityViewModel. The progress dialog opened before the request is closed by
 * ChargeViewModel's callbacks. The dialog closes when the close button is tapped or when
 * GlobleLiveData.first_charge_livedata emits.
 */
package cn.bellevio.account.chargeGuide

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bellevio.account.R
import cn.bellevio.account.mine.wallet.RechargeActivityViewModel
import cn.bellevio.bibi.proto.Goods
import cn.bellevio.common.base.BaseDialogFragment
import cn.bellevio.common.base.DialogAnimTypeConstants
import cn.bellevio.common.component.dataCollect.sensorsData.SensorsDataModel
import cn.bellevio.common.global.GlobleLiveData
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.widget.DialogProgressUtil

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class FirstChargeDialog : BaseDialogFragment() {
    /**
     * Scoped to this fragment, so the pack data is requested anew for each dialog instance.
     */
    private val chargeViewModel: ChargeViewModel by lazy {
        ViewModelProvider(this).get(ChargeViewModel::class.java)
    }

    /**
     * Scoped to the host activity, so payment state is shared with that activity and survives this
     * dialog. It requires the dialog to be attached.
     */
    private val googlePayViewModel: RechargeActivityViewModel by lazy {
        ViewModelProvider(activity!!).get(RechargeActivityViewModel::class.java)
    }

    var adapter: FirstChargeAdapter? = null

    /**
     * Null until the pack response arrives. Until then, tapping charge only records the view
     * click.
     */
    var goods: Goods? = null

    override fun getInflateView(): Int {
        return R.layout.dialog_first_charge
    }

    override fun initView(view: View) {

        // Payment setup runs here so it is in place before the charge button can call
        // startRecharge.
        googlePayViewModel.initPay(context!!)

        initRecyclerview()
        initClick()
    }

    private fun initClick() {

        view!!.findViewById<ImageView>(R.id.tv_charge).setOnClickListener {

            if (goods != null) {
                SensorsDataModel.appClick("首充礼包点击")
                googlePayViewModel.startRecharge(activity!!, goods!!)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        view!!.findViewById<ImageView>(R.id.img_close).setOnClickListener {

            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun initRecyclerview() {

        adapter = FirstChargeAdapter(context!!)
        // The grid has three columns, and vertical scrolling is disabled so every item is laid out
        // inside the dialog.
        val manager = object : GridLayoutManager(context, 3, RecyclerView.VERTICAL, false) {
            //禁止竖直方向滑动
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        view!!.findViewById<RecyclerView>(R.id.recyclerview).apply {
            this.layoutManager = manager
            this.adapter = this@FirstChargeDialog.adapter
        }

        // Shown before the request starts. ChargeViewModel dismisses it in both success and
        // failure.
        DialogProgressUtil.showProgressDialog(context)
        chargeViewModel.reqnewbeepackinfoget()
    }

    override fun initLiveData() {
        super.initLiveData()

        chargeViewModel.chargeLiveData.observe(this, Observer {
            adapter?.setList(it.packGoodsList)
            view!!.findViewById<WidgetFirstChargeCountDown>(R.id.charge_count_down).apply {
                // The countdown value is treated as seconds by WidgetFirstChargeCountDown.
                this.startCountDown(it.countDown.toLong())
            }

            view!!.findViewById<TextView>(R.id.tv_shopped).apply {
                this.text = StringUtil.getString(R.string.str_new_user_recharge_show, it.purchasedCount)
            }

            goods = it.goods
        })

        // Any emission closes the dialog. The emitted value is ignored.
        GlobleLiveData.first_charge_livedata.observe(this, Observer {
            dismissAllowingStateLoss()
        })
    }

    override fun changeAlphaOffset(alpha: Float): Float {
        // Ignores the requested alpha and always uses 0.5.
        return 0.5f
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart so the dialog window wraps its content instead of using the default
        // size.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        fun show(fragmentManager: FragmentManager?) {
            // A null manager means the dialog is silently not shown.
            if (fragmentManager == null) {
                return
            }

            val dialog = FirstChargeDialog()
            dialog.setDialogAnimType(DialogAnimTypeConstants.NO_ANIM)
            // With back and outside taps disabled, the dialog closes only via the close button or
            // first_charge_livedata.
            dialog.isCancelable = false
            // Added with an empty tag, and commitAllowingStateLoss lets it be added even after the
            // host's state has been saved.
            fragmentManager.beginTransaction().add(dialog, "").commitAllowingStateLoss()
        }
    }
}
