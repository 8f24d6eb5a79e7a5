/*
 * Loads the user's owned decorations, switches which one is in use, and buys decorations, all
 * through asynchronous protobuf posts whose results go into LiveData for the UI. getMyItemInfo
 * fetches the owned list, and parse splits it by category id into one LiveData per category plus a
 * list of category titles. getMyLiveData maps a category tag back to the same LiveData. Every
 * network callback dismisses the shared progress dialog on both success and failure. Failed
 * purchases with either of the two not-enough status codes go to errorCode, and all other failures
 * become toasts.
 */
package cn.bellevio.account.mall.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.account.R
import cn.bellevio.account.mall.constant.MallProductConstant
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.DecorationCategory
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserDecorationBuy
import cn.bellevio.bibi.proto.ReqUserDecorationList
import cn.bellevio.bibi.proto.ReqUserDecorationUse
import cn.bellevio.bibi.proto.RspUserDecorationBuy
import cn.bellevio.bibi.proto.RspUserDecorationList
import cn.bellevio.bibi.proto.RspUserDecorationUse
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.UserDecorationBaseInfo
import cn.bellevio.bibi.proto.UserDecorationTypeList
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.StringUtil
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

class MallMyitemViewModel: ViewModel(){
    /**
     * A SupervisorJob keeps one failing child coroutine from cancelling the others in mainScope.
     */
    private val viewModelJob = SupervisorJob()
    private val mainScope= CoroutineScope(Dispatchers.Main+viewModelJob)
    /**
     * Carries a finished use or unuse action back to the list UI. Every field is echoed from the
     * arguments of reqDecorationUse, not read from the response.
     */
    data class AdapterData(
            var position:Int,//选择位置
            var in_use:Bool,//使用情况,true使用，false不使用
            var prePostion:Int,//之前使用位置
            var decoration_id:Long,//物品id
            var tag: Long
    )
    /**
     * Set only by a successful reqDecorationUse, with the in_use value that was sent.
     */
    val updateAdapter: MutableLiveData<AdapterData> by lazy {
        MutableLiveData<AdapterData>()
    }

    /**
     * Holds categories in server order, skipping entries with a null category. It is set only on a
     * full load, when isUpdateData is false.
     */
    val titleData: MutableLiveData<List<DecorationCategory>> by lazy {
        MutableLiveData<List<DecorationCategory>>()
    }

    val productsCrown: MutableLiveData<List<UserDecorationBaseInfo>> by lazy {
        MutableLiveData<List<UserDecorationBaseInfo>>()
    }

    val productsChatFrame: MutableLiveData<List<UserDecorationBaseInfo>> by lazy {
        MutableLiveData<List<UserDecorationBaseInfo>>()
    }

    val productsAuto: MutableLiveData<List<UserDecorationBaseInfo>> by lazy {
        MutableLiveData<List<UserDecorationBaseInfo>>()
    }

    val productsEntranceEffects: MutableLiveData<List<UserDecorationBaseInfo>> by lazy {
        MutableLiveData<List<UserDecorationBaseInfo>>()
    }

    val productsBackGround: MutableLiveData<List<UserDecorationBaseInfo>> by lazy {
        MutableLiveData<List<UserDecorationBaseInfo>>()
    }

    val displayUidLiveData: MutableLiveData<List<UserDecorationBaseInfo>> by lazy {
        MutableLiveData<List<UserDecorationBaseInfo>>()
    }
    /**
     * Receives only the two not-enough status codes from a failed purchase. Other purchase
     * failures are shown as toasts instead.
     */
    val errorCode: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Asks the server to set decoration_id to the requested in_use state. On success it refreshes
     * the user's entry info from the drive info now in use, which may be null, and then publishes
     * AdapterData.
     */
    fun  reqDecorationUse(decoration_id:Long , in_use:Bool,position:Int,prePostion:Int,tag: Long){
        val req=ReqUserDecorationUse(decoration_id,in_use)

        DYHttpRequester.postAsync(MsgType.USER_DECORATION_USE,req,RspUserDecorationUse.Companion
            ,object  :ProtobufRequestCallback<RspUserDecorationUse>{
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(rsp: RspUserDecorationUse) {

                    DialogProgressUtil.dismissDialog()
                    // The inverse is used only to catch an unexpected flag. For example, TRUE maps
                    // to FALSE and the update goes ahead, while UNKNOWN stays UNKNOWN and stops at
                    // the toast.
                    val inuse=when(in_use){
                        Bool.TRUE -> Bool.FALSE
                        Bool.FALSE -> Bool.TRUE
                        else ->Bool.UNKNOWN
                    }

                    // This runs before the unknown check, so the entry info is refreshed even when
                    // the adapter update is skipped.
                    UserManager.getInstance().updateEnterInfo (rsp.userDecorationInfoInUse?.driveInfo)
                    if (Bool.UNKNOWN == inuse){
                        ToastUtil.toastMessage("unknow")
                        return
                    }
                    // Publishes the original in_use, not the inverted value.
                    updateAdapter.value = AdapterData(position,in_use,prePostion, decoration_id,tag)
                }
    })

    }

