package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.MessageDecoder

data class GameWheelConfig(
    val canOpen: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0),
    val joinFeeList: List<Int> = emptyList(),
    val playerCountList: List<Int> = emptyList(),
    val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : pbandk.Message {
    /**
     * Merging keeps this message as the base. A null argument or a message of another type returns
     * this instance unchanged.
     */
    override operator fun plus(other: pbandk.Message?): GameWheelConfig = protoMergeImpl(other)
    /**
     * The size is computed once per instance and then cached. That holds only because every
     * property is a val; copy() builds a new instance with its own cache.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<GameWheelConfig> {
        val defaultInstance: GameWheelConfig = GameWheelConfig()

        /**
         * This is a getter, not a stored value, so every access builds a new MessageDescriptor.
         * Field numbers and value types here must agree with the casts in decodeWithImpl, or
         * decoding throws ClassCastException.
         */
        override val descriptor: pbandk.MessageDescriptor get() {
            return pbandk.MessageDescriptor(
                name = "GameWheelConfig",
                messageClass = GameWheelConfig::class,
                messageCompanion = this,
                fields = listOf(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "canOpen",
                            number = 1,
                            jsonName = "canOpen",
                            value = GameWheelConfig::canOpen,
                            defaultValue = cn.bellevio.bibi.proto.Bool.fromValue(0),
                            type = pbandk.FieldDescriptor.Type.Enum<Bool>(enumCompanion = cn.bellevio.bibi.proto.Bool)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "joinFeeList",
                            number = 2,
                            jsonName = "joinFeeList",
                            value = GameWheelConfig::joinFeeList,
                            defaultValue = emptyList<Int>(),
                            type = pbandk.FieldDescriptor.Type.Repeated(
                                valueType = pbandk.FieldDescriptor.Type.Primitive.Int32(hasIsPacked = false),
                                packed = false
                            )
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "playerCountList",
                            number = 3,
                            jsonName = "playerCountList",
                            value = GameWheelConfig::playerCountList,
                            defaultValue = emptyList<Int>(),
                            type = pbandk.FieldDescriptor.Type.Repeated(
                                valueType = pbandk.FieldDescriptor.Type.Primitive.Int32(hasIsPacked = false),
                                packed = false
                            )
                        )
                )
            )
        }

        override fun decodeWith(u: pbandk.MessageDecoder): GameWheelConfig = decodeWithImpl(u)
    }
}

/**
 * For null, this returns the shared defaultInstance. canOpen then holds the enum for value 0, and
 * both lists are empty.
 */
fun GameWheelConfig?.orDefault(): GameWheelConfig = this ?: GameWheelConfig.defaultInstance

/**
 * copy() starts from the other message, so canOpen always comes from other. Repeated fields are
 * concatenated with this message's entries first: [10, 20] + [30] gives [10, 20, 30], and
 * duplicates are kept. In unknownFields, an entry from other replaces one here with the same field
 * number.
 */
private fun GameWheelConfig.protoMergeImpl(plus: pbandk.Message?): GameWheelConfig = (plus as? GameWheelConfig)?.let {
    it.copy(
        joinFeeList = joinFeeList + it.joinFeeList,
        playerCountList = playerCountList + it.playerCountList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * The casts to Sequence<Int> cannot be checked at runtime because of type erasure, hence the
 * suppression. Element types rest on the descriptor's Int32 value type.
 */
@Suppress("UNCHECKED_CAST")
private fun GameWheelConfig.Companion.decodeWithImpl(u: MessageDecoder): GameWheelConfig {
    var canOpen: Bool = Bool.fromValue(0)
    // The builder stays null until field 2 is seen. ListWithSize.Builder.fixed turns a null
    // builder into an empty list, matching the constructor default.
    var joinFeeList: ListWithSize.Builder<Int>? = null
    var playerCountList: ListWithSize.Builder<Int>? = null

    // Fields whose numbers have no branch below are not dropped. readMessage returns them, and
    // they are stored in unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A later occurrence of field 1 replaces an earlier one.
            1 -> canOpen = _fieldValue as Bool
            // A repeated field can show up more than once in a stream, and each value handed over
            // is a sequence. The builder appends across occurrences, so elements keep wire order
            // instead of the last occurrence replacing the rest.
            2 -> joinFeeList = (joinFeeList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Int> }
            3 -> playerCountList = (playerCountList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Int> }
        }
    }
    // These arguments are positional. Their order must follow the constructor's property order
    // exactly.
    return GameWheelConfig(
        canOpen,
        ListWithSize.Builder.fixed(joinFeeList),
        ListWithSize.Builder.fixed(playerCountList),
        unknownFields
    )
}

