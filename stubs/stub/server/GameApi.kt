// Part of the API server stand-in (see ApiServer.kt): room games: dice and wheel.
// The dice table is one for the whole server (its sync topics carry no room id): rounds run by the
// clock (betting, cup, result), chips are taken from the user's diamonds (property.rm) and wins paid
// back to them. Each room has one wheel: opened with a fee in crystals (vm) or diamonds (rm), joined
// and left by users who pay or get back the fee, started by its opener; the server picks the order
// in which players drop out, the last one wins the pot.
package stub.server

import cn.bellevio.bibi.proto.Bool
import cn.bellevio.bibi.proto.DiceUserWinAmountBroadcast
import cn.bellevio.bibi.proto.GameBase
import cn.bellevio.bibi.proto.GameDice
import cn.bellevio.bibi.proto.GameDiceAmount
import cn.bellevio.bibi.proto.GameDiceConfig
import cn.bellevio.bibi.proto.GameDiceRank
import cn.bellevio.bibi.proto.GameDiceRankUser
import cn.bellevio.bibi.proto.GameDiceResult
import cn.bellevio.bibi.proto.GameDiceSettle
import cn.bellevio.bibi.proto.GameDiceState
import cn.bellevio.bibi.proto.GameDiceUserAmount
import cn.bellevio.bibi.proto.GameDiceValue
import cn.bellevio.bibi.proto.GameState
import cn.bellevio.bibi.proto.GameType
import cn.bellevio.bibi.proto.GameWheel
import cn.bellevio.bibi.proto.GameWheelOpenRole
import cn.bellevio.bibi.proto.GameWheelRank
import cn.bellevio.bibi.proto.GameWheelRankUser
import cn.bellevio.bibi.proto.GameWheelRole
import cn.bellevio.bibi.proto.GameWheelState
import cn.bellevio.bibi.proto.GameWheelUser
import cn.bellevio.bibi.proto.GameWheelWinTarget
import cn.bellevio.bibi.proto.MQTTGameDiceAmountSync
import cn.bellevio.bibi.proto.MQTTGameDiceBroadcastSync
import cn.bellevio.bibi.proto.MQTTGameDiceStateSync
import cn.bellevio.bibi.proto.MQTTGameWheelProcessSync
import cn.bellevio.bibi.proto.MQTTGameWheelStateSync
import cn.bellevio.bibi.proto.MQTTGameWheelUserSync
import cn.bellevio.bibi.proto.MQTTRoomGameDiceBroadcastSync
import cn.bellevio.bibi.proto.MsgType
import cn.bellevio.bibi.proto.ReqGameDiceChipAdd
import cn.bellevio.bibi.proto.ReqGameDiceGet
import cn.bellevio.bibi.proto.ReqGameDiceRankList
import cn.bellevio.bibi.proto.ReqGameDiceUserAmountGet
import cn.bellevio.bibi.proto.ReqGameWheelClose
import cn.bellevio.bibi.proto.ReqGameWheelExit
import cn.bellevio.bibi.proto.ReqGameWheelGet
import cn.bellevio.bibi.proto.ReqGameWheelJoin
import cn.bellevio.bibi.proto.ReqGameWheelOpen
import cn.bellevio.bibi.proto.ReqGameWheelOpenRoleSet
import cn.bellevio.bibi.proto.ReqGameWheelRankList
import cn.bellevio.bibi.proto.ReqGameWheelStart
import cn.bellevio.bibi.proto.RoomRole
import cn.bellevio.bibi.proto.RspGameDiceChipAdd
import cn.bellevio.bibi.proto.RspGameDiceGet
import cn.bellevio.bibi.proto.RspGameDiceRankList
import cn.bellevio.bibi.proto.RspGameDiceUserAmountGet
import cn.bellevio.bibi.proto.RspGameWheelClose
import cn.bellevio.bibi.proto.RspGameWheelExit
import cn.bellevio.bibi.proto.RspGameWheelGet
import cn.bellevio.bibi.proto.RspGameWheelJoin
import cn.bellevio.bibi.proto.RspGameWheelOpen
import cn.bellevio.bibi.proto.RspGameWheelOpenRoleSet
import cn.bellevio.bibi.proto.RspGameWheelRankList
import cn.bellevio.bibi.proto.RspGameWheelStart
import cn.bellevio.bibi.proto.StatusCode
import pbandk.ByteArr
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.Random
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** One chip on the dice table. */
class DiceBet(val uid: Int, val side: GameDiceResult, val amount: Int)

