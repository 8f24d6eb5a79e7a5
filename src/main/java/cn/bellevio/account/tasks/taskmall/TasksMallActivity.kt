/*
 * Shows exchangeable debris items in a two-column grid, keeps the chosen item's price and duration
 * in a bottom bar, and runs the exchange flow. initView passes adapter selections into the view
 * model's selected-item LiveData and fires the list and user-property requests. The observers in
 * initLiveData then fill the grid, rewrite the bottom labels and react to exchange results. An
 * exchange passes through two confirmation dialogs: one before the exchange request, and one on
 * success that requests use of the new decoration.
 */
package cn.bellevio.account.tasks.taskmall

import android.graphics.Color
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import cn.bellevio.account.R
import cn.bellevio.account.mall.dialog.BackgroundDialog
import cn.bellevio.account.mall.dialog.BubbleDialog
import cn.bellevio.account.mall.dialog.EnterMallDialog
import cn.bellevio.account.mall.dialog.PendantDialog
import cn.bellevio.account.mine.homepage.HomePageActivity
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.DebrisItem
import cn.bellevio.bibi.proto.DecorationType
import cn.bellevio.common.base.CommonActivity
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.BackgroundUtil
import cn.bellevio.common.utils.DisPlayUtil
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.language.LanguageUtil
import cn.bellevio.common.widget.DialogProgressUtil
import cn.bellevio.common.widget.DialogUtil
import cn.bellevio.common.widget.IDialogConfirmClick
import cn.bellevio.common.widget.recyclerview.GridDividerItemDecoration

import com.alibaba.android.arouter.launcher.ARouter
import com.jaeger.library.StatusBarUtil

import kotlinx.android.synthetic.main.tasks_mall_activity.*

class TasksMallActivity : CommonActivity(){

    private val mTaskMallViewModel by lazy {
        getViewModel(TaskMallViewModel::class.java)
    }

    // Nullable because it is only built in initView; the callback assignments there use !! right
    // after that assignment.
    private var mTasksMallAdapter:TasksMallRecyclerViewAdapter?=null

    override fun setContentLayoutId(): Int {
        return R.layout.tasks_mall_activity
    }

    override fun initView() {
        StatusBarUtil.setTranslucentForImageView(this, 0, tasks_mall_activity_title_bar)
        StatusBarUtil.setLightMode(this)
        tasks_mall_activity_title_bar.setBackOnClickListener { finish() }

        mTasksMallAdapter = TasksMallRecyclerViewAdapter()
        tasks_mall_activity_rv.layoutManager = GridLayoutManager(this, 2)
        tasks_mall_activity_rv.adapter = mTasksMallAdapter
        // Item spacing of 15dp and 18dp, converted to pixels for the current screen density.
        tasks_mall_activity_rv.addItemDecoration(
            GridDividerItemDecoration(this, DisPlayUtil.dp2px(15), DisPlayUtil.dp2px(18))
        )
        // A tapped item goes into LiveData, where the observer rewrites the price label and the
        // buy button reads it back, so both stay on the same selection.
        mTasksMallAdapter!!.selectItemCallback = {
            mTaskMallViewModel.selectedDebrisItemLiveData.value = it
        }

        mTasksMallAdapter!!.priViewCallback = {
            showPreviewDialog(it)
        }

        tasks_mall_activity_bottom_price.background = BackgroundUtil.getRoundStrokeImage(
            DisPlayUtil.dp2px(1),Color.parseColor("#ff3e3e3e"),DisPlayUtil.dp2px(16))
        tasks_mall_activity_bottom_buy.setOnClickListener {
            val debrisItem = mTaskMallViewModel.selectedDebrisItemLiveData.value
            // With no selection yet, for example before the list arrives or when it came back
            // empty, the tap does nothing.
            if (debrisItem==null){
                return@setOnClickListener
            }
            debrisExchange(debrisItem)
        }

        // Both replies arrive asynchronously through the LiveData observers registered in
        // initLiveData.
        mTaskMallViewModel.reqDebrisList()
        mTaskMallViewModel.updateUserPropertyFromServer()
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Recycles the rows, which cancels their countdown timers.
        tasks_mall_activity_rv.adapter = null
        super.onDestroy()
    }