data class GameWheel(
    val gameBase: cn.bellevio.bibi.proto.GameBase? = null,
    val ownerUid: Int = 0,
    val roomId: Int = 0,
    val openRole: cn.bellevio.bibi.proto.GameWheelOpenRole = cn.bellevio.bibi.proto.GameWheelOpenRole.fromValue(0),
    val openerUid: Int = 0,
    val maxPlayerCount: Int = 0,
    val winTarget: cn.bellevio.bibi.proto.GameWheelWinTarget = cn.bellevio.bibi.proto.GameWheelWinTarget.fromValue(0),
    val joinFeeAmount: Int = 0,
    val joinGift: cn.bellevio.bibi.proto.Gift? = null,
    val joinGiftCount: Int = 0,
    val gameWheelState: cn.bellevio.bibi.proto.GameWheelState = cn.bellevio.bibi.proto.GameWheelState.fromValue(0),
    val openedAt: cn.bellevio.bibi.proto.Timestamp? = null,
    val closedAt: cn.bellevio.bibi.proto.Timestamp? = null,
    val startedAt: cn.bellevio.bibi.proto.Timestamp? = null,
    val overAt: cn.bellevio.bibi.proto.Timestamp? = null,
    val playId: Long = 0L,
    val totalWinAmount: Int = 0,
    val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : pbandk.Message {
    /**
     * Merging keeps this message as the base. A null argument or a message of another type returns
     * this instance unchanged.
     */
    override operator fun plus(other: pbandk.Message?): GameWheel = protoMergeImpl(other)
    /**
     * The size is cached per instance. The cache stays valid only while every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<GameWheel> {
        val defaultInstance: GameWheel = GameWheel()

        /**
         * This builds a new descriptor on every access. playId is declared UInt64 here but held in
         * a Long, so the Int32 and UInt64 types must stay in step with the casts in
         * decodeWithImpl.
         */
        override val descriptor: pbandk.MessageDescriptor get() {
            return pbandk.MessageDescriptor(
                name = "GameWheel",
                messageClass = GameWheel::class,
                messageCompanion = this,
                fields = listOf(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "gameBase",
                            number = 1,
                            jsonName = "gameBase",
                            value = GameWheel::gameBase,
                            defaultValue = null,
                            type = pbandk.FieldDescriptor.Type.Embedded(GameBase)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "ownerUid",
                            number = 2,
                            jsonName = "ownerUid",
                            value = GameWheel::ownerUid,
                            defaultValue = 0,
                            type = pbandk.FieldDescriptor.Type.Primitive.Int32(hasIsPacked = false)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "roomId",
                            number = 3,
                            jsonName = "roomId",
                            value = GameWheel::roomId,
                            defaultValue = 0,
                            type = pbandk.FieldDescriptor.Type.Primitive.Int32(hasIsPacked = false)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "openRole",
                            number = 4,
                            jsonName = "openRole",
                            value = GameWheel::openRole,
                            defaultValue = cn.bellevio.bibi.proto.GameWheelOpenRole.fromValue(0),
                            type = pbandk.FieldDescriptor.Type.Enum<GameWheelOpenRole>(
                                enumCompanion = cn.bellevio.bibi.proto.GameWheelOpenRole
                            )
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "openerUid",
                            number = 5,
                            jsonName = "openerUid",
                            value = GameWheel::openerUid,
                            defaultValue = 0,
                            type = pbandk.FieldDescriptor.Type.Primitive.Int32(hasIsPacked = false)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "maxPlayerCount",
                            number = 6,
                            jsonName = "maxPlayerCount",
                            value = GameWheel::maxPlayerCount,
                            defaultValue = 0,
                            type = pbandk.FieldDescriptor.Type.Primitive.Int32(hasIsPacked = false)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "winTarget",
                            number = 7,
                            jsonName = "winTarget",
                            value = GameWheel::winTarget,
                            defaultValue = cn.bellevio.bibi.proto.GameWheelWinTarget.fromValue(0),
                            type = pbandk.FieldDescriptor.Type.Enum<GameWheelWinTarget>(
                                enumCompanion = cn.bellevio.bibi.proto.GameWheelWinTarget
                            )
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "joinFeeAmount",
                            number = 8,
                            jsonName = "joinFeeAmount",
                            value = GameWheel::joinFeeAmount,
                            defaultValue = 0,
                            type = pbandk.FieldDescriptor.Type.Primitive.Int32(hasIsPacked = false)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "joinGift",
                            number = 9,
                            jsonName = "joinGift",
                            value = GameWheel::joinGift,
                            defaultValue = null,
                            type = pbandk.FieldDescriptor.Type.Embedded(Gift)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "joinGiftCount",
                            number = 10,
                            jsonName = "joinGiftCount",
                            value = GameWheel::joinGiftCount,
                            defaultValue = 0,
                            type = pbandk.FieldDescriptor.Type.Primitive.Int32(hasIsPacked = false)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "gameWheelState",
                            number = 11,
                            jsonName = "gameWheelState",
                            value = GameWheel::gameWheelState,
                            defaultValue = cn.bellevio.bibi.proto.GameWheelState.fromValue(0),
                            type = pbandk.FieldDescriptor.Type.Enum<GameWheelState>(
                                enumCompanion = cn.bellevio.bibi.proto.GameWheelState
                            )
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "openedAt",
                            number = 12,
                            jsonName = "openedAt",
                            value = GameWheel::openedAt,
                            defaultValue = null,
                            type = pbandk.FieldDescriptor.Type.Embedded(cn.bellevio.bibi.proto.Timestamp)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "closedAt",
                            number = 13,
                            jsonName = "closedAt",
                            value = GameWheel::closedAt,
                            defaultValue = null,
                            type = pbandk.FieldDescriptor.Type.Embedded(cn.bellevio.bibi.proto.Timestamp)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "startedAt",
                            number = 14,
                            jsonName = "startedAt",
                            value = GameWheel::startedAt,
                            defaultValue = null,
                            type = pbandk.FieldDescriptor.Type.Embedded(cn.bellevio.bibi.proto.Timestamp)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "overAt",
                            number = 15,
                            jsonName = "overAt",
                            value = GameWheel::overAt,
                            defaultValue = null,
                            type = pbandk.FieldDescriptor.Type.Embedded(cn.bellevio.bibi.proto.Timestamp)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "playId",
                            number = 16,
                            jsonName = "playId",
                            value = GameWheel::playId,
                            defaultValue = 0L,
                            type = pbandk.FieldDescriptor.Type.Primitive.UInt64(hasIsPacked = false)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "totalWinAmount",
                            number = 17,
                            jsonName = "totalWinAmount",
                            value = GameWheel::totalWinAmount,
                            defaultValue = 0,
                            type = pbandk.FieldDescriptor.Type.Primitive.Int32(hasIsPacked = false)
                        )
                )
            )
        }

        override fun decodeWith(u: pbandk.MessageDecoder): GameWheel = decodeWithImpl(u)
    }
}