    /**
     * When isUpdateData is true, only the per-category item lists are refreshed and titleData
     * keeps its current value. A failure only dismisses the dialog and shows no message.
     */
    fun getMyItemInfo( isUpdateData: Boolean = false) {
        val req= ReqUserDecorationList()
        DYHttpRequester.postAsync(MsgType.USER_DECORATION_LIST,req,RspUserDecorationList.Companion
            ,object  :ProtobufRequestCallback<RspUserDecorationList>{
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                }
                override fun onSuccess(rsp: RspUserDecorationList) {
                    DialogProgressUtil.dismissDialog()
                    rsp.userDecoration.let {
                        // An empty response leaves every LiveData untouched, so observers keep
                        // their previous values.
                        if (it.isNotEmpty()){
                            parse(isUpdateData, rsp.userDecoration)}}

                }
            })
    }

    /**
     * For each entry, a non-null category is added to the title list before its id is matched. A
     * category with an unmatched id still appears as a title but fills no item list.
     */
    private fun parse(isUpdateData: Boolean, rsp: List<UserDecorationTypeList>) {
             val list = ArrayList<DecorationCategory>()
             val iterator = rsp.iterator()

             while (iterator.hasNext()) {
                 val item = iterator.next()
                 if (item.decorationCategory !=null){

                     list.add(item.decorationCategory!!)

                     when (item.decorationCategory?.id) {

                         MallProductConstant.Crown -> {
                             // postValue delivers later on the main thread, but titleData below is
                             // set with value, which must run on the main thread. So title
                             // observers are notified before these posted lists arrive.
                             productsCrown.postValue(item.userDecorationBaseInfo)
                         }
                         MallProductConstant.Chat_Frame-> {
                             productsChatFrame.postValue(item.userDecorationBaseInfo)
                         }
                         MallProductConstant.Auto -> {
                             productsAuto.postValue(item.userDecorationBaseInfo)
                         }
                         MallProductConstant.Entrance_Effects -> {
                             productsEntranceEffects.postValue(item.userDecorationBaseInfo)
                         }
                         MallProductConstant.Back_Ground -> {
                             productsBackGround.postValue(item.userDecorationBaseInfo)
                         }
                         MallProductConstant.DISPLAY_UID ->{
                             displayUidLiveData.postValue(item.userDecorationBaseInfo)
                         }
                     }
                 }

             }
             // A refresh returns here so the title tabs are not rebuilt.
             if (isUpdateData) return

             titleData.value = list

    }

    /**
     * Uses the same constants as parse, so a tag matches a category id. It returns null for any
     * tag outside those six.
     */
    fun getMyLiveData(tag: Long) : MutableLiveData<List<UserDecorationBaseInfo>>?{
            when(tag){
                MallProductConstant.Crown -> return productsCrown
                MallProductConstant.Chat_Frame -> return productsChatFrame
                MallProductConstant.Auto -> return productsAuto
                MallProductConstant.Entrance_Effects -> return productsEntranceEffects
                MallProductConstant.Back_Ground -> return productsBackGround
                MallProductConstant.DISPLAY_UID -> return displayUidLiveData
            }
        return null

    }

    /**
     * uid is the receiving user. The success toast appears only when uid is the current user,
     * while callback runs after every successful purchase.
     */
    fun  reqDecorationBuy(decoration_id: Long , decoration_price_id: Long, uid: Int, callback: (() -> Unit)? = null){
        val buy=ReqUserDecorationBuy(decoration_id,decoration_price_id,uid)
        DYHttpRequester.postAsync(MsgType.USER_DECORATION_BUY,buy,RspUserDecorationBuy.Companion
            ,object  :ProtobufRequestCallback<RspUserDecorationBuy>{
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    when (code){
                       // These two codes are handed to observers through errorCode rather than
                       // shown as a toast.
                       StatusCode.STATUS_USER_RM_NOT_ENOUGH.value, StatusCode.STATUS_USER_VM_NOT_ENOUGH.value ->  errorCode.value = code
                        else -> ToastUtil.toastMessage(msg)
                    }


                }
                override fun onSuccess(rsp: RspUserDecorationBuy) {
                    DialogProgressUtil.dismissDialog()
                    // Stores the user property from the response before the toast and the callback
                    // run, so anything the callback reads already reflects the purchase.
                    UserManager.getInstance().updateUserProperty(rsp.userProperty)
                    val userid=UserManager.getInstance().userBase?.uid
                    if(userid!=null&&userid ==uid){
                        val successMsg  = StringUtil.getString(R.string.str_me_mall_item_buy_success)
                        ToastUtil.toastMessage(successMsg)
                    }
                    callback?.invoke()
                }
            })
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the scope's SupervisorJob stops any coroutines started in mainScope when the
        // ViewModel is cleared.
        mainScope.cancel()
    }


}
