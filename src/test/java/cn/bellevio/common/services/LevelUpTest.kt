package cn.bellevio.common.services

import android.view.View
import android.widget.TextView
import cn.bellevio.account.mine.gifts.MineGiftActivity
import androidx.fragment.app.FragmentActivity
import cn.bellevio.bibi.proto.MQTTGlobalLevelUp
import cn.bellevio.bibi.proto.UserBase
import cn.bellevio.common.R
import cn.bellevio.common.component.mqtt.getLevelUpTopic
import cn.bellevio.common.component.sys.AppManager
import cn.bellevio.common.widget.dialog.DialogUserLevelUp
import cn.bellevio.voiceroom.RoomTest
import cn.bellevio.voiceroom.extras.showWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** S6: the server's level-up push opens the level-up dialog on the screen the user is on. */
class LevelUpTest : RoomTest() {

    /** The server's push that the user went from level 2 to 3, until its dialog shows on this screen. */
    private fun pushLevelUp(screen: FragmentActivity, user: UserBase): DialogUserLevelUp {
        waitUntil { AppManager.instance.levelConfigList != null }
        val push = MQTTGlobalLevelUp(user.copy(level = 3), oldLevel = 2, newLevel = 3, nextXp = 400)
        waitUntil {
            if (screen.supportFragmentManager.findFragmentByTag("DialogUserLevelUp") == null) {
                server.publish(getLevelUpTopic(user.uid), push)
                Thread.sleep(100)
            }
            screen.supportFragmentManager.findFragmentByTag("DialogUserLevelUp") != null
        }
        return shown(screen, DialogUserLevelUp::class.java)
    }

    @Test
    fun levelUpPushOpensTheDialogOnTheCurrentScreen() {
        val roomId = Other("host").openRoom("Level room")
        val me = signedInUser("climber")
        val room = enterRoom(roomId)
        val dialog = pushLevelUp(room, me.base)
        assertEquals("3", dialog.requireView().findViewById<TextView>(R.id.tv_user_level_number).text.toString())

        showWindow(dialog)
        // a tap on the gift plays it, then shows the level's reward from the server's level table
        tap(dialog.requireView().findViewById(R.id.lottie_user_level_gift))
        waitUntil { advance(100); find(dialog.requireView(), "x30") != null }

        // a tap anywhere closes it
        room.supportFragmentManager.fragments.filterIsInstance<DialogUserLevelUp>().forEach { tap(it.requireView()) }
        waitUntil { room.supportFragmentManager.findFragmentByTag("DialogUserLevelUp") == null }
    }

    @Test
    fun levelUpDialogOpenWhileTheScreenIsRecreatedClosesWithoutACrash() {
        val me = signedInUser("turner")
        home().findViewById<View>(cn.bellevio.account.R.id.main_bottom_tab_mine_rl).performClick()
        idle()
        main!!.findViewById<View>(cn.bellevio.account.R.id.mine_message_gifts_ll).performClick()
        val screen = next() as MineGiftActivity
        pushLevelUp(screen, me.base)
        screen.recreate() // as on a rotation
        settleApiCalls()
        val again = AppManager.instance.getCurrentActivity()!!
        assertNotSame(screen, again)
        assertTrue(again.supportFragmentManager.fragments.none { it is DialogUserLevelUp })
    }
}