/**
 * For null, this returns the shared defaultInstance rather than a new object, and every field
 * holds its declared default.
 */
fun GameWheel?.orDefault(): GameWheel = this ?: GameWheel.defaultInstance

/**
 * Only the six embedded message fields are merged field by field: when this side is null, other's
 * value is taken as is. Every other field comes from other through copy(), so an ownerUid of 0 in
 * other replaces a value set here. unknownFields entries from other win on equal keys.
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
 * Every local starts at the same default as the constructor parameter, so a field absent from the
 * input ends up with that default.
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

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // An embedded field that appears twice keeps only the last occurrence. The earlier
            // value is replaced, not merged.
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
            // UInt64 arrives in a signed Long, so values of 2^63 and above read as negative: 2^63
            // becomes Long.MIN_VALUE and 2^64 - 1 becomes -1.
            16 -> playId = _fieldValue as Long
            17 -> totalWinAmount = _fieldValue as Int
        }
    }
    // These arguments are positional and follow the property order of GameWheel. Inserting a
    // property in the middle of the class shifts every later argument onto the wrong field.
    return GameWheel(
        gameBase, ownerUid, roomId, openRole,
        openerUid, maxPlayerCount, winTarget, joinFeeAmount, joinGift,
        joinGiftCount, gameWheelState, openedAt, closedAt,
        startedAt, overAt, playId, totalWinAmount, unknownFields
    )
}

data class GameWheelUser(
    val userBase: cn.bellevio.bibi.proto.UserBase? = null,
    val roomRole: cn.bellevio.bibi.proto.RoomRole = cn.bellevio.bibi.proto.RoomRole.fromValue(0),
    val gameWheelRole: cn.bellevio.bibi.proto.GameWheelRole = cn.bellevio.bibi.proto.GameWheelRole.fromValue(0),
    val position: Int = 0,
    val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : pbandk.Message {
    /**
     * Merging with null or a non-GameWheelUser returns this instance unchanged.
     */
    override operator fun plus(other: pbandk.Message?): GameWheelUser = protoMergeImpl(other)
    /**
     * The size is cached once per instance, and the properties are all vals.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<GameWheelUser> {
        val defaultInstance: GameWheelUser = GameWheelUser()

        /**
         * This builds a new descriptor on each access. The field types must stay in step with the
         * casts in decodeWithImpl.
         */
        override val descriptor: pbandk.MessageDescriptor get() {
            return pbandk.MessageDescriptor(
                name = "GameWheelUser",
                messageClass = GameWheelUser::class,
                messageCompanion = this,
                fields = listOf(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "userBase",
                            number = 1,
                            jsonName = "userBase",
                            value = GameWheelUser::userBase,
                            defaultValue = null,
                            type = pbandk.FieldDescriptor.Type.Embedded(cn.bellevio.bibi.proto.UserBase)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "roomRole",
                            number = 2,
                            jsonName = "roomRole",
                            value = GameWheelUser::roomRole,
                            defaultValue = cn.bellevio.bibi.proto.RoomRole.fromValue(0),
                            type = pbandk.FieldDescriptor.Type.Enum<RoomRole>(enumCompanion = cn.bellevio.bibi.proto.RoomRole)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "gameWheelRole",
                            number = 3,
                            jsonName = "gameWheelRole",
                            value = GameWheelUser::gameWheelRole,
                            defaultValue = cn.bellevio.bibi.proto.GameWheelRole.fromValue(0),
                            type = pbandk.FieldDescriptor.Type.Enum<GameWheelRole>(
                                enumCompanion = cn.bellevio.bibi.proto.GameWheelRole
                            )
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "position",
                            number = 4,
                            jsonName = "position",
                            value = GameWheelUser::position,
                            defaultValue = 0,
                            type = pbandk.FieldDescriptor.Type.Primitive.Int32(hasIsPacked = false)
                        )
                )
            )
        }

        override fun decodeWith(u: pbandk.MessageDecoder): GameWheelUser = decodeWithImpl(u)
    }
}

