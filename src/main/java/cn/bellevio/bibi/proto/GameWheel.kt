package cn.bellevio.bibi.proto

/**
 * Mirrors a protobuf message. Fields with UInt32 wire type are held in Kotlin Int, so a value
 * above 2147483647 reads back negative (3000000000 shows as -1294967296). playId is UInt64 in a
 * Long and wraps the same way above 9223372036854775807. Nullable message fields (gameBase,
 * joinGift and the four timestamps) use null for "not set". unknownFields holds field numbers the
 * descriptor does not list, so re-encoding keeps them.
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
     * Merges other into this message and returns a new instance, because every property is a val.
     */
    override operator fun plus(other: pbandk.Message?): GameWheel = protoMergeImpl(other)
    /**
     * Computed once on first use per instance. This holds only because all properties are vals and
     * cannot change after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }
    /**
     * unknownFields is part of equality, so two messages with the same known fields but different
     * unknown ones are not equal.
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
     * Prints every field, including unknownFields and the nested messages.
     */
    override fun toString(): String =
        "GameWheel(gameBase=$gameBase, ownerUid=$ownerUid, roomId=$roomId, openRole=$openRole, openerUid=$openerUid, maxPlayerCount=$maxPlayerCount, winTarget=$winTarget, joinFeeAmount=$joinFeeAmount, joinGift=$joinGift, joinGiftCount=$joinGiftCount, gameWheelState=$gameWheelState, openedAt=$openedAt, closedAt=$closedAt, startedAt=$startedAt, overAt=$overAt, playId=$playId, totalWinAmount=$totalWinAmount, unknownFields=$unknownFields)"

    /**
     * Decoding and reflection over the fields go through this companion. The message type passes
     * it wherever a Message.Companion is expected.
     */
    companion object : pbandk.Message.Companion<GameWheel> {
        /**
         * Built from the constructor defaults: zero numbers, null messages, and enum value 0 for
         * openRole, winTarget and gameWheelState.
         */
        val defaultInstance: GameWheel by lazy { GameWheel() }
        /**
         * Decoding is done by the decodeWithImpl extension, so this only forwards to it.
         */
        override fun decodeWith(u: pbandk.MessageDecoder): GameWheel = GameWheel.decodeWithImpl(u)

        /**
         * Each field refers back through this::descriptor as a property reference, not a value.
         * This lets the lazy initializer run without reading itself while it is still being built.
         */
        override val descriptor: pbandk.MessageDescriptor<GameWheel> by lazy {
            // The field numbers and proto names define the wire format, and jsonName defines the
            // JSON keys. Changing a number, type or name breaks compatibility with data already
            // encoded or produced elsewhere. New fields need numbers that have not been used, and
            // each listed field must match the constructor property named in value.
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
