/*
 * Runs a newly made newbie account through the room guide and checks the gift pack that follows
 * it. throughTheGuide builds the account on the stub server, logs the app in with it, enters a
 * room and taps the guide mask four times until it detaches. The tests then read the pack dialog
 * and the account's balance on the server; one of them first shrinks the server's pack to check
 * that a smaller pack still shows.
 */
package cn.bellevio.voiceroom.extras

import android.view.ViewGroup
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.RoomTest
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.component.guide.giftpack.NewUserGiftPackDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import stub.server.ExtraApi
import stub.server.UserRecord

/** G7: a newbie's first room shows the guide, and after it the newbie gift pack. */
class NewbieGuideTest : RoomTest() {

    /** A newbie enters a room and taps through the guide's four steps: room info, follow, seats, chat. */
    private fun throughTheGuide(): Pair<UserRecord, VoiceRoomActivity> {
        val roomId = Other("host").openRoom("First room")
        // nanoTime gives each call a distinct account id, so every run starts from a fresh record,
        // then flagged isNewbee TRUE.
        val me = onServer {
            server.state.newUser("test:newbie-${System.nanoTime()}", "newbie").also { it.base = it.base.copy(isNewbee = Bool.TRUE) }
        }
        // Logs the app in as that account with a session and MQTT credentials issued by the stub
        // server.
        UserManager.getInstance().loginSuccess(me.base, onServer { server.state.signIn(me.base.uid) }, me.imSig, onServer { server.state.mqttAuth(me, server.mqttUrl) })
        val room = enterRoom(roomId)

        // a tap goes on
        val content = room.findViewById<ViewGroup>(android.R.id.content)
        // The mask is taken as the content view's last child, the one drawn on top, before any
        // tap.
        val mask = content.getChildAt(content.childCount - 1)
        text(room, room.getString(R.string.voiceroom_guide_room_info))
        repeat(4) { tap(mask) }
        // After four taps the guide must be gone from the window.
        assertFalse(mask.isAttachedToWindow)
        return me to room
    }

    @Test
    fun theGuideLeadsToTheNewbiePack() {
        val (me, room) = throughTheGuide()
        val pack = shown(room, NewUserGiftPackDialog::class.java).requireView()
        text({ pack }, "x50")
        // Showing the pack also credits it: rm on the server reads 50.
        assertEquals(50, onServer { me.property.rm })
        tap(pack.findViewById(R.id.new_user_gift_pack_dialog_ok_btn))
        waitUntil { room.supportFragmentManager.fragments.none { it is NewUserGiftPackDialog } }
    }

    @Test
    fun aPackOfOneGoodShowsIt() {
        val goods = onServer { with(ExtraApi) { server.state.extras() }.pack }
        // Removes the good at index 1 from the server's pack; the finally block puts it back even
        // if the test fails, though add appends it at the end of the list.
        val frame = onServer { goods.removeAt(1) }
        try {
            val (_, room) = throughTheGuide()
            text({ shown(room, NewUserGiftPackDialog::class.java).requireView() }, "x50")
        } finally {
            onServer { goods.add(frame) }
        }
    }
}