fun GameWheelUser?.orDefault(): GameWheelUser = this ?: GameWheelUser.defaultInstance

/**
 * Only userBase is merged field by field, and other's userBase is taken when this one is null.
 * roomRole, gameWheelRole and position come from other through copy(), even when they are 0 or the
 * 0 enum there.
 */
private fun GameWheelUser.protoMergeImpl(plus: pbandk.Message?): GameWheelUser = (plus as? GameWheelUser)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun GameWheelUser.Companion.decodeWithImpl(u: MessageDecoder): GameWheelUser {
    var userBase: UserBase? = null
    var roomRole: RoomRole = RoomRole.fromValue(0)
    var gameWheelRole: GameWheelRole = GameWheelRole.fromValue(0)
    var position = 0

    // A later occurrence of the same field number replaces an earlier one. Unmatched numbers are
    // collected into unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> userBase = _fieldValue as UserBase
            2 -> roomRole = _fieldValue as RoomRole
            3 -> gameWheelRole = _fieldValue as GameWheelRole
            4 -> position = _fieldValue as Int
        }
    }
    // These arguments are positional and must follow the property order of GameWheelUser.
    return GameWheelUser(userBase, roomRole, gameWheelRole, position, unknownFields)
}

data class GameWheelRound(
    val roundIndex: Int = 0,
    val loseUser: cn.bellevio.bibi.proto.GameWheelUser? = null,
    val losePosition: Int = 0,
    val leftUserList: List<cn.bellevio.bibi.proto.GameWheelUser> = emptyList(),
    val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : pbandk.Message {
    /**
     * Merging with null or a non-GameWheelRound returns this instance unchanged.
     */
    override operator fun plus(other: pbandk.Message?): GameWheelRound = protoMergeImpl(other)
    /**
     * The size is cached once per instance, and the properties are all vals.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<GameWheelRound> {
        val defaultInstance: GameWheelRound = GameWheelRound()

        /**
         * This builds a new descriptor on each access. Field 4 is a repeated embedded message, so
         * the decoder hands its values over as a Sequence<GameWheelUser>.
         */
        override val descriptor: pbandk.MessageDescriptor get() {
            return pbandk.MessageDescriptor(
                name = "GameWheelRound",
                messageClass = GameWheelRound::class,
                messageCompanion = this,
                fields = listOf(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "roundIndex",
                            number = 1,
                            jsonName = "roundIndex",
                            value = GameWheelRound::roundIndex,
                            defaultValue = 0,
                            type = pbandk.FieldDescriptor.Type.Primitive.Int32(hasIsPacked = false)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "loseUser",
                            number = 2,
                            jsonName = "loseUser",
                            value = GameWheelRound::loseUser,
                            defaultValue = null,
                            type = pbandk.FieldDescriptor.Type.Embedded(GameWheelUser)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "losePosition",
                            number = 3,
                            jsonName = "losePosition",
                            value = GameWheelRound::losePosition,
                            defaultValue = 0,
                            type = pbandk.FieldDescriptor.Type.Primitive.Int32(hasIsPacked = false)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "leftUserList",
                            number = 4,
                            jsonName = "leftUserList",
                            value = GameWheelRound::leftUserList,
                            defaultValue = emptyList<cn.bellevio.bibi.proto.GameWheelUser>(),
                            type = pbandk.FieldDescriptor.Type.Repeated(
                                valueType = pbandk.FieldDescriptor.Type.Embedded(cn.bellevio.bibi.proto.GameWheelUser),
                                packed = false
                            )
                        )
                )
            )
        }

        override fun decodeWith(u: pbandk.MessageDecoder): GameWheelRound = decodeWithImpl(u)
    }
}