/** The server's dice table: the round running now, its bets, and what was won. */
class DiceTable {
    val config = GameDiceConfig(
        canOpen = Bool.TRUE, chipAmountList = listOf(10, 300, 600, 1000, 6000),
        roundTime = 40, betTime = 25, animateTime = 5, settleTime = 10
    )

    /** What a winning chip brings back, the chip included. */
    val payout = mapOf(GameDiceResult.BIG to 2, GameDiceResult.SMALL to 2, GameDiceResult.SAME to 25)
    var roundId = 0
    var state: GameDiceState = GameDiceState.UNKNOWN

    /** When the phase now running ends (ms); the clock moves the table on after it. */
    var phaseEndsAt = 0L
    val bets = ArrayList<DiceBet>()

    /** The three dice of the last throw, and the throws before it, newest first. */
    var dice: List<Int> = emptyList()
    val records = ArrayList<GameDiceValue>()

    /** What each user got back from each round. */
    val paid = HashMap<Pair<Int, Int>, Int>()

    /** What each user won each day. */
    val dayWins = HashMap<LocalDate, LinkedHashMap<Int, Int>>()
    var lastWinners: List<DiceUserWinAmountBroadcast> = emptyList()
    val random = Random()
}

/** One room's wheel. */
class ServerWheel(val gameId: Int, val roomId: Int) {
    var openRole: GameWheelOpenRole = GameWheelOpenRole.ROOM_OWNER_AND_ADMIN_AND_HOST
    var state: GameWheelState = GameWheelState.CLOSED
    var openerUid = 0
    var winTarget: GameWheelWinTarget = GameWheelWinTarget.VM
    var joinFee = 0
    var maxPlayers = 0
    var playId = 0L

    /** Players in the order they joined. */
    val players = ArrayList<Int>()

    /** The order the players drop out in, the winner last, once started. */
    val order = ArrayList<Int>()
    var overAt = 0L
    var winnerUid = 0
    var pot = 0
}

/** The server's games. */
class GameTables {
    val dice = DiceTable()
    val wheels = LinkedHashMap<Int, ServerWheel>()
    var nextGameId = 800001

    /** Wheel winnings: (game, day, currency) to what each user won. */
    val wheelWins = HashMap<Triple<Int, LocalDate, GameWheelWinTarget>, LinkedHashMap<Int, Int>>()

    /** Crystal and diamond fees a wheel may ask, and the player counts it may take. */
    val wheelFees = mapOf(GameWheelWinTarget.VM to listOf(200, 400, 600, 800), GameWheelWinTarget.RM to listOf(100, 200, 300, 400))
    val wheelPlayerCounts = listOf(2, 4, 6, 9)

    /** How long a spin takes per player who drops out (ms), as the wheel screen plays it. */
    val wheelSpinMs = 6000L
}

object GameApi {
    private const val DICE_STATE = "s2c/room/game/dice/state/sync"
    private const val DICE_AMOUNT = "s2c/room/game/dice/amount/sync"
    private const val DICE_BROADCAST = "s2c/room/game/dice/broadcast/sync"
    private const val ROOM_DICE_BROADCAST = "s2c/room/dice/broadcast/sync"

    fun games(state: ServerState) = state.area(GameTables::class.java) { GameTables() }

    private fun today(): LocalDate = LocalDate.now(ZoneOffset.UTC)

