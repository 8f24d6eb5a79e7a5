/*
 * Drives the room's game panel, the dice table and the PvP roulette wheel against the stub
 * server's GameApi state. Helpers step the dice table's clock on the server, open the table and
 * place bets with a chip tap and raw touch events on an area. A bus subscriber counts amount syncs
 * so a test can wait until the table's MQTT topic reaches the app. Server state is read afresh
 * inside onServer on each call, so checks inside waitUntil see updates. Tests set balances on the
 * server before entering the room, then compare balances and game state after each round with
 * amounts traced from the bets and fees.
 */
package cn.bellevio.voiceroom.game

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cn.bellevio.bibi.proto.GameDiceResult
import cn.bellevio.bibi.proto.GameDiceState
import cn.bellevio.bibi.proto.GameWheelState
import cn.bellevio.bibi.proto.GameWheelWinTarget
import cn.bellevio.bibi.proto.MQTTGameDiceAmountSync
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqGameDiceChipAdd
import cn.bellevio.bibi.proto.ReqGameDiceGet
import cn.bellevio.bibi.proto.ReqGameWheelJoin
import cn.bellevio.bibi.proto.RspGameDiceChipAdd
import cn.bellevio.bibi.proto.RspGameDiceGet
import cn.bellevio.bibi.proto.RspGameWheelJoin
import cn.bellevio.bibi.proto.UserProperty
import cn.bellevio.common.component.mqtt.MQTTGameDiceAmountSync as diceAmountTopic
import cn.bellevio.common.eventBus.room.EventRoomDice
import cn.bellevio.voiceroom.R
import cn.bellevio.voiceroom.RoomTest
import cn.bellevio.voiceroom.component.VoiceRoomActivity
import cn.bellevio.voiceroom.component.game.dice.main.DiceFragment
import cn.bellevio.voiceroom.component.game.entrance.GameSelectDialog
import cn.bellevio.voiceroom.component.game.wheel.result.WheelResultWinDialog
import cn.bellevio.voiceroom.component.game.wheel.setting.WheelSettingDialog
import cn.bellevio.voiceroom.component.game.wheel.view.DialogWheel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import stub.server.GameApi

/** G1 game entrance, G2 dice, G3 wheel. */
class GameTest : RoomTest() {

    /**
     * Reads the server's games state on every call; dice goes through it on each access, so no
     * stale table object is kept.
     */
    private fun games() = onServer { GameApi.games(server.state) }
    private val dice get() = games().dice

    /** Opens the room's game panel and taps a game in it. */
    private fun pick(room: VoiceRoomActivity, game: String) {
        tap(room.findViewById<View>(R.id.fragment_bottom).findViewById(R.id.img_game))
        val panel = shown(room, GameSelectDialog::class.java)
        tap(text({ panel.requireView() }, game).parent as View)
    }

    /** Lets the dice table's clock run out on the phase it is in. */
    private fun nextPhase() {
        // The (state, roundId) pair is compared, so a change of either counts as the next phase.
        val now = onServer { dice.state to dice.roundId }
        // A phaseEndsAt of 0 lies in the past, so the server ends the phase without waiting out
        // its time.
        onServer { dice.phaseEndsAt = 0 }
        waitUntil { onServer { dice.state to dice.roundId } != now }
    }

    /** Brings the dice table to a betting phase that lasts, once the app in the room has heard of the phases it passed. */
    private fun bettingOpen(roomId: Int) {
        // Waits until the table has left UNKNOWN, then steps one phase at a time until BET_START.
        waitUntil { onServer { dice.state } != GameDiceState.UNKNOWN }
        while (onServer { dice.state } != GameDiceState.BET_START) nextPhase()
        // Moves the end of betting 120 s past now so the phase does not close while the test bets.
        onServer { dice.phaseEndsAt = System.currentTimeMillis() + 120_000 }
        awaitRoomTopics(roomId)
    }

