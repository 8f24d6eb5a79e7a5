/*
 * Tests gift sending in a voice room end to end, built on RoomTest's helpers: another user opens a
 * room, the signed-in user enters it and sends gifts through the gift dialog, and the test checks
 * balances and received gifts on the server side as well as what the room screen played.
 * roomWithTwoSeated sets the room up and send then drives the dialog, in that order.
 * watchAnimations must run before the room activity is created, because it hooks the animation
 * layer when the activity is created. Played collects one label per animation in the order the
 * views were removed, plus the most that were on screen at once, so tests can compare whole
 * sequences.
 */
package cn.bellevio.voiceroom.gift

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.bellevio.bibi.proto.DecorationType
import cn.bellevio.bibi.proto.GiftGiveType
import cn.bellevio.bibi.proto.GiftReceiver
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqRoomSeatMicUpDown
import cn.bellevio.bibi.proto.ReqUserGiftGive
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.bibi.proto.RoomSeatId
import cn.bellevio.bibi.proto.RspRoomSeatMicUpDown
import cn.bellevio.bibi.proto.RspUserGiftGive
import cn.bellevio.bibi.proto.UserProperty
import cn.bellevio.common.component.user.UserManager
import cn.bellevio.common.utils.ActivityIntentUtil
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.RoomTest
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.component.dialog.gift.DialogGifts
import cn.bellevio.voiceroom.component.dialog.gift.fragment.GiftGragment
import cn.bellevio.voiceroom.extras.showWindow
import cn.bellevio.voiceroom.manager.VoiceRoomManager
import cn.bellevio.voiceroom.widget.seatView.NormalSeatView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import stub.server.BlindBoxes
import stub.server.MessageApi
import stub.server.OwnedDecoration
import stub.server.UserRecord
import stub.server.WalletApi

/** R7 sending gifts in the room, G5 the room's animation queue. */
class GiftTest : RoomTest() {

    /** Bob's room with bob on the owner's seat and cat on seat 3; ann, with these diamonds, is in it. */
    private fun roomWithTwoSeated(diamonds: Int): Triple<Other, Other, VoiceRoomActivity> {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        val cat = Other("cat")
        cat.join(roomId)
        // cat takes seat 3 by a direct request rather than through a screen, so the gift dialog
        // has two seated receivers: bob on the owner's seat and cat.
        cat.send(MsgType.ROOM_SEAT_MIC_UP_DOWN, ReqRoomSeatMicUpDown(roomId, RoomSeatId.SEAT_3, cat.uid, RoomRole.USER, 1), RspRoomSeatMicUpDown)
        val ann = signedInUser("ann")
        // The balance is set both on the server record and in the client's UserManager, so both
        // sides start from the same figure; tooFewDiamondsPromptARecharge later expects the client
        // value to be unchanged.
        onServer { ann.property = UserProperty(rm = diamonds) }
        UserManager.getInstance().updateUserProperty(UserProperty(rm = diamonds))
        val room = enterRoom(roomId)
        val seat3 = room.findViewById<NormalSeatView>(R.id.chat_3)
        // Waiting for cat's name to show on seat 3 makes sure the seat state has reached the
        // screen before send looks for receivers.
        waitUntil { seat3.findViewById<TextView>(R.id.tv_name).let { it.isShown && it.text.toString() == "cat" } }
        return Triple(bob, cat, room)
    }

    /** Opens the gift panel from the bottom bar, picks the gift, ticks every seated user and sends count of it. */
    private fun send(room: VoiceRoomActivity, giftName: String, countId: Int) {
        tap(room.findViewById<View>(R.id.fragment_bottom).findViewById(R.id.img_gift))
        val dialog = shown(room, DialogGifts::class.java)
        val gifts = shown(room, GiftGragment::class.java).requireView()
        var cell: View = text({ gifts }, giftName)
        // The matched text lies inside the gift cell, so the loop climbs parents until the parent
        // is the RecyclerView, and the tap then lands on the list item itself.
        while (cell.parent !is RecyclerView) cell = cell.parent as View
        tap(cell)
        val receivers = dialog.requireView().findViewById<RecyclerView>(R.id.dialog_gifts_receivers)
        // Waits until the adapter has items and each of them is bound as a child, since the loop
        // below taps children by index and would otherwise miss any receiver not yet laid out.
        waitUntil { (receivers.adapter?.itemCount ?: 0) > 0 && receivers.childCount == receivers.adapter!!.itemCount }
        for (i in 0 until receivers.childCount) tap(receivers.getChildAt(i))
        tap(gifts.findViewById(R.id.tv_number))
        // The count is chosen in a popup opened from tv_number, where countId is the option's view
        // id, such as R.id.tv_7 for seven.
        tap(popup().findViewById(countId))
        tap(gifts.findViewById(R.id.tv_send))
    }

