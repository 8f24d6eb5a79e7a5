/*
 * Drives a Google Play recharge from the goods list through to server-side completion. A screen
 * calls initPay to open the billing connection, getGoodsList to fill the data LiveData, and
 * startRecharge to launch a purchase job; afterPay then submits the purchase token to the server,
 * consumes the purchase, drops the cached order and asks the server to finish it. Results reach
 * the UI only through GlobleLiveData flags, which are set on the main dispatcher, and each step's
 * outcome is written into an optional analytics JSONObject. The googlePay field is shared by every
 * payment path and is dereferenced with !!, so initPay must run before startRecharge or afterPay.
 */
package cn.bellevio.account.mine.wallet

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.bellevio.account.dataCollect.updateRechargeDataCollect
import cn.bellevio.account.mine.wallet.bean.RechargeBean
import cn.bellevio.account.mine.wallet.model.RechargeCacheModel
import cn.bellevio.bibi.proto.Goods
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.RechargeFrom
import cn.bellevio.bibi.proto.RechargeType
import cn.bellevio.bibi.proto.ReqRechargeCreate
import cn.bellevio.bibi.proto.ReqRechargeFinish
import cn.bellevio.bibi.proto.ReqRechargeGoodsList
import cn.bellevio.bibi.proto.RspRechargeFinish
import cn.bellevio.bibi.proto.RspRechargeGoodsList
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.component.network.ProtobufRequestNoRspCallback
import cn.bellevio.common.component.pay.GooglePay
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.global.GlobleLiveData

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import org.json.JSONObject

class RechargeActivityViewModel : ViewModel() {
    companion object {
        const val TAG: String = "pay"
    }

    /**
     * Null until initPay runs; released in onCleared.
     */
    internal var googlePay: GooglePay? = null

    /**
     * Replaces any earlier GooglePay instance. The connection runs in viewModelScope, so it is
     * cancelled when the ViewModel is cleared.
     */
    fun initPay(context: Context) {
        googlePay = GooglePay(context)
        viewModelScope.launch {
            googlePay!!.startConnect()
        }
    }

    /**
     * 获取商品列表
     */
    val data by lazy {
        // Built on first access; holds the latest goods-list response, or an empty one after a
        // failed request.
        MutableLiveData<RspRechargeGoodsList>()
    }

    fun getGoodsList() {
        val req = ReqRechargeGoodsList(rechargeFrom = RechargeFrom.GOOGLE_PAY)
        DYHttpRequester.postAsync(
            MsgType.RECHARGE_GOODS_LIST,
            req,
            RspRechargeGoodsList,
            object :
                ProtobufRequestCallback<RspRechargeGoodsList> {
                override fun onSuccess(response: RspRechargeGoodsList) {
                    data.value = response
                }

                // A failure is turned into an empty RspRechargeGoodsList through onSuccess, so
                // observers always receive a value; code and msg are dropped.
                override fun onFailure(code: Int, msg: String) {
                    onSuccess(
                        RspRechargeGoodsList()
                    )
                }
            })
    }

    /**
     * 开始充值
     */
    fun startRecharge(activity: Activity, goods: Goods) {
        // The purchase work lives in startRechargeJob, which receives this ViewModel so it can
        // reach googlePay and afterPay.
        viewModelScope.launch {
            startRechargeJob(
                this@RechargeActivityViewModel,
                activity,
                goods
            )
        }.invokeOnCompletion {
            // invokeOnCompletion fires on normal completion, failure or cancellation, so the
            // start-pay flag is raised in every case.
            GlobleLiveData.startpay_livedata.value = true
        }
    }

    /**
     * Built on first use by the RechargeCacheModelFactory initializer.
     */
    internal val rechargeCacheModel : RechargeCacheModel by lazy(RechargeCacheModelFactory)

    /**
     * 调用服务端订单创建接口
     */
    private suspend fun createDiamondsRecharge(
        packageName: String, goodsId: String, token: String, orderId: String,
    ) = suspendCancellableCoroutine<Pair<Int, String>> { continuation ->
        // 给服务端提交订单
        val createRecharge = ReqRechargeCreate(
            RechargeType.RM, RechargeFrom.GOOGLE_PAY, token, goodsId, packageName, orderId,
            UserManager.getInstance().userBase?.uid ?: 0
        )
        LogUtil.d(TAG, "goodsId:$goodsId")
        // The callback resumes the coroutine with a (status code, message) pair; afterPay treats
        // status 0 as success.
        val callback: ProtobufRequestNoRspCallback = DiamondsRechargeCallback(continuation)
        DYHttpRequester.postNoRspAsync(
            MsgType.RECHARGE_CREATE, createRecharge, callback
        )
    }

    /**
     * Suspends until RechargeFinishCallback resumes it with a (finished, message) pair.
     */
    private suspend fun reqRechargeFinish(
        packageName: String,
        goodsId: String,
        token: String,
        orderId: String
    ) =
        suspendCancellableCoroutine<Pair<Boolean, String>> { continuation ->
            val req = ReqRechargeFinish(
                rechargeType = RechargeType.RM,
                rechargeFrom = RechargeFrom.GOOGLE_PAY,
                packageName = packageName,
                goodsId = goodsId,
                orderId = orderId,
                purchaseToken = token
            )
            DYHttpRequester.postAsync(
                MsgType.RECHARGE_FINISH,
                req,
                RspRechargeFinish,
                // On failure the server message becomes recharge_step_fail_reason.
                RechargeFinishCallback(continuation))
        }

