/*
 * Shows gift receipts in a refreshable list that serves two tabs, chosen by the position argument.
 * Position 0 asks the view model for list type 1, and position 1 asks for type 2. Pull-to-refresh
 * and load-more both call getGiftReceiptList. giftReceiptLiveData answers with a flag that says
 * whether the result replaces or extends the adapter's list. The adapter's thanks and rebate
 * buttons start a user lookup tagged 0 or 1. The reply on userBaseGetLiveData then either sends a
 * text message or opens the return-gift dialog.
 */
package cn.bellevio.account.mine.gifts

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.account.R
import cn.bellevio.base.mvvm.view.BaseMvvmActivity
import cn.bellevio.base.mvvm.view.BaseMvvmFragment
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.Gift
import cn.bellevio.bibi.proto.GiftGiveType
import cn.bellevio.common.provider.message.MessageProvider
import cn.bellevio.common.widget.dialog.gift.MessagePrivateChatSendGiftDialog
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class MineGiftReceiptFragment() : BaseMvvmFragment() {

    // Kept in the arguments, so a fragment that the system restores still knows its tab.
    constructor(position: Int) : this() {
        arguments = Bundle().apply { putInt("key_position", position) }
    }

    /**
     * Falls back to 0, the first tab, when no arguments were set, as happens with the no-argument
     * constructor.
     */
    private val mPosition by lazy { arguments?.getInt("key_position") ?: 0 }

    private var mGiftReceiptAdapter: MineGiftReceiptRecyclerViewAdapter? = null

    private val mGiftReceiptViewModel: MineGiftViewModel by lazy {
        getViewModel(MineGiftViewModel::class.java)
    }

    override fun setContentLayoutId(): Int {
        return R.layout.mine_list_fragment
    }

    override fun initView(rootView: View) {
        // Created before the click callbacks below are attached, because they are set on this
        // instance.
        mGiftReceiptAdapter = MineGiftReceiptRecyclerViewAdapter(mPosition)
        requireView().findViewById<RecyclerView>(R.id.mine_list_fragment_rv).run {
            layoutManager = LinearLayoutManager(rootView.context)
            adapter = mGiftReceiptAdapter
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
            .setOnRefreshListener {
            // true asks for a reset load, and the observer answers it by replacing the list. A
            // position other than 0 or 1 sends no request.
            if (mPosition == 0) {
                mGiftReceiptViewModel.getGiftReceiptList(true, 1)
            } else if (mPosition == 1) {
                mGiftReceiptViewModel.getGiftReceiptList(true, 2)
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
            .setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
            .setOnLoadMoreListener {
                // false asks for the next page, and the observer appends that result to the list.
                if (mPosition == 0) {
                    mGiftReceiptViewModel.getGiftReceiptList(false, 1)
                } else if (mPosition == 1) {
                    mGiftReceiptViewModel.getGiftReceiptList(false, 2)
                }
            }
        // The value from the clicked item goes to reqUserBaseGet with tag 0 here and tag 1 below.
        // The tag comes back as first in userBaseGetLiveData and picks the branch there.
        mGiftReceiptAdapter?.giftThanksClickCallback = {
            mGiftReceiptViewModel.reqUserBaseGet(it, 0)
        }
        mGiftReceiptAdapter?.giftRebateCallback = {
            mGiftReceiptViewModel.reqUserBaseGet(it, 1)
        }
    }

    override fun initData() {

    }

    @SuppressLint("FragmentLiveDataObserve")
    override fun initLiveData() {
        super.initLiveData()
        // In each result, second is the reset flag, third is the receipts and four marks that no
        // more pages remain.
        with(mGiftReceiptViewModel.giftReceiptLiveData) {
            observe(this@MineGiftReceiptFragment) {
                val giftReceipts = it.third
                // On a reset, an empty result shows the no-data view and clears the adapter. Any
                // other reset result hides that view and replaces the list.
                if (it.second) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                        .finishRefresh()
                    if (giftReceipts.isEmpty()) {
                        requireView().findViewById<View>(R.id.mine_list_fragment_no_data_include).visibility =
                            View.VISIBLE
                        mGiftReceiptAdapter?.clearGiftReceiptList()
                    } else {
                        requireView().findViewById<View>(R.id.mine_list_fragment_no_data_include).visibility =
                            View.GONE
                        mGiftReceiptAdapter?.setGiftReceiptList(giftReceipts)
                    }
                } else {
                    // When four is Bool.TRUE, load-more is closed with the no-more-data state. The
                    // received items are appended in both cases.
                    if (it.four == Bool.TRUE) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                            .finishLoadMoreWithNoMoreData()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)
                            .finishLoadMore()
                    }
                    mGiftReceiptAdapter?.addGiftReceiptList(giftReceipts)
                }
            }
        }
        // autoRefresh fires the refresh listener set in initView, so the first page loads through
        // the same path as a manual pull.
        with(requireView().findViewById<SmartRefreshLayout>(R.id.mine_list_fragment_refresh_layout)) {
            autoRefresh()
        }
        with(mGiftReceiptViewModel.userBaseGetLiveData) {
            observe(this@MineGiftReceiptFragment) {
                // A reply that carries no user is dropped.
                val userBase = it.second ?: return@observe
                // For tag 0, the str_msg_gift_send_back_message text is sent to that user through
                // the message provider looked up by route.
                if (it.first == 0) {
                    (ARouter.getInstance().build("/message/provider_send_message")
                        .navigation() as MessageProvider).sendTextMessage(
                        userBase,
                        getString(R.string.str_msg_gift_send_back_message)
                    )
                } else if (it.first == 1) {
                    // For tag 1, the private-chat gift dialog opens for the user's uid in RETURN
                    // mode.
                    MessagePrivateChatSendGiftDialog.showDialog(
                        activity as BaseMvvmActivity,
                        userBase.uid,
                        object : MessagePrivateChatSendGiftDialog.ISendGiftCallBack {
                            // After a gift is sent, a local gift message is recorded for the user,
                            // and the adapter updates the rebate button that was clicked.
                            override fun onSendGiftCallBack(gift: Gift, giftAmount: Int) {
                                (ARouter.getInstance().build("/message/provider_send_message")
                                    .navigation() as MessageProvider).sendGiftLocalMessage(
                                    userBase,
                                    gift,
                                    giftAmount
                                )
                                mGiftReceiptAdapter?.updateClickedRebateButton(activity as Context)
                            }
                        },
                        GiftGiveType.RETURN
                    )
                }
            }
        }
    }

}
