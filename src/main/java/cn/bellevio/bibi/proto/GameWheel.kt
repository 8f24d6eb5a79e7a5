/*
 * Defines an immutable protobuf message for the pbandk runtime that holds the state of a wheel
 * game: identifiers, settings, a state enum, four timestamps, totals, and any fields the schema
 * does not know. Decoding reads the wire fields into local variables and then builds one instance.
 * Merging through plus builds a new instance and leaves both inputs unchanged. A lazily built
 * descriptor maps each field number to its wire type, its JSON name and its property. The
 * decoder's when branches and the descriptor must agree on every field number and type.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.MessageDecoder

/**
 * Constructor defaults match proto3 defaults: numbers are zero, enums come from fromValue(0), and
 * a null nested message means the field was absent. Fields declared UInt32 or UInt64 are held in
 * signed Int or Long, so a wire value of 3000000000 reads back as -1294967296.
 */
data class GameWheel(
    val gameBase: GameBase? = null,
    val ownerUid: Int = 0,
    val roomId: Int = 0,
    val openRole: GameWheelOpenRole = GameWheelOpenRole.fromValue(0),
    val openerUid: Int = 0,
    val maxPlayerCount: Int = 0,
    val winTarget: GameWheelWinTarget = GameWheelWinTarget.fromValue(0),
    val joinFeeAmount: Int = 0,
    val joinGift: Gift? = null,
    val joinGiftCount: Int = 0,
    val gameWheelState: GameWheelState = GameWheelState.fromValue(0),
    val openedAt: Timestamp? = null,
    val closedAt: Timestamp? = null,
    val startedAt: Timestamp? = null,
    val overAt: Timestamp? = null,
    val playId: Long = 0L,
    val totalWinAmount: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Delegates to protoMergeImpl, which returns a new GameWheel in which the other message's
     * values take precedence.
     */
    override operator fun plus(other: pbandk.Message?): GameWheel = protoMergeImpl(other)
    /**
     * Computed on first access and then cached for this instance. It is skipped by equals and
     * toString, so neither of them forces the size calculation.
     */
    override val protoSize: Int by lazy { super.protoSize }
    /**
     * Compares every constructor property, including unknownFields. hashCode is not overridden
     * here, so the data class generates it from the same constructor properties, and the two stay
     * consistent.
     */
    override fun equals(other: Any?) = other is GameWheel &&
        gameBase == other.gameBase &&
        ownerUid == other.ownerUid &&
        roomId == other.roomId &&
        openRole == other.openRole &&
        openerUid == other.openerUid &&
        maxPlayerCount == other.maxPlayerCount &&
        winTarget == other.winTarget &&
        joinFeeAmount == other.joinFeeAmount &&
        joinGift == other.joinGift &&
        joinGiftCount == other.joinGiftCount &&
        gameWheelState == other.gameWheelState &&
        openedAt == other.openedAt &&
        closedAt == other.closedAt &&
        startedAt == other.startedAt &&
        overAt == other.overAt &&
        playId == other.playId &&
        totalWinAmount == other.totalWinAmount &&
        unknownFields == other.unknownFields
    /**
     * Prints each constructor property in declaration order; the lazy protoSize is not included.
     */
    override fun toString(): String =
        "GameWheel(gameBase=$gameBase, ownerUid=$ownerUid, roomId=$roomId, openRole=$openRole, openerUid=$openerUid, maxPlayerCount=$maxPlayerCount, winTarget=$winTarget, joinFeeAmount=$joinFeeAmount, joinGift=$joinGift, joinGiftCount=$joinGiftCount, gameWheelState=$gameWheelState, openedAt=$openedAt, closedAt=$closedAt, startedAt=$startedAt, overAt=$overAt, playId=$playId, totalWinAmount=$totalWinAmount, unknownFields=$unknownFields)"

    /**
     * Implementing Message.Companion lets generic pbandk code decode and describe GameWheel
     * through the companion alone.
     */
    companion object : pbandk.Message.Companion<GameWheel> {
        /**
         * One shared all-default instance, created on first use and returned by orDefault for null
         * receivers.
         */
        val defaultInstance: GameWheel by lazy { GameWheel() }
        override fun decodeWith(u: pbandk.MessageDecoder): GameWheel = GameWheel.decodeWithImpl(u)

        /**
         * Lazy because each FieldDescriptor points back to this property through this::descriptor.
         * The number in each entry is the wire tag that decodeWithImpl switches on, and the type
         * chooses the Kotlin value handed to the decode callback, for example UInt32 gives Int and
         * UInt64 gives Long.
         */
        override val descriptor: pbandk.MessageDescriptor<GameWheel> by lazy {
            pbandk.MessageDescriptor(
                messageClass = GameWheel::class,
                messageCompanion = this,
                fields = listOf(pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "game_base",
                                    number = 1,
                                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = GameBase.Companion),
                                    jsonName = "gameBase",
                                    value = GameWheel::gameBase
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "owner_uid",
                                    number = 2,
                                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "ownerUid",
                                    value = GameWheel::ownerUid
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "room_id",
                                    number = 3,
                                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "roomId",
                                    value = GameWheel::roomId
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "open_role",
                                    number = 4,
                                    type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = GameWheelOpenRole.Companion),
                                    jsonName = "openRole",
                                    value = GameWheel::openRole
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "opener_uid",
                                    number = 5,
                                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "openerUid",
                                    value = GameWheel::openerUid
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "max_player_count",
                                    number = 6,
                                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "maxPlayerCount",
                                    value = GameWheel::maxPlayerCount
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "win_target",
                                    number = 7,
                                    type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = GameWheelWinTarget.Companion),
                                    jsonName = "winTarget",
                                    value = GameWheel::winTarget
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "join_fee_amount",
                                    number = 8,
                                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "joinFeeAmount",
                                    value = GameWheel::joinFeeAmount
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "join_gift",
                                    number = 9,
                                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = Gift.Companion),
                                    jsonName = "joinGift",
                                    value = GameWheel::joinGift
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "join_gift_count",
                                    number = 10,
                                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "joinGiftCount",
                                    value = GameWheel::joinGiftCount
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "game_wheel_state",
                                    number = 11,
                                    type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = GameWheelState.Companion),
                                    jsonName = "gameWheelState",
                                    value = GameWheel::gameWheelState
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "opened_at",
                                    number = 12,
                                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = Timestamp.Companion),
                                    jsonName = "openedAt",
                                    value = GameWheel::openedAt
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "closed_at",
                                    number = 13,
                                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = Timestamp.Companion),
                                    jsonName = "closedAt",
                                    value = GameWheel::closedAt
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "started_at",
                                    number = 14,
                                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = Timestamp.Companion),
                                    jsonName = "startedAt",
                                    value = GameWheel::startedAt
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "over_at",
                                    number = 15,
                                    type = pbandk.FieldDescriptor.Type.Message(messageCompanion = Timestamp.Companion),
                                    jsonName = "overAt",
                                    value = GameWheel::overAt
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "play_id",
                                    number = 16,
                                    type = pbandk.FieldDescriptor.Type.Primitive.UInt64(),
                                    jsonName = "playId",
                                    value = GameWheel::playId
                                ), pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "total_win_amount",
                                    number = 17,
                                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "totalWinAmount",
                                    value = GameWheel::totalWinAmount
                                ))
            )
        }
    }
}