    /**
     * Read on the server side as (gift name, count) pairs, so a single send of seven Lollipops
     * reads as "Lollipop" to 7.
     */
    private fun received(user: UserRecord) = onServer { with(MessageApi) { user.messages().receivedGifts.map { it.gift.giftName to it.count } } }

    @Test
    fun sevenLollipopsToTwoSeatedUsersCostFourteenPricesAndShowInTheRoom() {
        // Registered before roomWithTwoSeated so the hook is in place when enterRoom creates the
        // room activity.
        val played = watchAnimations()
        val (bob, cat, room) = roomWithTwoSeated(1000)
        send(room, "Lollipop", R.id.tv_7)

        // 7 Lollipops (10 diamonds) to each of two users
        waitUntil { UserManager.getInstance().userProperty?.rm == 1000 - 7 * 2 * 10 }
        // The server must agree with the client's figure: 1000 − 7 × 2 × 10 = 860.
        assertEquals(860, onServer { server.state.user(UserManager.getInstance().uid).property.rm })
        assertEquals(listOf("Lollipop" to 7), received(bob.record))
        assertEquals(listOf("Lollipop" to 7), received(cat.record))
        // cat's points equal the 7 × 10 = 70 diamonds spent on cat.
        assertEquals(70, onServer { cat.record.property.point })
        // the room's gift sync reaches every member's screen: the gift flies from sender to receivers
        waitUntil { advance(100); "trail" in played.kinds }
        // Only the trail is recorded, with no Lottie or banner.
        assertEquals(listOf("trail"), played.kinds)
    }

    @Test
    fun tooFewDiamondsPromptARecharge() {
        // 100 diamonds cannot cover the 140 that seven Lollipops to each of two users would cost.
        val (bob, _, room) = roomWithTwoSeated(100)
        send(room, "Lollipop", R.id.tv_7)
        // The prompt is found by its text inside the latest dialog's window, and the dialog's
        // class is not checked.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && find(ShadowDialog.getLatestDialog().window!!.decorView, "You do not have enough diamonds. Top up now?") != null }
        // Neither the client balance nor bob's received gifts change, so nothing was charged or
        // delivered.
        assertEquals(100, UserManager.getInstance().userProperty?.rm)
        assertTrue(received(bob.record).isEmpty())
    }

    /** The animations the room screen played, in the order they ended, and how many it showed at once at most. */
    private class Played {
        val kinds = ArrayList<String>()
        var most = 0
    }

    /**
     * A child of root_view counts as an animation only when it is a FrameLayout without an id;
     * children that have an id are never counted.
     */
    private fun isAnimation(v: View) = v.id == View.NO_ID && v is FrameLayout

    private fun kind(v: View): String? {
        fun text(id: Int) = v.findViewById<TextView>(id)?.text?.toString()
        // Checks run in order and the first match wins: entry text, Lottie text, banner text, then
        // the magical-box view, then a non-empty group made only of ImageViews ("trail"). For
        // example, tv_content reading "ann entered the room" gives "entry: ann entered the room".
        // A view that matches none of these gives null and is not recorded.
        return text(R.id.tv_content)?.let { "entry: $it" } ?: text(R.id.animation_gift_lottie_text)?.let { "lottie: $it" }
            ?: text(R.id.animation_broadcast_text)?.let { "banner: $it" }
            ?: if (v.findViewById<View>(R.id.animation_gift_magical_box_lottie) != null) "box"
            else if (v is ViewGroup && v.childCount > 0 && (0 until v.childCount).all { v.getChildAt(it) is ImageView }) "trail" else null
    }

