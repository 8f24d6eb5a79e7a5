/*
 * Sends protobuf requests for the debris list, debris exchange, decoration use and user property
 * fetch through DYHttpRequester.postAsync. It reports the results either through LiveData fields
 * the screen observes or through UserManager. Each method builds its request message, posts it
 * asynchronously with a message type and response parser, and handles the reply in an anonymous
 * callback. The exchange and decoration callbacks dismiss the progress dialog on both success and
 * failure, so callers that show it beforehand rely on that.
 */
package cn.bellevio.account.tasks.taskmall

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.DebrisItem
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqDebrisList
import cn.bellevio.bibi.proto.ReqDebrisListExchange
import cn.bellevio.bibi.proto.ReqUserDecorationUse
import cn.bellevio.bibi.proto.ReqUserPropertyGet
import cn.bellevio.bibi.proto.RspDebrisList
import cn.bellevio.bibi.proto.RspDebrisListExchange
import cn.bellevio.bibi.proto.RspUserDecorationUse
import cn.bellevio.bibi.proto.RspUserPropertyGet
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.UserProperty
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.ToastUtil
import cn.bellevio.common.widget.DialogProgressUtil

class TaskMallViewModel : ViewModel() {

    /**
     * Holds the latest debris list reply; on failure a toast is shown and the previous value stays
     * in place.
     */
    val debrisListLiveData: MutableLiveData<RspDebrisList> by lazy {
        MutableLiveData<RspDebrisList>()
    }

    /**
     * Receives the item ID of each exchange that succeeded.
     */
    val exchangeSuccessLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Receives only the not-enough-debris status code, because every other failure code goes to a
     * toast instead.
     */
    val exchangeFailedLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    //选中的碎片
    val selectedDebrisItemLiveData: MutableLiveData<DebrisItem> by lazy {
        MutableLiveData<DebrisItem>()
    }

    // 用户修改属性的通知
    val updateUserPropertyLiveData: MutableLiveData<UserProperty> by lazy {
        MutableLiveData<UserProperty>()
    }

    /**
     * 请求碎片列表
     */
    fun reqDebrisList() {
        // The request carries no fields, so the same list is asked for on every call.
        val req = ReqDebrisList()
        DYHttpRequester.postAsync(
            MsgType.DEBRIS_LIST,
            req,
            RspDebrisList,
            object : ProtobufRequestCallback<RspDebrisList> {
                override fun onFailure(code: Int, msg: String) {
                    ToastUtil.toastMessage(msg)
                }

                override fun onSuccess(response: RspDebrisList) {
                    debrisListLiveData.value = response
                }
            }
        )
    }

    /**
     * 请求兑换
     */
    fun reqReqDebrisListExchange(itemID: Int, callback: (() -> Unit)? = null) {
        val req = ReqDebrisListExchange(itemID)
        DYHttpRequester.postAsync(
            MsgType.DEBRIS_LIST_EXCHANGE,
            req,
            RspDebrisListExchange,
            object : ProtobufRequestCallback<RspDebrisListExchange> {
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                    // Only this status reaches LiveData so the screen can react to it; any other
                    // code just shows the server message.
                    if (code == StatusCode.STATUS_USER_DEBRIS_NOT_ENOUGH.value) {
                        exchangeFailedLiveData.value = code
                    } else {
                        ToastUtil.toastMessage(msg)
                    }
                }

                override fun onSuccess(response: RspDebrisListExchange) {
                    DialogProgressUtil.dismissDialog()
                    // setValue notifies active observers at once, so they see the success before
                    // UserManager holds the new debris count.
                    exchangeSuccessLiveData.value = itemID
                    // If no user property is cached yet, the debris count in the response is
                    // dropped and only the callback runs.
                    UserManager.getInstance().userProperty?.let {
                        // copy keeps every other field and replaces only debris with the count the
                        // server returned after the exchange.
                        val userProperty = it.copy(debris = response.debris)
                        UserManager.getInstance().updateUserProperty(userProperty)
                    }
                    callback?.invoke()
                }
            }
        )
    }


    /**
     * 请求使用或不使用
     * decoration_id: 装饰ID
     * in_use: 是否使用
     */
    fun reqDecorationUse(decoration_id: Long, in_use: Bool) {
        val req = ReqUserDecorationUse(decorationId = decoration_id, inUse = in_use)
        DYHttpRequester.postAsync(
            MsgType.USER_DECORATION_USE,
            req,
            RspUserDecorationUse,
            object : ProtobufRequestCallback<RspUserDecorationUse> {
                override fun onSuccess(response: RspUserDecorationUse) {
                    // driveInfo is passed as is, even when the reply has no decoration info and it
                    // is null.
                    UserManager.getInstance()
                        .updateEnterInfo(response.userDecorationInfoInUse?.driveInfo)
                    DialogProgressUtil.dismissDialog()
                }

                // A failure is silent apart from closing the dialog.
                override fun onFailure(code: Int, msg: String) {
                    DialogProgressUtil.dismissDialog()
                }
            })
    }

    /**
     * 请求服务端个人属性
     */
    fun updateUserPropertyFromServer() {
        val req = ReqUserPropertyGet(uid = UserManager.getInstance().getUid())
        DYHttpRequester.postAsync(
            MsgType.USER_PROPERTY_GET,
            req,
            RspUserPropertyGet,
            object : ProtobufRequestCallback<RspUserPropertyGet> {
                override fun onSuccess(response: RspUserPropertyGet) {
                    // A reply without userProperty leaves both the LiveData and UserManager
                    // unchanged; otherwise the LiveData is set first.
                    response.userProperty?.let {
                        updateUserPropertyLiveData.value = it
                        UserManager.getInstance().updateUserProperty(it)
                    }
                }

                // A failure is ignored, with no toast shown.
                override fun onFailure(code: Int, msg: String) {
                }
            })
    }
}
