/*
 * Tests the task mall's exchange of fragments, which the server keeps as the debris field of the
 * user's property, for a decoration. A user with 40 fragments previews the first item, buys it for
 * 30, and wears it from the success dialog. The test then checks that the second item is refused
 * without changing the balance. confirmDialog always acts on the latest dialog Robolectric
 * recorded, so each call must come after the dialog it is meant for.
 */
package cn.bellevio.account.tasks

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.account.R
import cn.bellevio.account.mall.dialog.PendantDialog
import cn.bellevio.account.tasks.taskmall.TasksMallActivity
import cn.bellevio.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import stub.server.WalletApi

/** W8 task mall: fragments buy a decoration for some days, worn at once if wished; a shortfall is refused. */
class TaskMallTest : AppTest() {

    /**
     * Reads the message of ShadowDialog's latest dialog, presses its positive button, calls
     * idle(), and returns the message so the caller can check which dialog it was.
     */
    private fun confirmDialog(): String {
        val dialog = ShadowDialog.getLatestDialog()
        val text = dialog.findViewById<TextView>(R.id.material_dialog_message).text.toString()
        dialog.findViewById<View>(R.id.material_dialog_positive).performClick()
        idle()
        return text
    }

    @Test
    fun fragmentsBuyADecorationAndAShortfallIsRefused() {
        val user = signedInUser("xia")
        // Gives the user 40 fragments under the server lock before the mall loads the balance.
        synchronized(server.state) { user.property = user.property.copy(debris = 40) }
        val tasks = start(TasksActivity::class.java)
        // The mall is reached through the right-hand text of the task screen's title bar.
        tasks.findViewById<View>(R.id.tasks_activity_title_bar).findViewById<View>(R.id.tv_right).performClick()
        val mall = next() as TasksMallActivity
        val owned = mall.findViewById<TextView>(R.id.tasks_mall_activity_bottom_property)
        val list = mall.findViewById<RecyclerView>(R.id.tasks_mall_activity_rv)
        // Waits for both the balance and the three items, so the row indexes used below exist.
        waitUntil { owned.text == "40" && list.childCount == 3 }
        // the star frame's preview shows the star frame
        list.getChildAt(0).findViewById<View>(R.id.tasks_mall_list_item_preview).performClick()
        waitUntil { mall.supportFragmentManager.fragments.any { it is PendantDialog && it.viewModel.previewData.value?.decorationMessage == "Star frame" } }
        // Dismisses every PendantDialog before buying, so the preview is closed before the
        // purchase starts.
        mall.supportFragmentManager.fragments.filterIsInstance<PendantDialog>().forEach { it.dismiss() }
        // the first item is chosen: 30 fragments for 7 days
        assertEquals("30/7 days", mall.findViewById<TextView>(R.id.tasks_mall_activity_bottom_price).text)
        mall.findViewById<View>(R.id.tasks_mall_activity_bottom_buy).performClick()
        assertEquals("Exchange your fragments for Star frame?", confirmDialog())
        // 40 fragments minus the 30 the first item costs leaves 10, on screen and in the server's
        // record.
        waitUntil { owned.text == "10" }
        assertEquals(10, synchronized(server.state) { user.property.debris })
        // "use now" wears it, as one of the user's decorations
        assertEquals(mall.getString(R.string.str_me_tasks_exchange_success), confirmDialog())
        // Waits until the user's owned entry keyed 1001 is marked in use.
        waitUntil { synchronized(server.state) { WalletApi.owned(user)[1001L]?.inUse } == true }

        // Selects the second item by clicking its content. With only 10 fragments left, confirming
        // the exchange brings up the not-enough message, and the balance stays at 10 on both
        // sides.
        list.getChildAt(1).findViewById<View>(R.id.tasks_mall_list_item_content).performClick()
        mall.findViewById<View>(R.id.tasks_mall_activity_bottom_buy).performClick()
        confirmDialog()
        waitUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.material_dialog_message).text == mall.getString(R.string.str_me_tasks_task_mall_exchange_fragments_not_enough) }
        assertEquals(10, synchronized(server.state) { user.property.debris })
        assertEquals("10", owned.text)
    }
}