fun GameWheelRound?.orDefault(): GameWheelRound = this ?: GameWheelRound.defaultInstance

/**
 * loseUser is merged through GameWheelUser's own merge. When this loseUser is null, other's is
 * taken. When other's is null, this one is kept, because merging with null returns the receiver.
 * leftUserList is concatenated, this side first, with no de-duplication. roundIndex and
 * losePosition come from other.
 */
private fun GameWheelRound.protoMergeImpl(plus: pbandk.Message?): GameWheelRound = (plus as? GameWheelRound)?.let {
    it.copy(
        loseUser = loseUser?.plus(it.loseUser) ?: it.loseUser,
        leftUserList = leftUserList + it.leftUserList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * The cast to Sequence<GameWheelUser> cannot be checked because of type erasure. A wrong element
 * type would only fail later, when an element is read.
 */
@Suppress("UNCHECKED_CAST")
private fun GameWheelRound.Companion.decodeWithImpl(u: MessageDecoder): GameWheelRound {
    var roundIndex = 0
    var loseUser: GameWheelUser? = null
    var losePosition = 0
    // This stays null while field 4 is absent. fixed() then yields an empty list, so leftUserList
    // is never null.
    var leftUserList: ListWithSize.Builder<GameWheelUser>? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roundIndex = _fieldValue as Int
            2 -> loseUser = _fieldValue as GameWheelUser
            3 -> losePosition = _fieldValue as Int
            // Each occurrence of field 4 appends to the same builder. Users split across several
            // occurrences arrive as one list in wire order.
            4 -> leftUserList = (leftUserList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<GameWheelUser> }
        }
    }
    // These arguments are positional and must follow the property order of GameWheelRound.
    return GameWheelRound(roundIndex, loseUser, losePosition, ListWithSize.Builder.fixed(leftUserList), unknownFields)
}