    /**
     * 检查缓存，重新提交订单
     */
    fun recheckRecharge(activity: Activity) {
        // The two jobs start independently and run concurrently, with no ordering between them.
        viewModelScope.launch { recheckRechargeFirstJob(this@RechargeActivityViewModel) }
        viewModelScope.launch { recheckRechargeSecondJob(this@RechargeActivityViewModel) }
    }

    /**
     * isBackground suppresses the success and failure toasts, and goods is used only to detect a
     * new-user pack.
     */
    suspend fun afterPay(isBackground: Boolean, bean: RechargeBean, dataCollect: JSONObject? = null, goods : Goods? = null) {
        val token: String = bean.token
        val goodsId: String = bean.goodsId
        val orderId: String = bean.orderId
        val packageName: String = bean.packageName
        // 等待服务端返回调用创建结果 依据是否成功进行处理
        val response = createDiamondsRecharge(packageName, goodsId, token, orderId)
        dataCollect?.put("recharge_step", "创建订单")
        // For example, status 0 goes on to consumption; any other status, including the canceled
        // code, takes the failure branch.
        if (response.first == 0) {
            LogUtil.d(TAG, "提交订单成功")
            dataCollect?.put("success_or_not", "是")
            updateRechargeDataCollect(dataCollect)
            // The purchase is consumed only after the server has accepted the order.
            val isconmeSuccess = googlePay!!.consumeAsync(token)
            dataCollect?.put("recharge_step", "消耗商品")
            if (isconmeSuccess) {
                LogUtil.d(TAG, "消耗商品成功")
                dataCollect?.put("success_or_not", "是")
                updateRechargeDataCollect(dataCollect)
                if (goods != null) {
                    if (goods.type == RechargeType.NEWBEE_PACK) {
                        Log.d("GlobleLiveData","消耗商品成功")
                        // LiveData values are set here on the main dispatcher, because afterPay
                        // itself may run on another thread.
                        withContext(Dispatchers.Main) {
                            GlobleLiveData.first_charge_livedata.value = true
                        }
                    }
                }
                // 消耗成功后清除本地缓存的订单
                rechargeCacheModel.remove(bean)
                // The cached order is removed before the finish request, so a failed finish does
                // not leave it in the cache.
                val response2 =
                    reqRechargeFinish(
                        packageName,
                        goodsId,
                        token,
                        orderId
                    )
                dataCollect?.put("recharge_step", "完成订单")
                withContext(Dispatchers.Main){
                    if (response2.first) {
                        dataCollect?.put("success_or_not", "是")
                        if (!isBackground) {
                            GlobleLiveData.pay_successtoast_livedata.value = true
                        }
                        // The start-pay flag is raised whether or not the finish request
                        // succeeded.
                        GlobleLiveData.startpay_livedata.value = true
                    } else {
                        dataCollect?.put("success_or_not", "否")
                        dataCollect?.put("recharge_step_fail_reason", response2.second)
                        LogUtil.e(TAG, "完成订单失败")
                        if (!isBackground) {
                            GlobleLiveData.pay_faildtoast_livedata.value = true
                        }
                        GlobleLiveData.startpay_livedata.value = true
                    }
                    // The finish result is passed on wrapped in a Ref.ObjectRef, together with the
                    // analytics object and the background flag.
                    afterPayRecordResult(Ref.ObjectRef<Pair<Boolean, String>>().apply { element = response2 }, dataCollect, isBackground)
                }
            } else {
                // Consumption failed, so the cached order stays in place.
                dataCollect?.put("success_or_not", "否")
                dataCollect?.put("recharge_step_fail_reason", "消耗商品失败")
                updateRechargeDataCollect(dataCollect)
                withContext(Dispatchers.Main){
                    LogUtil.e(TAG, "消耗商品失败")
                    afterPayDismissFirst()
                    GlobleLiveData.startpay_livedata.value = true
                }
            }
        } else {
            withContext(Dispatchers.Main){
                LogUtil.e(TAG, "生成订单失败")
                afterPayDismissSecond()
                GlobleLiveData.startpay_livedata.value = true
            }
            dataCollect?.put("success_or_not", "否")
            dataCollect?.put("recharge_step_fail_reason", response.second)
            updateRechargeDataCollect(dataCollect)
            // For a canceled order the purchase is still consumed, and the cache entry is removed
            // only if that consumption succeeds.
            if (response.first == StatusCode.STATUS_RECHARGE_IS_CANCELED.value) {
                val isconmeSuccess = googlePay!!.consumeAsync(token)
                if (isconmeSuccess) {
                    rechargeCacheModel.remove(bean)
                }
            }
        }
    }

    suspend fun checkUnComsumeRecharges() {
    }

    override fun onCleared() {
        super.onCleared()
        // Safe call, because initPay may never have run.
        googlePay?.clear()
    }
}
