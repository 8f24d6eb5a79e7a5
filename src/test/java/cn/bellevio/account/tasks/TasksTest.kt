/*
 * Tests the task center against the stub server. Tasks become claimable from what the user did,
 * such as checking in or completing a profile. Claiming a reward pays once, and enough active
 * value lets a box open once. allFragments flattens nested fragment managers so the sign-in
 * dialogs can be found wherever they are attached. taskButton finds a row by scrolling the list.
 * request sends a protobuf request the way the app does, so a check-in can happen without the UI.
 * property reads the user's balances under the server lock.
 */
package cn.bellevio.account.tasks

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.account.R
import cn.bellevio.bibi.proto.CheckinDay
import cn.bellevio.bibi.proto.CheckinDayType
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqCheckinDo
import cn.bellevio.bibi.proto.RspCheckinDo
import cn.bellevio.bibi.proto.StatusCode
import cn.bellevio.bibi.proto.Timestamp
import cn.bellevio.bibilive.component.main.MainActivity
import cn.bellevio.bibilive.component.main.compoent.main.signin.SignInDialog
import cn.bellevio.bibilive.component.main.compoent.main.signin.SignInGiftDialog
import cn.bellevio.common.component.network.DYHttpRequester
import cn.bellevio.common.component.network.ProtobufRequestCallback
import cn.bellevio.common.widget.dialog.reward.SingleRewardGetDialog
import cn.bellevio.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import pbandk.Message
import stub.server.UserRecord

/** W7 task center: tasks finish from what the user did, rewards are claimed once, boxes open. */
class TasksTest : AppTest() {

    /**
     * Walks depth first: each fragment comes before the fragments of its child manager, at any
     * depth.
     */
    private fun FragmentActivity.allFragments(): List<Fragment> {
        fun walk(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
        return walk(supportFragmentManager.fragments)
    }

    /** The main screen's mine tab, then its task entry. */
    private fun openTasks(main: MainActivity): TasksActivity {
        // Calls idle() after switching to the mine tab, so its task entry has been laid out before
        // it is clicked.
        main.findViewById<View>(R.id.main_bottom_tab_mine_rl).performClick()
        idle()
        main.findViewById<View>(R.id.mine_task_item).performClick()
        return next() as TasksActivity
    }

    /** The button of the task row named so, once the row shows that button text. */
    private fun taskButton(tasks: TasksActivity, name: String, text: String): Button {
        // Scrolls to each position because a RecyclerView binds only rows near the screen. When
        // the named row is found but its button text differs, found stays null and the loop stops.
        // The wait then retries until the text matches.
        val list = tasks.findViewById<RecyclerView>(R.id.task_activity_task_list)
        var found: Button? = null
        waitUntil {
            for (i in 0 until (list.adapter?.itemCount ?: 0)) {
                list.scrollToPosition(i)
                idle()
                val row = list.findViewHolderForAdapterPosition(i)?.itemView ?: continue
                if (row.findViewById<TextView>(R.id.task_list_item_task_describe)?.text == name) {
                    found = row.findViewById<Button>(R.id.task_list_item_task_go).takeIf { it.text == text }
                    break
                }
            }
            found != null
        }
        return found!!
    }

    /** Sends a request as the app does; the answer's status code. */
    private fun <T : Message> request(type: MsgType, req: Message, rsp: Message.Companion<T>): Int {
        var status: Int? = null
        DYHttpRequester.postAsync(type, req, rsp, object : ProtobufRequestCallback<T> {
            override fun onSuccess(response: T) { status = StatusCode.STATUS_OK.value }
            override fun onFailure(code: Int, msg: String) { status = code }
        })
        waitUntil { status != null }
        return status!!
    }

    /** The profile edits the profile task counts: an avatar and a birthday. */
    private fun completeProfile(user: UserRecord) = synchronized(server.state) {
        // The birthday is 86400 × 365 × 20 = 630,720,000 seconds after the epoch. Together with
        // the avatar URL, these are the two profile edits the task counts.
        user.base = user.base.copy(avatarUrl = server.fileUrlOf("a.png"), birthday = Timestamp(seconds = 86400L * 365 * 20))
    }

    private fun property(user: UserRecord) = synchronized(server.state) { user.property }

    @Test
    fun checkInFinishesTheCheckInTaskWhoseRewardIsClaimedOnce() {
        val user = signedInUser("tina")
        val main = start(MainActivity::class.java)
        // Checks in through the main screen's sign-in dialog first, so the check-in task is
        // already done when the task screen opens.
        waitUntil { main.allFragments().any { it is SignInDialog && it.view != null } }
        main.allFragments().first { it is SignInDialog }.requireView().findViewById<View>(R.id.sign_in_dialog_confirm).performClick()
        waitUntil { main.allFragments().any { it is SignInGiftDialog } }

        val tasks = openTasks(main)
        assertEquals(listOf("Newbie tasks", "Daily tasks"), tasks.titles())
        // Claim turns into Claimed once the reward is paid. The crystals then stand at 10, and the
        // progress number at 25.
        taskButton(tasks, "Check in", "Claim").performClick()
        taskButton(tasks, "Check in", "Claimed")
        assertEquals(10, property(user).vm)
        waitUntil { tasks.findViewById<TextView>(R.id.tasks_activity_current_progress_number).text == "25" }
    }

    private fun TasksActivity.titles(): List<String> {
        val list = findViewById<RecyclerView>(R.id.task_activity_task_list)
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Each position is scrolled into view before its holder is read. mapNotNull drops
        // positions that yield no holder or no title view, so only section headers add titles.
        return (0 until list.adapter!!.itemCount).mapNotNull {
            list.scrollToPosition(it)
            idle()
            list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tasks_list_item_title_tv)?.text?.toString()
        }
    }

    @Test
    fun aBoxOpensOnceTheActiveValueReachesItAndOnlyOnce() {
        val user = signedInUser("vic")
        // Completes the profile and checks in by a direct request before the task screen opens, so
        // both tasks can be claimed at once.
        completeProfile(user)
        assertEquals(StatusCode.STATUS_OK.value, request(MsgType.CHECKIN_DO, ReqCheckinDo(CheckinDay(dayIndex = CheckinDayType.FIRST)), RspCheckinDo))
        val tasks = openTasks(start(MainActivity::class.java))
        // 20 of the 25 the first box needs, then 45
        taskButton(tasks, "Complete your profile", "Claim").performClick()
        taskButton(tasks, "Complete your profile", "Claimed")
        assertEquals(10 + 20, property(user).rm) // the check-in gave 10
        // Claiming the check-in reward too raises the active value past the first box's need,
        // which turns the reward marker visible.
        taskButton(tasks, "Check in", "Claim").performClick()
        val box = tasks.findViewById<View>(R.id.tasks_activity_progress_second_note_reward_current)
        waitUntil { box.visibility == View.VISIBLE }
        // Opening the first box shows the reward dialog and pays 10 fragments. The marker going
        // back to GONE shows the box cannot be opened again.
        tasks.findViewById<View>(R.id.tasks_activity_first_treasure_click).performClick()
        waitUntil { tasks.supportFragmentManager.fragments.any { it is SingleRewardGetDialog } }
        assertEquals(10, property(user).debris)
        waitUntil { box.visibility == View.GONE }
    }
}
