/*
 * Exercises the wallet, recharge and first-charge pack screens against the stub server and a
 * PlayStore test hook whose checkout decides what a purchase flow returns. Tests that need a paid
 * purchase set checkout to paying, and the @After method puts UNPAID back for the next test.
 * openWallet waits until the shown diamonds match the server's rm. openRecharge goes through
 * openWallet and then waits for three price rows, so the row indexes used later exist.
 */
package cn.bellevio.account.wallet

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.account.R
import cn.bellevio.account.chargeGuide.FirstChargeDialog
import cn.bellevio.account.mine.wallet.RechargeActivity
import cn.bellevio.account.mine.wallet.WalletActivity
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.UserProperty
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.component.webview.WebViewActivity
import cn.bellevio.testing.AppTest
import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import stub.server.UserRecord
import java.util.UUID

/** W1 wallet, W2 recharge through Google Play billing, W3 the first-charge pack. */
class WalletTest : AppTest() {

    /** Google Play as a test may set it: every purchase flow is paid. */
    private val paying = PlayStore.Checkout { packageName, sku ->
        Purchase(
            JSONObject().put("orderId", "GPA.${UUID.randomUUID()}").put("packageName", packageName).put("productId", sku)
                .put("purchaseToken", UUID.randomUUID().toString()).put("purchaseState", Purchase.PurchaseState.PURCHASED).toString(), "signature"
        )
    }

    /**
     * Runs after every test, paid or not, so the checkout set by one test does not reach the next.
     */
    @After
    fun unpaid() {
        PlayStore.checkout = PlayStore.UNPAID
    }

    /**
     * Reads the user's property under the server lock.
     */
    private fun UserRecord.balance() = synchronized(server.state) { property }

    /** Signs in, starts the app and opens the wallet from the mine tab. */
    private fun openWallet(user: UserRecord): WalletActivity {
        // Only clicks through the mine tab, so the caller must have signed the user in already.
        mineTab().findViewById<View>(R.id.mine_wallet_include).performClick()
        val wallet = next() as WalletActivity
        waitUntil { wallet.findViewById<TextView>(R.id.tv_diamonds).text == user.balance().rm.toString() }
        return wallet
    }

    private fun openRecharge(user: UserRecord): RechargeActivity {
        openWallet(user).findViewById<View>(R.id.tv_recharge).performClick()
        val recharge = next() as RechargeActivity
        waitUntil { recharge.findViewById<RecyclerView>(R.id.recyclerview).childCount == 3 }
        return recharge
    }

    /**
     * Uses the row's child index, so only rows currently laid out can be tapped.
     */
    private fun RechargeActivity.tapPrice(row: Int) =
        findViewById<RecyclerView>(R.id.recyclerview).getChildAt(row).findViewById<View>(R.id.tv_price).performClick()

    @Test
    fun walletShowsTheBalancesAndOpensItsPages() {
        val user = signedInUser("walt")
        // Sets rm to 120 and vm to 30 before opening the wallet, which shows them as diamonds and
        // crystals.
        synchronized(server.state) { user.property = UserProperty(rm = 120, vm = 30) }
        val wallet = openWallet(user)
        assertEquals("30", wallet.findViewById<TextView>(R.id.tv_crystals).text)

        wallet.findViewById<View>(R.id.cv_gold_mall).performClick()
        assertTrue((next() as WebViewActivity).intent.getStringExtra(WebViewActivity.kURL)!!.endsWith("integral-mall"))
        wallet.findViewById<View>(R.id.cv_details).performClick()
        assertTrue((next() as WebViewActivity).intent.getStringExtra(WebViewActivity.kURL)!!.endsWith("integral-details"))
    }

    @Test
    fun unpaidPurchaseLeavesTheBalanceAndAPaidOneRaisesIt() {
        val user = signedInUser("rita")
        val recharge = openRecharge(user)
        val row = recharge.findViewById<RecyclerView>(R.id.recyclerview).getChildAt(0)
        assertEquals("$0.99", row.findViewById<TextView>(R.id.tv_price).text)
        assertEquals("60", row.findViewById<TextView>(R.id.tv_rm_num).text)

        // Counts RECHARGE_CREATE requests before the unpaid tap. An equal count afterwards shows
        // that no order was created for a purchase that was not paid.
        val orders = server.received.count { it == MsgType.RECHARGE_CREATE }
        recharge.tapPrice(0)
        waitUntil { ShadowToast.getTextOfLatestToast()?.contains("nothing was paid") == true }
        assertEquals(0, user.balance().rm)
        assertEquals(orders, server.received.count { it == MsgType.RECHARGE_CREATE })

        // A paid tap on the second row raises rm from 0 to 300, both on the server and in
        // UserManager.
        PlayStore.checkout = paying
        recharge.tapPrice(1)
        waitUntil { ShadowToast.getTextOfLatestToast() == recharge.getString(R.string.str_me_wallet_recharge_successful) }
        assertEquals(300, user.balance().rm)
        assertEquals(300, UserManager.getInstance().rm)
    }

    @Test
    fun unconsumedPurchaseIsRechargedWhenTheWalletOpens() {
        val user = signedInUser("otto")
        PlayStore.checkout = paying
        // paid in Google Play, but the app was gone before it told the server
        val purchase = PlayStore.buy(app.packageName, "diamonds_1200")
        // Opening the wallet alone must credit the pending 1200 diamonds and then consume the
        // purchase in the store.
        openWallet(user)
        waitUntil { user.balance().rm == 1200 }
        waitUntil { PlayStore.isConsumed(purchase.purchaseToken) }
    }

    @Test
    fun firstChargePackIsBoughtOnceFromItsDialog() {
        val user = signedInUser("fay")
        val recharge = openRecharge(user)
        val icon = recharge.findViewById<View>(R.id.img_first_charge)
        assertEquals(View.VISIBLE, icon.visibility)
        icon.performClick()
        // The dialog shows two items, 6 for the day count, and 0 bought.
        val dialog = waitForDialog(recharge)
        val view = dialog.requireView()
        waitUntil { view.findViewById<RecyclerView>(R.id.recyclerview).childCount == 2 }
        assertEquals("6", view.findViewById<TextView>(R.id.tv_day).text)
        assertEquals(recharge.getString(R.string.str_new_user_recharge_show, 0), view.findViewById<TextView>(R.id.tv_shopped).text)

        PlayStore.checkout = paying
        // After paying, the dialog closes and the icon hides. The server balance becomes exactly
        // rm 100 and vm 50, and a freshly opened recharge screen shows no first-charge icon.
        view.findViewById<View>(R.id.tv_charge).performClick()
        waitUntil { !dialog.isAdded }
        assertEquals(View.GONE, icon.visibility)
        waitUntil { user.balance() == UserProperty(rm = 100, vm = 50) }
        assertEquals(null, openRecharge(user).findViewById<View>(R.id.img_first_charge).takeIf { it.visibility == View.VISIBLE })
    }

    private fun waitForDialog(activity: FragmentActivity): FirstChargeDialog {
        // Waits for the dialog to have a view, then returns it. Callers can call requireView() on
        // it right away.
        waitUntil { activity.supportFragmentManager.fragments.any { it is FirstChargeDialog && it.view != null } }
        return activity.supportFragmentManager.fragments.first { it is FirstChargeDialog } as FirstChargeDialog
    }
}