    /** Takes an amount of diamonds (rm) or crystals (vm) from the user, or fails when they have less. */
    private fun Call.charge(record: UserRecord, target: GameWheelWinTarget, amount: Int) {
        val p = record.property
        if (target == GameWheelWinTarget.RM) {
            if (p.rm < amount) fail(StatusCode.STATUS_USER_RM_NOT_ENOUGH, "Not enough diamonds")
            record.property = p.copy(rm = p.rm - amount)
        } else {
            if (p.vm < amount) fail(StatusCode.STATUS_USER_VM_NOT_ENOUGH, "Not enough crystals")
            record.property = p.copy(vm = p.vm - amount)
        }
    }

    private fun pay(record: UserRecord, target: GameWheelWinTarget, amount: Int) {
        val p = record.property
        record.property = if (target == GameWheelWinTarget.RM) p.copy(rm = p.rm + amount) else p.copy(vm = p.vm + amount)
    }

    // ---------------------------------------------------------------- dice

    private fun amountOf(bets: List<DiceBet>): GameDiceAmount {
        fun sum(side: GameDiceResult) = bets.filter { it.side == side }.sumOf { it.amount }
        fun count(side: GameDiceResult) = bets.filter { it.side == side }.groupingBy { it.amount }.eachCount()
        return GameDiceAmount(
            bigAmount = sum(GameDiceResult.BIG), smallAmount = sum(GameDiceResult.SMALL), sameAmount = sum(GameDiceResult.SAME),
            totalAmount = bets.sumOf { it.amount }, bigCount = count(GameDiceResult.BIG), smallCount = count(GameDiceResult.SMALL),
            sameCount = count(GameDiceResult.SAME), totalCount = bets.groupingBy { it.amount }.eachCount()
        )
    }

    /** The round as a user sees it (uid 0: as everyone sees it, without own amounts). */
    private fun gameDice(t: DiceTable, uid: Int = 0) = GameDice(
        gameBase = GameBase(gameId = 1, name = "Dice", type = GameType.DICE, state = GameState.ONGOING),
        roundId = t.roundId,
        curDice = if (t.state == GameDiceState.OVER) t.records.firstOrNull() else null,
        diceRecord = t.records.toList(), gameDiceState = t.state, tableAmount = amountOf(t.bets),
        myAmount = if (uid == 0) null else amountOf(t.bets.filter { it.uid == uid }),
        roundAmount = amountOf(t.bets)
    )

    private fun resultOf(dice: List<Int>) = when {
        dice.distinct().size == 1 -> GameDiceResult.SAME
        dice.sum() <= 10 -> GameDiceResult.SMALL
        else -> GameDiceResult.BIG
    }

    /** Moves the table to its next phase: betting, then the cup, then the throw and its payout. */
    private fun nextDicePhase(server: ApiServer, t: DiceTable, now: Long) {
        val c = t.config
        when (t.state) {
            GameDiceState.BET_START -> {
                t.state = GameDiceState.BET_END
                t.phaseEndsAt = now + c.animateTime * 1000L
                server.publish(DICE_STATE, MQTTGameDiceStateSync(gameDice(t)))
            }
            GameDiceState.BET_END -> {
                t.dice = List(3) { 1 + t.random.nextInt(6) }
                val result = resultOf(t.dice)
                t.records.add(0, GameDiceValue(result, t.dice.joinToString("-")))
                while (t.records.size > 20) t.records.removeAt(t.records.size - 1)
                t.state = GameDiceState.OVER
                t.phaseEndsAt = now + c.settleTime * 1000L
                val wins = t.dayWins.getOrPut(today()) { LinkedHashMap() }
                val settle = t.bets.filter { it.side == result }.groupBy { it.uid }.map { (uid, bets) ->
                    val back = bets.sumOf { it.amount } * t.payout.getValue(result)
                    val record = server.state.user(uid)
                    record.property = record.property.copy(rm = record.property.rm + back)
                    t.paid[uid to t.roundId] = back
                    wins[uid] = (wins[uid] ?: 0) + back
                    GameDiceSettle(uid, back, wins.getValue(uid))
                }.sortedByDescending { it.amount }
                server.publish(DICE_STATE, MQTTGameDiceStateSync(gameDice(t), settle))
                if (settle.isNotEmpty()) {
                    t.lastWinners = settle.take(5).map { DiceUserWinAmountBroadcast(ByteArr(server.state.user(it.uid).base.nick.toByteArray()), it.amount) }
                    server.publish(DICE_BROADCAST, MQTTGameDiceBroadcastSync(t.lastWinners))
                    server.publish(ROOM_DICE_BROADCAST, MQTTRoomGameDiceBroadcastSync(server.state.user(settle[0].uid).base, settle[0].amount))
                }
            }
            else -> {
                t.roundId++
                t.bets.clear()
                t.state = GameDiceState.BET_START
                t.phaseEndsAt = now + c.betTime * 1000L
                server.publish(DICE_STATE, MQTTGameDiceStateSync(gameDice(t)))
            }
        }
    }

