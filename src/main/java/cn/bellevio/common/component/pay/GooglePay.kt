/*
 * Wraps the Play Billing client for one-time in-app products and turns its callbacks into suspend
 * functions. A caller connects with startConnect, looks up a product's SkuDetails with
 * verifyGoogleGoods, then starts checkout with launchBillingFlow. The checkout outcome arrives
 * later in onPurchasesUpdated and is handed to whoever receives from the shared channel, with null
 * standing for cancellation or failure. Bought items are then consumed with consumeAsync, and
 * queryAndConsumePurchase lists history records that are still in the purchased state. clear
 * closes the channel and ends the billing connection.
 */
package cn.bellevio.common.component.pay

import android.app.Activity
import android.content.Context

import cn.bellevio.bibi.proto.Goods
import cn.bellevio.common.component.log.LogUtil
import cn.bellevio.common.utils.ToastUtil

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.suspendCancellableCoroutine

import org.json.JSONException

class GooglePay(context: Context) : PurchasesUpdatedListener {

    /**
     * Capacity 0 makes this a rendezvous channel: each send suspends until a receiver takes the
     * value. Because of that, onPurchasesUpdated sends from launched coroutines instead of sending
     * directly inside the billing callback.
     */
    var channel = Channel<Purchase?>(0)

    private var billingClient = BillingClient.newBuilder(context)
        .enablePendingPurchases()
        .setListener(this).build()

    fun isReady() = billingClient.isReady

    /**
     * Resumes true at once if the client is already connected. Otherwise it resumes true on an OK
     * setup, and false on any other response code or on a disconnect.
     */
    suspend fun startConnect(): Boolean = suspendCancellableCoroutine { cont ->
        if (billingClient.isReady) {
            // The isActive checks mean that a later callback, such as a disconnect after a
            // successful setup, does not resume the same continuation a second time.
            if (cont.isActive) {
                cont.resume(true)
            }
        } else {
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        if (cont.isActive) {
                            cont.resume(true)
                        }
                    } else {
                        if (cont.isActive) {
                            cont.resume(false)
                        }
                    }
                }

                override fun onBillingServiceDisconnected() {
                    if (cont.isActive) {
                        cont.resume(false)
                    }
                }
            })
        }
    }

    /**
     * Asks for INAPP details of the single goodsId. It returns the entry whose sku exactly equals
     * that id. An error, a null list or no matching entry gives null.
     */
    suspend fun verifyGoogleGoods(goods: Goods): SkuDetails? = suspendCancellableCoroutine { cont ->
        val skuIds = arrayListOf<String>()
        skuIds.add(goods.goodsId)
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuIds).setType(BillingClient.SkuType.INAPP)
        billingClient.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
            val response = billingResult.responseCode
            if (response == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (skuDetails in skuDetailsList) {
                    if (goods.goodsId == skuDetails.sku) {
                        cont.resume(skuDetails)
                        return@querySkuDetailsAsync
                    }
                }
            }
            cont.resume(null)
        }
    }

    /**
     * Only opens the purchase screen. The result is not returned here; it comes through
     * onPurchasesUpdated and then the channel.
     */
    fun launchBillingFlow(activity: Activity, skuDetails: SkuDetails) {
        val params = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        billingClient.launchBillingFlow(activity, params)
    }

    /**
     * An OK response with a list sends each purchase separately, so a list of two gives two sends.
     * USER_CANCELED sends a single null. Any other code shows a non-empty debugMessage as a toast
     * and then sends null.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult?.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // With Unconfined, the send runs on the callback's thread until it suspends
                // waiting for a receiver.
                GlobalScope.launch(Dispatchers.Unconfined) {
                    channel.send(purchase)
                }
            }
        } else if (billingResult?.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            GlobalScope.launch(Dispatchers.Unconfined) {
                channel.send(null)
            }
        } else {
            val messageTip = billingResult?.debugMessage
            if (!messageTip.isNullOrEmpty()) {
                ToastUtil.toastMessage(messageTip)
            }
            GlobalScope.launch(Dispatchers.Unconfined) {
                channel.send(null)
            }
        }
    }

    // consumeAsync 消耗到账
    suspend fun consumeAsync(token: String): Boolean = suspendCancellableCoroutine { cont ->
        LogUtil.d("consumeAsync 11")
        val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(token).build()
        billingClient.consumeAsync(consumeParams, ConsumeResponseListener { billingResult, purchaseToken ->
            LogUtil.d("consumeAsync ${billingResult?.responseCode}")
            // Reports success only when the response is OK and a purchase token comes back. Any
            // other outcome gives false.
            if (billingResult != null && billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseToken != null) {
                cont.resume(true)
            } else {
                cont.resume(false)
            }
        })
    }

    /**
     * Queries the in-app purchase history and returns the items
     * that are in the purchased state.
     */
    suspend fun queryAndConsumePurchase() : ArrayList<Purchase>  = suspendCancellableCoroutine { cont ->
        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP) { billingResult, purchaseList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null) {
                val donePurchaseList = arrayListOf<com.android.billingclient.api.Purchase>()
                for (purchase in purchaseList) {
                    try {
                        // Rebuilds a Purchase from the record's JSON and signature so that
                        // purchaseState can be read. A JSONException drops that record and the
                        // loop continues with the next one.
                        val playPurchase = com.android.billingclient.api.Purchase(purchase.originalJson, purchase.signature)
                        if (playPurchase.purchaseState == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) {
                            donePurchaseList.add(playPurchase)
                        }
                    } catch (jsonException: JSONException) {
                        // handle json parse error
                        jsonException.printStackTrace()
                    }
                }
                // Hands back the filtered list. It may be empty when no record is in the purchased
                // state.
                if (cont.isActive) {
                    cont.resume(donePurchaseList)
                }
            }
        }
    }

    /**
     * Closing the channel lets a receiver loop over it finish. endConnection then releases the
     * billing service connection.
     */
    fun clear() {
        channel.close()
        billingClient.endConnection()
    }

}