/**
 * A null receiver gives the shared default instance, so a missing wheel reads as ownerUid 0,
 * roomId 0 and null timestamps rather than throwing.
 */
fun GameWheel?.orDefault(): GameWheel = this ?: GameWheel.defaultInstance

/**
 * Returns this unchanged when plus is null or not a GameWheel. Otherwise the result starts as a
 * copy of the other message, so all of its scalar and enum fields replace this message's values,
 * even when they are zero. For example, this.ownerUid 5 merged with other.ownerUid 0 gives 0.
 * Nested messages are merged by calling this side's plus when this side is non-null; if this side
 * is null, the other side's value is taken. For unknownFields, the other message's entry wins when
 * both maps share a key.
 */
private fun GameWheel.protoMergeImpl(plus: pbandk.Message?): GameWheel = (plus as? GameWheel)?.let {
    it.copy(
        gameBase = gameBase?.plus(it.gameBase) ?: it.gameBase,
        joinGift = joinGift?.plus(it.joinGift) ?: it.joinGift,
        openedAt = openedAt?.plus(it.openedAt) ?: it.openedAt,
        closedAt = closedAt?.plus(it.closedAt) ?: it.closedAt,
        startedAt = startedAt?.plus(it.startedAt) ?: it.startedAt,
        overAt = overAt?.plus(it.overAt) ?: it.overAt,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Locals start at the same defaults as the constructor, so any field absent from the input keeps
 * its default.
 */
private fun GameWheel.Companion.decodeWithImpl(u: MessageDecoder): GameWheel {
    var gameBase: GameBase? = null
    var ownerUid = 0
    var roomId = 0
    var openRole: GameWheelOpenRole = GameWheelOpenRole.fromValue(0)
    var openerUid = 0
    var maxPlayerCount = 0
    var winTarget: GameWheelWinTarget = GameWheelWinTarget.fromValue(0)
    var joinFeeAmount = 0
    var joinGift: Gift? = null
    var joinGiftCount = 0
    var gameWheelState: GameWheelState = GameWheelState.fromValue(0)
    var openedAt: Timestamp? = null
    var closedAt: Timestamp? = null
    var startedAt: Timestamp? = null
    var overAt: Timestamp? = null
    var playId = 0L
    var totalWinAmount = 0

    // readMessage decodes using this companion's descriptor and calls the lambda once for each
    // field it recognises. It returns the fields it could not match as the unknown-field map. Each
    // call overwrites the local for that field, so the last value read is the one kept.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Each cast depends on the descriptor type for the same number. A mismatch between the
            // two would throw ClassCastException while decoding.
            1 -> gameBase = _fieldValue as GameBase
            2 -> ownerUid = _fieldValue as Int
            3 -> roomId = _fieldValue as Int
            4 -> openRole = _fieldValue as GameWheelOpenRole
            5 -> openerUid = _fieldValue as Int
            6 -> maxPlayerCount = _fieldValue as Int
            7 -> winTarget = _fieldValue as GameWheelWinTarget
            8 -> joinFeeAmount = _fieldValue as Int
            9 -> joinGift = _fieldValue as Gift
            10 -> joinGiftCount = _fieldValue as Int
            11 -> gameWheelState = _fieldValue as GameWheelState
            12 -> openedAt = _fieldValue as Timestamp
            13 -> closedAt = _fieldValue as Timestamp
            14 -> startedAt = _fieldValue as Timestamp
            15 -> overAt = _fieldValue as Timestamp
            // Field 16 is the only UInt64 field, so its value arrives as a Long; every other
            // numeric field here arrives as an Int.
            16 -> playId = _fieldValue as Long
            17 -> totalWinAmount = _fieldValue as Int
        }
    }
    // Arguments are positional and must follow the constructor's parameter order exactly. Swapping
    // two of the Int values, such as roomId and openerUid, would still compile but would silently
    // mix up the fields.
    return GameWheel(
        gameBase, ownerUid, roomId, openRole,
        openerUid, maxPlayerCount, winTarget, joinFeeAmount, joinGift,
        joinGiftCount, gameWheelState, openedAt, closedAt,
        startedAt, overAt, playId, totalWinAmount, unknownFields
    )
}
