/*
 * Shows the user's owned display-UID items in a grid list. It lets the user put an item into use
 * or stop using it, and offers a bottom buy bar for items that were purchased. initView connects
 * the adapter and buy-bar callbacks to requests on the activity-scoped MallMyitemViewModel.
 * initLiveData observes that view model's list, per-row update and error streams and pushes the
 * results back into the adapter and dialogs. A progress dialog is shown before every use or buy
 * request, and a successful purchase reloads the item info so the list refreshes through
 * displayUidLiveData.
 */
package cn.bellevio.account.mall.view.myitem.fragments

import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.account.mall.adapter.myitem.MyDisplayUidAdapter
import cn.bellevio.account.mall.constant.MallProductConstant
import cn.bellevio.account.mall.myview.BottomBuyView
import cn.bellevio.account.mall.viewmodel.MallMyitemViewModel
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.DecorationGetFrom
import cn.bellevio.bibi.proto.PayType
import cn.bellevio.bibi.proto.UserDecorationBaseInfo
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.EmptyView
import cn.bellevio.common.widget.IDialogConfirmClick
import cn.bellevio.common.widget.recyclerview.GridDividerItemDecoration

/**
 * 用户 我的管理页面 靓号
 */
class MyDisplayUidFragment : BaseMvvmFragment() {

    /**
     * The view model is scoped to the host activity, so every fragment under that activity shares
     * its LiveData. First access needs the fragment to be attached, or activity!! throws.
     */
    private val myViewModel: MallMyitemViewModel by lazy {
        ViewModelProvider(activity!!).get(MallMyitemViewModel::class.java)
    }
    private var mDisplayUidAdapter: MyDisplayUidAdapter? = null

    override fun setContentLayoutId(): Int = cn.bellevio.account.R.layout.mall_my_item_display_uid_fragment

    override fun initView(rootView: View) {
        // The placeholder goes inside the empty-state container, and initLiveData toggles that
        // container's visibility rather than the EmptyView itself.
        val emptyView = EmptyView(context!!, true)
        view!!.findViewById<RelativeLayout>(cn.bellevio.account.R.id.mall_my_item_display_uid_fragment_empty).addView(emptyView)
        mDisplayUidAdapter = MyDisplayUidAdapter()
        view!!.findViewById<RecyclerView>(cn.bellevio.account.R.id.mall_my_item_display_uid_fragment_rl).adapter = mDisplayUidAdapter
        view!!.findViewById<RecyclerView>(cn.bellevio.account.R.id.mall_my_item_display_uid_fragment_rl).addItemDecoration(GridDividerItemDecoration(rootView.context, DisPlayUtil.dp2px(15), DisPlayUtil.dp2px(13)))
        view!!.findViewById<BottomBuyView>(cn.bellevio.account.R.id.mall_my_item_display_uid_fragment_buy_view).initDisplayUidBottomView()

        // action 0: put into use, action 1: stop using
        mDisplayUidAdapter?.clickCallback = { decorationId, action, position, prePosition, data ->
            when (action) {
                // Marks decorationId as in use with Bool.TRUE. position and prePosition are passed
                // through so the updateAdapter observer can refresh only those two rows, and the
                // DISPLAY_UID tag lets it drop updates meant for other item types.
                0 -> {
                    DialogProgressUtil.showProgressDialog(activity)
                    myViewModel.reqDecorationUse(decorationId, Bool.TRUE, position, prePosition, MallProductConstant.DISPLAY_UID)
                }

                // Sends the same request with Bool.FALSE to stop using the item. Any action value
                // other than 0 or 1 does nothing.
                1 -> {
                    DialogProgressUtil.showProgressDialog(activity)
                    myViewModel.reqDecorationUse(decorationId, Bool.FALSE, position, prePosition, MallProductConstant.DISPLAY_UID)
                }
            }
        }

        // The buy bar is shown and filled only when an item is selected and was obtained by
        // PURCHASE. Deselecting an item, or selecting one obtained another way, sets it to
        // INVISIBLE, which keeps its layout space.
        mDisplayUidAdapter?.itemSelectedCallback = { isSelect, userDecorationBaseInfo ->
            if (isSelect && userDecorationBaseInfo.getFrom == DecorationGetFrom.PURCHASE) {
                view!!.findViewById<BottomBuyView>(cn.bellevio.account.R.id.mall_my_item_display_uid_fragment_buy_view).visibility = View.VISIBLE
                view!!.findViewById<BottomBuyView>(cn.bellevio.account.R.id.mall_my_item_display_uid_fragment_buy_view).updateDisplayUidData(userDecorationBaseInfo)
            } else {
                view!!.findViewById<BottomBuyView>(cn.bellevio.account.R.id.mall_my_item_display_uid_fragment_buy_view).visibility = View.INVISIBLE
            }
        }
        //购买回调
        view!!.findViewById<BottomBuyView>(cn.bellevio.account.R.id.mall_my_item_display_uid_fragment_buy_view).buyCallback = { decorationId, decorationPriceId, decorationPrice ->
            if (activity != null && decorationPrice != null) {
                // Picks the currency label appended to the price in the confirm message. RM gives
                // the diamond string, VM gives the crystal string, and any other pay type gives an
                // empty label. For example, price 100 with RM reads as 100 followed by the diamond
                // name.
                val coinName = when (decorationPrice.payType) {
                    PayType.RM -> {
                        StringUtil.getString(cn.bellevio.account.R.string.str_me_wallet_diamond)
                    }
                    PayType.VM -> {
                        StringUtil.getString(cn.bellevio.account.R.string.str_me_wallet_crystal)
                    }
                    else -> {
                        ""
                    }
                }
                DialogUtil.confirmDialog(activity!!, StringUtil.getString(cn.bellevio.account.R.string.str_me_store_pay_msg, "${decorationPrice.price}$coinName"),
                        object : IDialogConfirmClick {
                            override fun clickConfirm() {
                                DialogProgressUtil.showProgressDialog(context)
                                // No purchase request is sent when there is no current user base.
                                val userBase = UserManager.getInstance().getUserBase()
                                userBase?.let { it ->
                                    myViewModel.reqDecorationBuy(decorationId, decorationPriceId, it.uid) {
                                        // Uses ?. because the success callback may run after the
                                        // fragment's view is gone. It refreshes the buy bar's
                                        // property display, then reloads all owned items with
                                        // getMyItemInfo(true).
                                        view?.findViewById<BottomBuyView>(cn.bellevio.account.R.id.mall_my_item_display_uid_fragment_buy_view)?.updateProperty()
                                        myViewModel.getMyItemInfo(true)
                                    }
                                }
                            }
                        }
                )
            }
        }
    }