    override fun initLiveData() {
        super.initLiveData()
        // A null or empty list returns early, leaving the grid and its current selection
        // unchanged.
        mTaskMallViewModel.debrisListLiveData.observe(this, Observer {rspDebrisList->
            if (rspDebrisList.debrisItemList.isNullOrEmpty()){
                return@Observer
            }
            // The first item is marked as selected before the list is handed over, so rows can
            // show that selection when they bind.
            mTasksMallAdapter?.initSelectedItem(rspDebrisList.debrisItemList[0])
            mTasksMallAdapter?.setDebrisList(rspDebrisList.debrisItemList)
        })
        // The success value is read as the decoration id to use, converted with toLong and sent
        // together with Bool.TRUE.
        mTaskMallViewModel.exchangeSuccessLiveData.observe(this, Observer {
            DialogUtil.confirmDialog(this,
                StringUtil.getString(R.string.str_me_tasks_exchange_success),
                object :IDialogConfirmClick{
                    override fun clickConfirm() {
                        DialogProgressUtil.showProgressDialog(this@TasksMallActivity)
                        mTaskMallViewModel.reqDecorationUse(it.toLong(),Bool.TRUE)
                    }

                })
        })
        mTaskMallViewModel.exchangeFailedLiveData.observe(this, Observer {
            // The failure value goes to recharDialog unchanged.
            DialogUtil.recharDialog(this,it)
        })
        mTaskMallViewModel.selectedDebrisItemLiveData.observe(this, Observer {
            val strDays = StringUtil.getString(R.string.str_me_tasks_button_days)
            // Arabic puts the duration before the price
            if (LanguageUtil.isAr()){
                // With price 50 and inDate 7, Arabic shows "7/50" followed by the days string, and
                // other languages show "50/7".
                tasks_mall_activity_bottom_price.text = "${it.inDate}/${it.price}$strDays"
            }else{
                tasks_mall_activity_bottom_price.text = "${it.price}/${it.inDate}$strDays"
            }
        })
        mTaskMallViewModel.updateUserPropertyLiveData.observe(this, Observer {
            // Shows the debris balance carried by the refreshed user property.
            tasks_mall_activity_bottom_property.text = "${it.debris}"
        })

    }

    // The confirmation text inserts the item's name, and the exchange request only starts once the
    // user confirms.
    private fun debrisExchange(debrisItem: DebrisItem){
        DialogUtil.confirmDialog(this,
            StringUtil.getString(R.string.str_me_tasks_tasks_mall_exchange_confirm,debrisItem.name.toString()),
            object :IDialogConfirmClick{
                override fun clickConfirm() {
                    DialogProgressUtil.showProgressDialog(this@TasksMallActivity)
                    // When the exchange finishes, this callback reads the cached balance from
                    // UserManager and shows 0 if there is no user property.
                    mTaskMallViewModel.reqReqDebrisListExchange(debrisItem.itemId){
                        val userProperty = UserManager.getInstance().userProperty
                        tasks_mall_activity_bottom_property.text = "${userProperty?.debris ?:0}"
                    }
                }
            })

    }
    // Picks a preview by decoration type: four types open a dialog with the item id, and
    // HOME_PENDANT routes to the home page with the id in a bundle. Any other type does nothing.
    private fun showPreviewDialog(debrisItem: DebrisItem){
        val type = debrisItem.type
        if (type == DecorationType.HEAD_PENDANT){
            PendantDialog.showDialog(supportFragmentManager, debrisItem.itemId.toLong())
        }else if (type == DecorationType.ROOM_BACKGROUND){
            BackgroundDialog.showDialog(supportFragmentManager, debrisItem.itemId.toLong())
        }else if (type == DecorationType.ENTRY_EFFECT){
            EnterMallDialog.showDialog(supportFragmentManager, debrisItem.itemId.toLong())
        }else if (type == DecorationType.BUBBLE){
            BubbleDialog.showDialog(supportFragmentManager, debrisItem.itemId.toLong())
        }else if (type == DecorationType.HOME_PENDANT){
            val bundle = Bundle()
            bundle.putLong(HomePageActivity.KEY_HOMEPAGE_PREVIEW,debrisItem.itemId.toLong())
            ARouter.getInstance().build("/mine/homepage_activity")
                .with(bundle)
                .navigation(this)
        }
    }

}