    /** Watches the animation layer of the next room screen from its start. */
    private fun watchAnimations() = Played().also { played ->
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Post-created runs after onCreate, so root_view is already in the content view and
            // can be found.
            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Any activity other than VoiceRoomActivity is left unwatched.
                val layer = (activity as? VoiceRoomActivity)?.findViewById<ViewGroup>(R.id.root_view) ?: return
                layer.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                    override fun onChildViewAdded(parent: View?, child: View?) {
                        // Recounts the layer on each addition and keeps the highest count: with
                        // one animation showing, adding a second gives 2.
                        played.most = maxOf(played.most, (0 until layer.childCount).count { isAnimation(layer.getChildAt(it)) })
                    }

                    override fun onChildViewRemoved(parent: View?, child: View?) {
                        // Kinds are appended on removal, so their order is the order in which the
                        // animations ended.
                        if (child != null && isAnimation(child)) kind(child)?.let { played.kinds += it }
                    }
                })
            }

            // The remaining callbacks have no use here and do nothing.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    @Test
    fun entryEffectAndGiftAnimationsPlayOneAtATimeInOrder() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        // bob needs the diamonds to pay for the Castle, the Lollipops and the two boxes.
        onServer { bob.record.property = UserProperty(rm = 10_000) }
        val ann = signedInUser("ann")
        // Set up before the room is entered, so ann's own entry effect is recorded as well.
        val played = watchAnimations()
        // entered as from a search result (from a room list the own entry effect is not played)
        home()
        ActivityIntentUtil::class.java.getDeclaredField("startTime").apply { isAccessible = true }.setLong(ActivityIntentUtil, 0)
        ActivityIntentUtil.intentVoiceRoomActivity(app, roomId)
        showWindow(next().window)
        waitUntil { VoiceRoomManager.roomId == roomId }
        awaitRoomTopics(roomId)
        // cat rides in on a vehicle: an entry effect that plays a Lottie
        val cat = Other("cat")
        onServer {
            val vehicle = WalletApi.mall(server.state).decorations.first { it.type == DecorationType.ENTRY_EFFECT }
            // This is stored in cat's owned decorations before cat joins, so the vehicle is
            // already in use at the moment of joining.
            WalletApi.owned(cat.record)[vehicle.id] = OwnedDecoration(vehicle, 0, Long.MAX_VALUE).apply { inUse = true }
        }
        cat.join(roomId)
        // The two entry effects, ann's and then cat's.
        waitUntil(20_000) { advance(100); played.kinds.size == 2 }

        // bob gives ann a Castle (a Lottie gift that is broadcast), then a Lollipop (a trail)
        val toAnn = listOf(GiftReceiver(ann.base.uid, RoomSeatId.OUTSIDE_SEAT))
        bob.send(MsgType.USER_GIFT_GIVE, ReqUserGiftGive(giftId = 22, fromSeatId = RoomSeatId.ROOM_OWNER_SEAT, giftReceiverList = toAnn, roomId = roomId, giveType = GiftGiveType.ROOM, count = 1), RspUserGiftGive)
        bob.send(MsgType.USER_GIFT_GIVE, ReqUserGiftGive(giftId = 21, fromSeatId = RoomSeatId.ROOM_OWNER_SEAT, giftReceiverList = toAnn, roomId = roomId, giveType = GiftGiveType.ROOM, count = 2), RspUserGiftGive)

        // 5 = the 2 entries plus the Castle's Lottie, its banner and the Lollipop trail.
        waitUntil(20_000) { advance(100); played.kinds.size == 5 }
        assertEquals(
            listOf("entry: ann entered the room", "entry: cat entered the room", "lottie: bob → ann: Castle ×1", "banner: bob sent Castle ×1 to ann", "trail"),
            played.kinds
        )
        // A maximum of 1 shows the animations never overlapped.
        assertEquals(1, played.most)

        // magical boxes that open to a Castle: each box opens, then its Castle plays and every room hears of it
        onServer { server.state.area(BlindBoxes::class.java) { BlindBoxes() }.contents[30] = listOf(22L) }
        repeat(2) { bob.send(MsgType.USER_GIFT_GIVE, ReqUserGiftGive(giftId = 30, fromSeatId = RoomSeatId.ROOM_OWNER_SEAT, giftReceiverList = toAnn, roomId = roomId, giveType = GiftGiveType.ROOM, count = 1), RspUserGiftGive) }
        // 11 = the earlier 5 + 2 boxes × 3 animations each.
        waitUntil(20_000) { advance(100); played.kinds.size == 11 }
        val opened = listOf("box", "lottie: bob → ann: Castle ×1", "banner: bob got Castle from a magical box!")
        // drop(5) skips the animations already checked, leaving each box's three animations in
        // turn.
        assertEquals(opened + opened, played.kinds.drop(5))
    }
}
