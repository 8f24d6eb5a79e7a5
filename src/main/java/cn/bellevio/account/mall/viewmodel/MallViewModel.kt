/*
 * Loads the mall's decoration catalogue, buys decorations for the current user or another uid, and
 * switches the decoration in use. reqDecorationList fetches every category. parseRsp then splits
 * the response into one LiveData per known category id and publishes the category list, and
 * getMyLiveData maps a category id back to the matching list. reqDecorationBuy reports results
 * through showDialogLiveData, errorCode, toasts and an optional callback. Its "cannot buy" failure
 * calls reqDecorationList again in update mode, which refreshes the product lists without
 * republishing the categories. Each network callback closes the shared progress dialog.
 */
package cn.bellevio.account.mall.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.account.R
import cn.bellevio.account.mall.constant.MallProductConstant
import cn.bellevio.base.BaseApplication
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.Decoration
import cn.bellevio.bibi.proto.DecorationCategory
import cn.bellevio.bibi.proto.DecorationTypeList
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqDecorationAllList
import cn.bellevio.bibi.proto.ReqUserDecorationBuy
import cn.bellevio.bibi.proto.ReqUserDecorationUse
import cn.bellevio.bibi.proto.RspDecorationAllList
import cn.bellevio.bibi.proto.RspUserDecorationBuy
import cn.bellevio.bibi.proto.RspUserDecorationUse
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.UserDecorationBaseInfo
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.utils.wire.Wire
import cn.bellevio.common.widget.DialogProgressUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class MallViewModel : ViewModel() {

    /**
     * 购买或续费后展示弹窗
     */
    val showDialogLiveData by lazy {
        // Receives the bought decoration's id after a successful purchase or renewal.
        MutableLiveData<Long>()
    }

    /**
     * 错误码
     */
    val errorCode by lazy {
        // Receives only the two insufficient-balance status codes from reqDecorationBuy, so
        // observers can react to them; other failures are shown as toasts instead.
        MutableLiveData<Int>()
    }

    /**
     * 列表数据
     */
    val decorationCategorys by lazy {
        MutableLiveData<List<DecorationCategory>>()
    }

    /**
     * 皇冠
     */
    val productsCrown by lazy {
        MutableLiveData<MutableList<Decoration>>()
    }

    /**
     * 聊天框
     */
    val productsChatFrame by lazy {
        MutableLiveData<MutableList<Decoration>>()
    }

    /**
     * Filled from categories whose id equals MallProductConstant.Auto.
     */
    val productsAuto by lazy {
        MutableLiveData<MutableList<Decoration>>()
    }

    /**
     * 入场特效
     */
    val productsEntranceEffects by lazy {
        MutableLiveData<MutableList<Decoration>>()
    }

    /**
     * 进场背景
     */
    val productsBackGround by lazy {
        MutableLiveData<MutableList<Decoration>>()
    }

    /**
     * Filled from categories whose id equals MallProductConstant.DISPLAY_UID.
     */
    val displayUidLiveData by lazy {
        MutableLiveData<MutableList<Decoration>>()
    }

    /**
     * Holds the item chosen for renewal; it is set only through updateXuFeiData.
     */
    val xufeiData by lazy {
        MutableLiveData<UserDecorationBaseInfo>()
    }

    fun updateXuFeiData(data: UserDecorationBaseInfo?){
        // A null argument leaves the previous value untouched, so observers are never handed null.
        if (data == null) return
        xufeiData.value = data
    }

    /**
     * Uses the same category ids as parseRsp, so the list returned for a type is the one parseRsp
     * fills for it; for example, MallProductConstant.Crown returns productsCrown, and an unmatched
     * id returns null.
     */
    fun getMyLiveData(type: Long): MutableLiveData<MutableList<Decoration>>? {

        return when (type) {
            MallProductConstant.Crown -> {
                productsCrown
            }
            MallProductConstant.Chat_Frame -> {
                productsChatFrame
            }
            MallProductConstant.Entrance_Effects -> {
                productsEntranceEffects
            }
            MallProductConstant.Back_Ground -> {
                productsBackGround
            }
            MallProductConstant.Auto -> {
                productsAuto
            }
            MallProductConstant.DISPLAY_UID -> {
                displayUidLiveData
            }
            else -> null
        }
    }

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the rest of mainScope.
     */
    private val viewModelJob = SupervisorJob()

    //函数运行在主线程
    private val mainScope = CoroutineScope(Dispatchers.Main + viewModelJob)

    /**
     * Switches the given decoration on or off for the current user. On failure the dialog is
     * closed without any message.
     */
    fun reqDecorationUse(decoration_id: Long, in_use: Bool) {
        DYHttpRequester.postAsync(MsgType.USER_DECORATION_USE, ReqUserDecorationUse(
            decorationId = decoration_id,
            inUse = in_use
        ), RspUserDecorationUse, object : ProtobufRequestCallback<RspUserDecorationUse> {
            override fun onFailure(code: Int, msg: String) {
                DialogProgressUtil.dismissDialog()

            }

            override fun onSuccess(response: RspUserDecorationUse) {
                // Passes the drive info of the decoration now in use to UserManager; if the
                // response has no in-use info, it passes null.
                UserManager.getInstance().updateEnterInfo(response.userDecorationInfoInUse?.driveInfo)
                DialogProgressUtil.dismissDialog()
            }

        })
    }

    /**
     * toUid lets the same call serve buying for oneself and sending to another user; callback runs
     * only on success.
     */
    fun reqDecorationBuy(decoration_id: Long, decoration_price_id: Long, uid: Int, callback: (() -> Unit)? = null) {
        DYHttpRequester.postAsync(
            MsgType.USER_DECORATION_BUY, ReqUserDecorationBuy(
                decorationId = decoration_id,
                decorationPriceId = decoration_price_id,
                toUid = uid
            ), RspUserDecorationBuy, object : ProtobufRequestCallback<RspUserDecorationBuy> {
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    // Both balance shortfalls are handed to observers through errorCode instead of
                    // a toast.
                    if (code == StatusCode.STATUS_USER_RM_NOT_ENOUGH.value || code == StatusCode.STATUS_USER_VM_NOT_ENOUGH.value) {
                        errorCode.value = code
                    } else if (code == StatusCode.STATUS_DECORATION_CANNOT_BUY.value) {
                        // Refetches the catalogue in update mode, so only the per-category product
                        // lists are reposted.
                        reqDecorationList(true)
                        ToastUtil.toastMessage(msg)
                    } else {
                        ToastUtil.toastMessage(msg)
                    }
                }

                override fun onSuccess(response: RspUserDecorationBuy) {
                    DialogProgressUtil.dismissDialog()
                    showDialogLiveData.value = decoration_id
                    // Stores the user property returned with the purchase in UserManager.
                    UserManager.getInstance().updateUserProperty(response.userProperty)
                    val userBase = UserManager.getInstance().userBase
                    // Compares the target uid with the logged-in user to choose the toast: a match
                    // gets the "buy success" text and any other uid gets "send success". No
                    // logged-in user also counts as sending.
                    if (userBase != null && userBase.uid == uid) {
                        ToastUtil.toastMessage(
                            BaseApplication.instance.getString(R.string.str_me_mall_item_buy_success)
                        )
                    } else {
                        ToastUtil.toastMessage(
                            BaseApplication.instance.getString(R.string.str_me_mall_item_send_success)
                        )
                    }

                    // Runs last, after the dialog trigger, property update and toast.
                    callback?.invoke()
                }

            })
    }


    /**
     * isUpdateData is forwarded to parseRsp, where true skips republishing decorationCategorys.
     */
    fun reqDecorationList(isUpdateData: Boolean = false) {

        DYHttpRequester.postAsync(
            MsgType.DECORATION_ALL_LIST,
            ReqDecorationAllList(),
            RspDecorationAllList,
            object : ProtobufRequestCallback<RspDecorationAllList> {
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                }

                override fun onSuccess(response: RspDecorationAllList) {
                    DialogProgressUtil.dismissDialog()
                    parseRsp(isUpdateData, response.decorationTypeList)
                }

            })
    }

    private fun parseRsp(isUpdateData: Boolean, decorationTypeLists: List<DecorationTypeList>) {
        // An empty response publishes nothing, not even an empty category list.
        if (decorationTypeLists.isEmpty()) return
        val categorys = mutableListOf<DecorationCategory>()
        // Entries without a category are skipped entirely, and their decorations are dropped too.
        decorationTypeLists.forEach {
            val category = it.decorationCategory
            if (category != null) {
                categorys.add(category)
                // A missing category id falls back to -1L before it is matched against the known
                // ids.
                val id = Wire.get(category.id, -1L)
                when {
                    id == MallProductConstant.Crown -> {
                        // postValue delivers later on the main thread, while decorationCategorys
                        // below is set at once, so category observers can run before these lists
                        // update.
                        productsCrown.postValue(it.decoration.toMutableList())

                    }
                    id == MallProductConstant.Chat_Frame -> {
                        productsChatFrame.postValue(it.decoration.toMutableList())
                    }
                    id == MallProductConstant.Auto -> {
                        productsAuto.postValue(it.decoration.toMutableList())
                    }
                    id == MallProductConstant.Entrance_Effects -> {
                        productsEntranceEffects.postValue(it.decoration.toMutableList())
                    }
                    id == MallProductConstant.Back_Ground -> {
                        productsBackGround.postValue(it.decoration.toMutableList())
                    }
                    id == MallProductConstant.DISPLAY_UID -> {
                        displayUidLiveData.postValue(it.decoration.toMutableList())
                    }
                }
            }
        }
        // In update mode the categories already shown are kept and only the product lists above
        // change.
        if (isUpdateData) return
        decorationCategorys.value = categorys
    }

    override fun onCleared() {
        super.onCleared()
        //ViewModel销毁时会执行，同时取消所有协程
        mainScope.cancel()
    }

}