    override fun initLiveData() {
        super.initLiveData()
        myViewModel.displayUidLiveData.observe(this, Observer {
            // An empty list shows the empty container and hides the buy bar. A non-empty list
            // hides the container but leaves the buy bar to the selection callback. The adapter
            // gets the list in both cases.
            if (it.isEmpty()) {
                view!!.findViewById<RelativeLayout>(cn.bellevio.account.R.id.mall_my_item_display_uid_fragment_empty).visibility = View.VISIBLE
                view!!.findViewById<BottomBuyView>(cn.bellevio.account.R.id.mall_my_item_display_uid_fragment_buy_view).visibility = View.INVISIBLE
            } else {
                view!!.findViewById<RelativeLayout>(cn.bellevio.account.R.id.mall_my_item_display_uid_fragment_empty).visibility = View.GONE
            }
            mDisplayUidAdapter?.setDisplayUidList(it)
        })

        myViewModel.updateAdapter.observe(this, Observer<MallMyitemViewModel.AdapterData> {
            // Every tab on the activity-scoped view model shares this update stream, so events
            // tagged for other item types are ignored here.
            if (it.tag != MallProductConstant.DISPLAY_UID) {
                return@Observer
            }
            mDisplayUidAdapter?.updateItemData(it.position, it.prePostion, it.`in_use`)
        })

        myViewModel.errorCode.observe(this, Observer {
            // Each error code posted by the view model opens a recharge dialog, but only while the
            // fragment has an activity.
            if (activity != null)
                DialogUtil.recharDialog(activity!!, it)
        })
    }

    override fun onResume() {
        // Refreshes the buy bar's property data each time the fragment resumes, such as after
        // returning from another screen.
        super.onResume()
        if (view != null) {
            view?.findViewById<BottomBuyView>(cn.bellevio.account.R.id.mall_my_item_display_uid_fragment_buy_view)?.updateProperty()
        }
    }

    /**
     * Nothing is loaded here, because list data arrives through the shared view model observed in
     * initLiveData.
     */
    override fun initData() {
    }
}