    // ---------------------------------------------------------------- wheel

    private fun Call.wheelOf(roomId: Int): ServerWheel {
        val g = games(state)
        return g.wheels.getOrPut(roomId) { ServerWheel(g.nextGameId++, roomId) }
    }

    private fun Call.wheelById(gameId: Int): ServerWheel =
        games(state).wheels.values.find { it.gameId == gameId } ?: fail(StatusCode.STATUS_GAME_WHEEL_NOT_EXIST_OR_CLOSED, "No such wheel")

    private fun serverRoom(state: ServerState, roomId: Int) = state.area(RoomState::class.java) { RoomState() }.rooms[roomId]

    private fun gameWheel(state: ServerState, w: ServerWheel) = GameWheel(
        gameBase = GameBase(gameId = w.gameId, name = "PvP roulette", type = GameType.WHEEL,
            state = if (w.state == GameWheelState.OPENED || w.state == GameWheelState.ONGOING) GameState.ONGOING else GameState.CLOSED),
        ownerUid = serverRoom(state, w.roomId)?.ownerUid ?: 0, roomId = w.roomId, openRole = w.openRole, openerUid = w.openerUid,
        maxPlayerCount = w.maxPlayers, winTarget = w.winTarget, joinFeeAmount = w.joinFee, gameWheelState = w.state,
        playId = w.playId, totalWinAmount = w.joinFee * w.players.size
    )

    private fun wheelUser(state: ServerState, w: ServerWheel, uid: Int) = GameWheelUser(
        userBase = state.user(uid).base, roomRole = serverRoom(state, w.roomId)?.roleOf(uid) ?: RoomRole.USER,
        gameWheelRole = if (uid == w.openerUid) GameWheelRole.OPENER_AND_PLAYER else GameWheelRole.PLAYER,
        position = w.players.indexOf(uid)
    )

    private fun users(state: ServerState, w: ServerWheel, uids: List<Int> = w.players) = uids.map { wheelUser(state, w, it) }

    private fun ApiServer.publishWheelState(w: ServerWheel) = publish(
        "s2c/room/game/wheel/state/sync/${w.roomId}", MQTTGameWheelStateSync(gameWheel(state, w), w.state, users(state, w))
    )

    private fun ApiServer.publishWheelUsers(w: ServerWheel) = publish(
        "s2c/room/game/wheel/user/sync/${w.roomId}", MQTTGameWheelUserSync(gameWheel(state, w), users(state, w))
    )

    private fun Call.requireOpened(w: ServerWheel, code: StatusCode) {
        if (w.state != GameWheelState.OPENED) fail(code, "The roulette is not open")
    }