data class GameWheelRankUser(
    val uid: Int = 0,
    val userName: String = "",
    val userAvatar: String = "",
    val winCount: Int = 0,
    val winAmount: Int = 0,
    val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : pbandk.Message {
    /**
     * Merging with null or a non-GameWheelRankUser returns this instance unchanged.
     */
    override operator fun plus(other: pbandk.Message?): GameWheelRankUser = protoMergeImpl(other)
    /**
     * The size is cached once per instance, and the properties are all vals.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<GameWheelRankUser> {
        val defaultInstance: GameWheelRankUser = GameWheelRankUser()

        /**
         * This builds a new descriptor on each access. userName and userAvatar default to the
         * empty string, not null.
         */
        override val descriptor: pbandk.MessageDescriptor get() {
            return pbandk.MessageDescriptor(
                name = "GameWheelRankUser",
                messageClass = GameWheelRankUser::class,
                messageCompanion = this,
                fields = listOf(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "uid",
                            number = 1,
                            jsonName = "uid",
                            value = GameWheelRankUser::uid,
                            defaultValue = 0,
                            type = pbandk.FieldDescriptor.Type.Primitive.Int32(hasIsPacked = false)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "userName",
                            number = 2,
                            jsonName = "userName",
                            value = GameWheelRankUser::userName,
                            defaultValue = "",
                            type = pbandk.FieldDescriptor.Type.Primitive.String()
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "userAvatar",
                            number = 3,
                            jsonName = "userAvatar",
                            value = GameWheelRankUser::userAvatar,
                            defaultValue = "",
                            type = pbandk.FieldDescriptor.Type.Primitive.String()
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "winCount",
                            number = 4,
                            jsonName = "winCount",
                            value = GameWheelRankUser::winCount,
                            defaultValue = 0,
                            type = pbandk.FieldDescriptor.Type.Primitive.Int32(hasIsPacked = false)
                        ),
                        pbandk.FieldDescriptor(
                            messageDescriptor = this,
                            name = "winAmount",
                            number = 5,
                            jsonName = "winAmount",
                            value = GameWheelRankUser::winAmount,
                            defaultValue = 0,
                            type = pbandk.FieldDescriptor.Type.Primitive.Int32(hasIsPacked = false)
                        )
                )
            )
        }

        override fun decodeWith(u: pbandk.MessageDecoder): GameWheelRankUser = decodeWithImpl(u)
    }
}

/**
 * For null, this returns the shared defaultInstance.
 */
fun GameWheelRankUser?.orDefault(): GameWheelRankUser = this ?: GameWheelRankUser.defaultInstance

/**
 * There are no embedded or repeated fields, so every field, including an empty userName or a 0
 * winAmount, comes from other through copy(). Only unknownFields are combined, and other wins on
 * equal keys.
 */
private fun GameWheelRankUser.protoMergeImpl(plus: pbandk.Message?): GameWheelRankUser = (plus as? GameWheelRankUser)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this