    /** The dice table, shown, once it counts down the betting time of the round. */
    private fun diceTable(room: VoiceRoomActivity): View {
        pick(room, "Dice")
        val table = shown(room, DiceFragment::class.java)
        // The fragment can be added before it is shown or counting down; a visible countdown means
        // the betting time has reached the table.
        waitUntil { !table.isHidden && table.requireView().findViewById<View>(R.id.game_dice_fragment_count_down).visibility == View.VISIBLE }
        return table.requireView()
    }

    /** Picks a chip, then presses and lets go of a betting area. */
    private fun bet(table: View, chip: Int, area: Int) {
        val chipView = table.findViewById<View>(chip)
        // A tap before the chip has a click listener would select no chip.
        waitUntil { chipView.hasOnClickListeners() }
        tap(chipView)
        val v = table.findViewById<View>(area)
        // The area gets a raw down and up pair at (1, 1) through dispatchTouchEvent, then idle()
        // before any check.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { v.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, 1f, 1f, 0)) }
        idle()
    }

    /**
     * Number of EventRoomDice events seen whose object is an MQTTGameDiceAmountSync;
     * awaitAmountTopic waits on it.
     */
    private var amountSyncs = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAmountSync(event: EventRoomDice) {
        if (event.`object` is MQTTGameDiceAmountSync) amountSyncs++
    }

    /** Waits until the table's amount topic reaches the app (the table as another player sees it is sent on it until one arrives, and all copies sent come in). */
    private fun awaitAmountTopic(player: Other, roomId: Int) {
        waitUntil {
            if (amountSyncs == 0) {
                // While no sync has arrived, fetches the table as player sees it and publishes it
                // on the amount topic, pausing 50 ms on each pass of the wait.
                server.publish(diceAmountTopic(), MQTTGameDiceAmountSync(player.send(MsgType.GAME_DICE_GET, ReqGameDiceGet(), RspGameDiceGet).gameDice))
                Thread.sleep(50)
            }
            amountSyncs > 0
        }
        // Once a sync has arrived, the room's other topics are awaited as well.
        awaitRoomTopics(roomId)
    }

    private fun shows(table: View, id: Int, text: String) = waitUntil { table.findViewById<TextView>(id).text.toString() == text }

    @Test
    fun aVisitorFindsOnlyDiceAmongTheGamesAndOpensTheTable() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        signedInUser("ann")
        val room = enterRoom(roomId)
        tap(room.findViewById<View>(R.id.fragment_bottom).findViewById(R.id.img_game))
        val panel = shown(room, GameSelectDialog::class.java)
        text({ panel.requireView() }, "Dice")
        // A visitor's panel lists Dice but no PvP roulette entry.
        assertNull(find(panel.requireView(), "PvP roulette"))