    /** May this room role open the wheel under the room's setting. */
    private fun mayOpen(role: RoomRole, openRole: GameWheelOpenRole) = when (role) {
        RoomRole.ROOM_OWNER -> true
        RoomRole.ADMIN -> openRole == GameWheelOpenRole.ROOM_OWNER_AND_ADMIN || openRole == GameWheelOpenRole.ROOM_OWNER_AND_ADMIN_AND_HOST
        RoomRole.HOST -> openRole == GameWheelOpenRole.ROOM_OWNER_AND_HOST || openRole == GameWheelOpenRole.ROOM_OWNER_AND_ADMIN_AND_HOST
        RoomRole.HOST_ADMIN -> openRole != GameWheelOpenRole.ROOM_OWNER
        else -> false
    }

    private fun wheelRank(g: GameTables, state: ServerState, gameId: Int, day: LocalDate, target: GameWheelWinTarget, self: Int): GameWheelRank {
        val wins = g.wheelWins[Triple(gameId, day, target)].orEmpty().entries.sortedByDescending { it.value }
        fun row(uid: Int, amount: Int, index: Int) = GameWheelRankUser(state.user(uid).base, amount, index, target)
        val list = wins.mapIndexed { i, e -> row(e.key, e.value, i + 1) }
        return GameWheelRank(list, list.find { it.userBase?.uid == self } ?: row(self, 0, 0))
    }

