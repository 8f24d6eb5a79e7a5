package cn.bellevio.voiceroom.extras

import android.view.View
import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.GiftGiveType
import cn.bellevio.bibi.proto.GiftReceiver
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqUserGiftGive
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RspUserGiftGive
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.component.webview.WebViewActivity
import cn.bellevio.common.widget.dialog.reward.SingleRewardGetDialog
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.RoomTest
import cn.bellevio.voiceroom.component.ads.goldseeker.GoldSeekerRoomBoxOpenDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** G4: the room's activity banner and its gold-seeker box. */
class RoomExtrasTest : RoomTest() {

    @Test
    fun bannerShowsTheServersAdvertAndTheBoxOpensOnceItsProgressIsFull() {
        val me = signedInUser("seeker")
        // not new to the app: no room guide covers the banner
        onServer { me.base = me.base.copy(isNewbee = Bool.FALSE) }
        UserManager.getInstance().updateUserInfo(me.base)
        val host = Other("host")
        val roomId = host.openRoom("Gold room")
        onServer { host.record.property = host.record.property.copy(rm = 1000) }
        fun give(roses: Int) = host.send(MsgType.USER_GIFT_GIVE, ReqUserGiftGive(giftId = 1, fromSeatId = RoomSeatId.ROOM_OWNER_SEAT, giftReceiverList = listOf(GiftReceiver(me.base.uid, RoomSeatId.OUTSIDE_SEAT)),
            roomId = roomId, giveType = GiftGiveType.ROOM, count = roses), RspUserGiftGive)
        val room = enterRoom(roomId)

        // the advert the server runs is the banner's page; a tap opens its page
        waitUntil { advance(100); room.findViewById<View>(R.id.room_ads_banner_item_img)?.isShown == true }
        tap(room.findViewById(R.id.room_ads_banner_item_img))
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertEquals(server.h5Url + "gold_seeker.html", page.getStringExtra(WebViewActivity.kURL))

        // roses given in the room (10 points each) fill the box; the server tells the room, and the box opens once full
        text(room, "0/100")
        give(6)
        text(room, "60/100")
        give(5)
        val box = shown(room, GoldSeekerRoomBoxOpenDialog::class.java)
        text(room, "10/200")
        showWindow(box)
        advance(2000)
        tap(box.requireView().findViewById(R.id.room_activity_gold_seeker_box_click_view))
        val reward = shown(room, SingleRewardGetDialog::class.java)
        text({ reward.requireView() }, "x10")
        assertEquals(10, onServer { me.property.rm })

        // a box left unopened closes after about ten seconds
        give(19)
        val unopened = shown(room, GoldSeekerRoomBoxOpenDialog::class.java)
        advance(10_600)
        assertFalse(unopened.isAdded)
    }
}