        tap(text({ panel.requireView() }, "Dice").parent as View)
        val table = shown(room, DiceFragment::class.java)
        waitUntil { !table.isHidden && !panel.isAdded }
        // Opening the table makes the app ask the server for the table's state.
        assertTrue(MsgType.GAME_DICE_GET in server.received)
    }

    @Test
    fun twoUsersBetOnEitherSideAndTheRoundPaysAsTheDiceFall() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        val ann = signedInUser("ann")
        val cat = Other("cat")
        onServer {
            // Both players start at rm 1000.
            ann.property = UserProperty(rm = 1000)
            cat.record.property = UserProperty(rm = 1000)
        }
        cat.join(roomId)
        val room = enterRoom(roomId)
        bettingOpen(roomId)
        val table = diceTable(room)
        // the app subscribes to the table's topics as the room opens, but the broker may take them later than an answer
        awaitAmountTopic(cat, roomId)

        // The second chip on the large area puts 300 there: the own amount reads 300 and the
        // balance 1000 - 300 = 700.
        bet(table, R.id.game_dice_fragment_bottom_bet_price_two, R.id.game_dice_fragment_bet_large_area)
        shows(table, R.id.game_dice_fragment_bet_large_mine_amount, "300")
        shows(table, R.id.game_dice_fragment_bottom_property, "700")
        // the other player's chip reaches this table through the server
        cat.send(MsgType.GAME_DICE_CHIP_ADD, ReqGameDiceChipAdd(roomId, onServer { dice.roundId }, 300, GameDiceResult.SMALL), RspGameDiceChipAdd)
        shows(table, R.id.game_dice_fragment_bet_small_total_amount, "300")

        // Two steps end betting and then the roll, after which the newest record holds the result.
        nextPhase()
        nextPhase()
        val result = onServer { dice.records.first().result }
        // BIG returns ann's 300 doubled, 700 + 600 = 1300, and leaves cat at 700; SMALL is the
        // mirror case; any other result leaves both at 700.
        val (annHas, catHas) = when (result) {
            GameDiceResult.BIG -> 1300 to 700
            GameDiceResult.SMALL -> 700 to 1300
            else -> 700 to 700
        }
        assertEquals(annHas, onServer { ann.property.rm })
        assertEquals(catHas, onServer { cat.record.property.rm })
        // the table shows the balance once the result has played
        advance(1600)
        shows(table, R.id.game_dice_fragment_bottom_property, annHas.toString())
    }

    @Test
    fun theTableSoundTurnedOffAndThenMinimizedIsReleased() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every media source reports a length of 600 000 ms, so the shadow players can prepare and
        // start.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        // Keeps every player the app creates, so later checks cover all of them.
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        signedInUser("ann")
        val room = enterRoom(roomId)
        bettingOpen(roomId)
        val table = diceTable(room)
        // Ending betting starts a sound, which the wait below confirms before the music button is
        // tapped.
        nextPhase() // betting ends and its sound plays
        waitUntil { players.any { it.state == ShadowMediaPlayer.State.STARTED } }

        tap(table.findViewById<View>(R.id.dice_fragment_music))
        // With the sound off no player is started, and after minimizing every one of them is in
        // END.
        assertTrue(players.none { it.state == ShadowMediaPlayer.State.STARTED })
        tap(table.findViewById<View>(R.id.game_dice_fragment_minimize))
        assertTrue(players.all { it.state == ShadowMediaPlayer.State.END })
    }

    @Test
    fun aBetAboveTheBalanceIsRefusedAndOffersATopUp() {
        val bob = Other("bob")
        val roomId = bob.openRoom("Bob's room")
        val ann = signedInUser("ann")
        // The balance is set to rm 200 before entering.
        onServer { ann.property = UserProperty(rm = 200) }
        val room = enterRoom(roomId)
        bettingOpen(roomId)
        val table = diceTable(room)

        // The same chip put 300 on this area in the two-player test, above the 200 held here.
        bet(table, R.id.game_dice_fragment_bottom_bet_price_two, R.id.game_dice_fragment_bet_large_area)
        val topUp = app.getString(R.string.str_base_diamonds_not_enough)
        // The not-enough dialog is found by its text inside the latest dialog's window.
        waitUntil { ShadowDialog.getLatestDialog()?.let { find(it.window!!.decorView, topUp) } != null }
        assertEquals(200, onServer { ann.property.rm })
        // The refused bet leaves the balance at 200 and adds no bet for ann on the server.
        assertTrue(onServer { dice.bets.none { it.uid == ann.base.uid } })
    }

    @Test
    fun theOwnerOpensAWheelAnotherJoinsAndTheWinnerTakesThePot() {
        val ann = signedInUser("ann")
        val roomId = Other(ann).openRoom("Ann's room")
        val bob = Other("bob")
        onServer {
            // Both players start at vm 1000.
            ann.property = UserProperty(vm = 1000)
            bob.record.property = UserProperty(vm = 1000)
        }
        val room = enterRoom(roomId)
        bob.join(roomId)

        pick(room, "PvP roulette")
        val setting = shown(room, WheelSettingDialog::class.java).requireView()
        tap(setting.findViewById(R.id.wheel_setting_dialog_join))
        tap(setting.findViewById(R.id.wheel_setting_dialog_start_icon))
        val wheel = shown(room, DialogWheel::class.java).requireView()
        val w = onServer { games().wheels.getValue(roomId) }
        assertEquals(GameWheelState.OPENED, onServer { w.state })
        // the default fee: 200 crystals
        assertEquals(800, onServer { ann.property.vm })

        bob.send(MsgType.GAME_WHEEL_JOIN, ReqGameWheelJoin(w.gameId), RspGameWheelJoin)
        // Bob's join shows 2 of 2 and turns the button into Start.
        shows(wheel, R.id.tv_cur_number, "2/2")
        shows(wheel, R.id.tv_btn, "Start")
        // the winners the result dialog names (it shows for 3 s once the spin ends)
        val shownWinners = ArrayList<String>()
        // Registered before the spin, with recursive true so nested fragments count too; each
        // WheelResultWinDialog that resumes adds its nick.
        room.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                if (f is WheelResultWinDialog) shownWinners += f.requireView().findViewById<TextView>(R.id.wheel_result_win_dialog_nick).text.toString()
            }
        }, true)
        tap(wheel.findViewById(R.id.tv_btn))
        waitUntil { onServer { w.state } == GameWheelState.ONGOING }
        val winner = onServer { w.winnerUid }
        // The winner is read from the server, and won and lost are the two records to check.
        val (won, lost) = if (winner == ann.base.uid) ann to bob.record else bob.record to ann
        // Two fees of 200 make a pot of 400: the winner goes from 800 to 1200, the loser stays at
        // 800, and the chat names the same 400.
        assertEquals(1200, onServer { won.property.vm })
        assertEquals(800, onServer { lost.property.vm })
        // Advances the clock 100 ms on each pass until the winner's result dialog has resumed.
        waitUntil { advance(100); won.base.nick in shownWinners }
        // every user reads who won and how much in the room's chat
        text({ room.findViewById(R.id.fragment_chat) }, "${won.base.nick} won the roulette: 400 ")
    }

    @Test
    fun theNextRoundOfADiamondWheelIsOpenedInDiamondsToo() {
        val ann = signedInUser("ann")
        val roomId = Other(ann).openRoom("Ann's room")
        val bob = Other("bob")
        onServer {
            ann.property = UserProperty(rm = 1000)
            bob.record.property = UserProperty(rm = 1000)
        }
        val room = enterRoom(roomId)
        bob.join(roomId)
        pick(room, "PvP roulette")
        val setting = shown(room, WheelSettingDialog::class.java)
        // The fee type icon opens a popup in which the diamond type is picked before join and
        // start.
        tap(setting.requireView().findViewById(R.id.wheel_setting_dialog_entrance_fee_type_icon))
        tap(popup().findViewById(R.id.wheel_setting_entrance_type_diamond))
        tap(setting.requireView().findViewById(R.id.wheel_setting_dialog_join))
        tap(setting.requireView().findViewById(R.id.wheel_setting_dialog_start_icon))
        val wheel = shown(room, DialogWheel::class.java).requireView()
        val w = onServer { games().wheels.getValue(roomId) }
        bob.send(MsgType.GAME_WHEEL_JOIN, ReqGameWheelJoin(w.gameId), RspGameWheelJoin)
        shows(wheel, R.id.tv_cur_number, "2/2")
        tap(wheel.findViewById(R.id.tv_btn))
        waitUntil { onServer { w.state } == GameWheelState.ONGOING }
        // An overAt of 0 ends the ongoing round on the server at once.
        onServer { w.overAt = 0 }
        waitUntil { onServer { w.state } == GameWheelState.OVER }

        // once the round has played, its opener is offered the next one as this one was set
        fun next() = room.supportFragmentManager.fragments.firstOrNull { it is WheelSettingDialog && it !== setting && it.view != null }
        waitUntil { advance(1000); next() != null }
        // Starting from that dialog unchanged must open the next round with the same winTarget RM
        // and a joinFee of 100.
        tap(next()!!.requireView().findViewById(R.id.wheel_setting_dialog_start_icon))
        waitUntil { onServer { w.state } == GameWheelState.OPENED }
        assertEquals(GameWheelWinTarget.RM, onServer { w.winTarget })
        assertEquals(100, onServer { w.joinFee })
    }

    @Test
    fun aWheelDoesNotStartWithOnePlayer() {
        val ann = signedInUser("ann")
        val roomId = Other(ann).openRoom("Ann's room")
        onServer { ann.property = UserProperty(vm = 1000) }
        val room = enterRoom(roomId)
        pick(room, "PvP roulette")
        val setting = shown(room, WheelSettingDialog::class.java).requireView()
        tap(setting.findViewById(R.id.wheel_setting_dialog_join))
        tap(setting.findViewById(R.id.wheel_setting_dialog_start_icon))
        val wheel = shown(room, DialogWheel::class.java).requireView()
        // Only ann has joined: 1 of 2.
        shows(wheel, R.id.tv_cur_number, "1/2")

        tap(wheel.findViewById(R.id.tv_btn))
        // After pending calls settle, no start request has reached the server, the wheel stays
        // OPENED and ann's fee stays paid at 800.
        settleApiCalls()
        assertFalse(MsgType.GAME_WHEEL_START in server.received)
        assertEquals(GameWheelState.OPENED, onServer { games().wheels.getValue(roomId).state })
        assertEquals(800, onServer { ann.property.vm })
    }

    @Test
    fun aWheelOpenedAgainAfterAClosedOneStaysOnScreen() {
        val ann = signedInUser("ann")
        val roomId = Other(ann).openRoom("Ann's room")
        onServer { ann.property = UserProperty(vm = 1000) }
        val room = enterRoom(roomId)
        // open() waits for OPENED on the server, then for pending calls and room topics, so the
        // returned dialog has its answer and sync.
        fun open(): DialogWheel {
            pick(room, "PvP roulette")
            tap(shown(room, WheelSettingDialog::class.java).requireView().findViewById(R.id.wheel_setting_dialog_start_icon))
            waitUntil { onServer { games().wheels.getValue(roomId).state } == GameWheelState.OPENED }
            // a user acts on the wheel once its answer and sync have come in
            settleApiCalls()
            awaitRoomTopics(roomId)
            return shown(room, DialogWheel::class.java)
        }
        tap(open().requireView().findViewById(R.id.img_close))
        // Closing asks for confirmation, given with OK in the latest dialog.
        tap(find(ShadowDialog.getLatestDialog().window!!.decorView, "OK")!!)
        waitUntil { onServer { games().wheels.getValue(roomId).state } == GameWheelState.CLOSED }
        settleApiCalls()
        awaitRoomTopics(roomId)
        // The closed wheel's dialog must be gone before the wheel is opened again.
        waitUntil { room.supportFragmentManager.fragments.none { it is DialogWheel } }

        val again = open()
        val bob = Other("bob")
        onServer { bob.record.property = UserProperty(vm = 1000) }
        bob.join(roomId)
        // open() taps no join, so the count of 1/2 expects bob's join as the only one, and isAdded
        // checks that the reopened dialog is still on screen after that sync.
        bob.send(MsgType.GAME_WHEEL_JOIN, ReqGameWheelJoin(onServer { games().wheels.getValue(roomId).gameId }), RspGameWheelJoin)
        shows(again.requireView(), R.id.tv_cur_number, "1/2")
        assertTrue(again.isAdded)
    }
}