    fun register(server: ApiServer) = with(server) {
        // The games' clock: moves the dice table and finished wheel spins on.
        Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "game-clock").apply { isDaemon = true } }.scheduleWithFixedDelay({
            try {
                synchronized(state) {
                    val now = System.currentTimeMillis()
                    val g = games(state)
                    if (g.dice.state != GameDiceState.UNKNOWN && now >= g.dice.phaseEndsAt) nextDicePhase(server, g.dice, now)
                    g.wheels.values.filter { it.state == GameWheelState.ONGOING && now >= it.overAt }.forEach { w ->
                        w.state = GameWheelState.OVER
                        publishWheelState(w)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 200, 200, TimeUnit.MILLISECONDS)

        on(MsgType.GAME_DICE_GET, ReqGameDiceGet) {
            val t = games(state).dice
            if (t.state == GameDiceState.UNKNOWN) nextDicePhase(server, t, System.currentTimeMillis())
            RspGameDiceGet(
                gameDice(t, uid), t.lastWinners, t.config,
                countdown = if (t.state == GameDiceState.BET_START) ((t.phaseEndsAt - System.currentTimeMillis()) / 1000).toInt().coerceAtLeast(0) else 0,
                userWinTotalAmount = t.dayWins[today()]?.get(uid) ?: 0
            )
        }

        on(MsgType.GAME_DICE_CHIP_ADD, ReqGameDiceChipAdd) { req ->
            val t = games(state).dice
            if (t.state != GameDiceState.BET_START || req.roundId != t.roundId) fail(StatusCode.STATUS_GAME_DICE_NOT_IN_BET_TIME, "Betting is closed")
            if (req.amount !in t.config.chipAmountList) fail(StatusCode.STATUS_BAD_REQUEST, "No such chip")
            if (req.result !in t.payout.keys) fail(StatusCode.STATUS_BAD_REQUEST, "No such side")
            charge(user, GameWheelWinTarget.RM, req.amount)
            val bet = DiceBet(uid, req.result, req.amount)
            t.bets.add(bet)
            server.publish(DICE_AMOUNT, MQTTGameDiceAmountSync(gameDice(t), amountOf(listOf(bet))))
            RspGameDiceChipAdd(gameDice(t, uid), user.property.rm)
        }

        on(MsgType.GAME_DICE_USER_AMOUNT_GET, ReqGameDiceUserAmountGet) { req ->
            val t = games(state).dice
            val back = t.paid[uid to req.roundId] ?: 0
            val won = if (back == 0) emptyList() else t.bets.filter { it.uid == uid && req.roundId == t.roundId && it.side == t.records.firstOrNull()?.result }
            RspGameDiceUserAmountGet(
                GameDiceUserAmount(uid, back, t.dayWins[today()]?.get(uid) ?: 0, user.property.rm),
                won.groupingBy { it.amount }.eachCount()
            )
        }

        on(MsgType.GAME_DICE_RANK_LIST, ReqGameDiceRankList) { req ->
            val wins = games(state).dice.dayWins[today()].orEmpty().entries.sortedByDescending { it.value }
            val list = wins.mapIndexed { i, e -> GameDiceRankUser(state.user(e.key).base, e.value, i + 1) }
            val page = list.drop(req.offset).take(if (req.limit > 0) req.limit else list.size)
            RspGameDiceRankList(GameDiceRank(page, list.find { it.userBase?.uid == uid } ?: GameDiceRankUser(user.base, 0, 0)))
        }

        on(MsgType.GAME_WHEEL_GET, ReqGameWheelGet) { req ->
            if (serverRoom(state, req.roomId) == null) fail(StatusCode.STATUS_ROOM_ID_IS_ERROR, "No such room")
            val w = wheelOf(req.roomId)
            RspGameWheelGet(gameWheel(state, w), users(state, w), if (w.state == GameWheelState.ONGOING) users(state, w, w.order) else emptyList())
        }

        on(MsgType.GAME_WHEEL_OPEN, ReqGameWheelOpen) { req ->
            val w = wheelById(req.gameId)
            val room = serverRoom(state, w.roomId)!!
            if (!mayOpen(room.roleOf(uid), w.openRole)) fail(StatusCode.STATUS_GAME_WHEEL_OPEN_NO_PERMISSION, "You may not open the roulette")
            if (w.state == GameWheelState.OPENED) fail(StatusCode.STATUS_GAME_WHEEL_IS_OPEN, "A roulette is already open")
            if (w.state == GameWheelState.ONGOING) fail(StatusCode.STATUS_GAME_WHEEL_IS_PROGRESS_CANNOT_OPEN, "A roulette is running")
            val g = games(state)
            if (req.joinFee !in g.wheelFees[req.winTarget].orEmpty() || req.maxPlayerCount !in g.wheelPlayerCounts) {
                fail(StatusCode.STATUS_GAME_WHEEL_FAILED_OPEN_GAME, "This fee or player count is not offered")
            }
            if (req.selfJoin == Bool.TRUE) charge(user, req.winTarget, req.joinFee)
            w.state = GameWheelState.OPENED
            w.openerUid = uid
            w.winTarget = req.winTarget
            w.joinFee = req.joinFee
            w.maxPlayers = req.maxPlayerCount
            w.playId++
            w.players.clear()
            w.order.clear()
            w.winnerUid = 0
            if (req.selfJoin == Bool.TRUE) w.players.add(uid)
            publishWheelState(w)
            RspGameWheelOpen(gameWheel(state, w), if (req.selfJoin == Bool.TRUE) wheelUser(state, w, uid) else null)
        }

        on(MsgType.GAME_WHEEL_OPEN_ROLE_SET, ReqGameWheelOpenRoleSet) { req ->
            val w = wheelById(req.gameId)
            if (serverRoom(state, w.roomId)?.ownerUid != uid) fail(StatusCode.STATUS_GAME_WHEEL_NO_PERMISSION_SET_OPEN_GAME_ROLE, "Only the owner sets this")
            w.openRole = req.openRole
            RspGameWheelOpenRoleSet(gameWheel(state, w))
        }

        on(MsgType.GAME_WHEEL_JOIN, ReqGameWheelJoin) { req ->
            val w = wheelById(req.gameId)
            requireOpened(w, StatusCode.STATUS_GAME_WHEEL_NOT_OPEN_OR_IN_PROGRESS_CANNOT_JOIN)
            if (uid in w.players) fail(StatusCode.STATUS_GAME_WHEEL_ALREADY_IN_GAME_CANNOT_ADD_REPEATED, "You already joined")
            if (w.players.size >= w.maxPlayers) fail(StatusCode.STATUS_GAME_WHEEL_IS_FULL, "The roulette is full")
            if (uid !in serverRoom(state, w.roomId)!!.members) fail(StatusCode.STATUS_GAME_WHEEL_FAILED_JOIN, "Not in the room")
            charge(user, w.winTarget, w.joinFee)
            w.players.add(uid)
            publishWheelUsers(w)
            RspGameWheelJoin(gameWheel(state, w), users(state, w))
        }

        on(MsgType.GAME_WHEEL_EXIT, ReqGameWheelExit) { req ->
            val w = wheelById(req.gameId)
            requireOpened(w, StatusCode.STATUS_GAME_WHEEL_NOT_OPEN_CANNOT_QUIT)
            if (!w.players.remove(uid)) fail(StatusCode.STATUS_GAME_WHEEL_QUIT_FAILED, "You are not in the roulette")
            pay(user, w.winTarget, w.joinFee)
            publishWheelUsers(w)
            RspGameWheelExit(gameWheel(state, w), users(state, w))
        }

        on(MsgType.GAME_WHEEL_CLOSE, ReqGameWheelClose) { req ->
            val w = wheelById(req.gameId)
            if (w.state == GameWheelState.ONGOING) fail(StatusCode.STATUS_GAME_WHEEL_IN_PROGRESS_CANNOT_CLOSED, "The roulette is running")
            requireOpened(w, StatusCode.STATUS_GAME_WHEEL_FAILED_CLOSE_GAME)
            if (w.openerUid != uid) fail(StatusCode.STATUS_GAME_WHEEL_FAILED_CLOSE_GAME, "Only who opened it closes the roulette")
            w.players.forEach { pay(state.user(it), w.winTarget, w.joinFee) }
            w.state = GameWheelState.CLOSED
            publishWheelState(w)
            w.players.clear()
            RspGameWheelClose()
        }

        on(MsgType.GAME_WHEEL_START, ReqGameWheelStart) { req ->
            val w = wheelById(req.gameId)
            requireOpened(w, StatusCode.STATUS_GAME_WHEEL_NOT_EXIST_OR_CLOSED)
            if (w.openerUid != uid) fail(StatusCode.STATUS_GAME_WHEEL_GAME_ERROR, "Only who opened it starts the roulette")
            if (w.players.size < 2) fail(StatusCode.STATUS_GAME_WHEEL_GAME_ERROR, "The roulette needs two players")
            val g = games(state)
            w.order.clear()
            w.order.addAll(w.players.shuffled(g.dice.random))
            w.winnerUid = w.order.last()
            w.pot = w.joinFee * w.players.size
            pay(state.user(w.winnerUid), w.winTarget, w.pot)
            val wins = g.wheelWins.getOrPut(Triple(w.gameId, today(), w.winTarget)) { LinkedHashMap() }
            wins[w.winnerUid] = (wins[w.winnerUid] ?: 0) + w.pot
            w.state = GameWheelState.ONGOING
            w.overAt = System.currentTimeMillis() + g.wheelSpinMs * (w.order.size - 1) + 3000
            publish("s2c/room/game/wheel/process/sync/${w.roomId}", MQTTGameWheelProcessSync(gameWheel(state, w), users(state, w, w.order), w.order.size))
            RspGameWheelStart(gameWheel(state, w), users(state, w), users(state, w, w.order))
        }

        on(MsgType.GAME_WHEEL_RANK_LIST, ReqGameWheelRankList) { req ->
            val g = games(state)
            val day = today()
            val untilMidnight = (24 * 3600 - LocalTime.now(ZoneOffset.UTC).toSecondOfDay())
            RspGameWheelRankList(
                userTodayRmRank = wheelRank(g, state, req.gameId, day, GameWheelWinTarget.RM, uid),
                userTodayVmRank = wheelRank(g, state, req.gameId, day, GameWheelWinTarget.VM, uid),
                userYesterdayRmRank = wheelRank(g, state, req.gameId, day.minusDays(1), GameWheelWinTarget.RM, uid),
                userYesterdayVmRank = wheelRank(g, state, req.gameId, day.minusDays(1), GameWheelWinTarget.VM, uid),
                countdown = untilMidnight
            )
        }
    }
}
