/*
 * Declares immutable protobuf message types built on pbandk: a configuration with fee and
 * player-count lists, a game record with roles, amounts and timestamps, a player entry, a
 * per-round result and a ranking entry with win tallies. Each class holds its fields as
 * constructor properties. Its companion publishes a descriptor listing each field's number, JSON
 * name, getter, default and wire type, and pbandk's generic encoding, decoding and size code walks
 * that descriptor. GameWheelRound nests GameWheelUser both as a single value and as a list. For
 * GameWheelRankUser, merging takes the other message's known fields and joins both sets of unknown
 * fields.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.MessageDecoder

/**
 * Message holding an enum flag and two repeated int32 lists. Each enum defaults to the constant
 * built from 0, and each list defaults to empty, so a freshly constructed value has no data.
 * unknownFields keeps, by field number, any decoded field that the descriptor below does not list,
 * so that field can be written again on re-encoding.
 */
data class GameWheelConfig(
    val canOpen: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0),
    val joinFeeList: List<Int> = emptyList(),
    val playerCountList: List<Int> = emptyList(),
    val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : pbandk.Message {
    /**
     * Makes a + b a typed merge that returns GameWheelConfig. The work is done by protoMergeImpl
     * for this type, which receives other unchanged, including null.
     */
    override operator fun plus(other: pbandk.Message?): GameWheelConfig = protoMergeImpl(other)
    /**
     * The encoded size is computed by pbandk's default on first read and then cached for this
     * instance. The cache relies on the instance not changing after construction. A copy() gets
     * its own instance and so computes its size afresh.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * The companion is what pbandk decoding entry points take, so callers decode GameWheelConfig
     * through it rather than through an instance.
     */
    companion object : pbandk.Message.Companion<GameWheelConfig> {
        /**
         * Created once, when the companion is initialised, with every field at its declared
         * default: canOpen from value 0, both lists empty and no unknown fields.
         */
        val defaultInstance: GameWheelConfig = GameWheelConfig()

        /**
         * This is a custom getter, so every access builds a new MessageDescriptor and a new list
         * of field descriptors. Field numbers 1 to 3 are what is written on the wire. Renumbering
         * a field would make data written with the old numbers decode into the wrong field or into
         * unknownFields.
         */
        override val descriptor: pbandk.MessageDescriptor get() {
            // packed = false on both lists means encoding writes each element as its own field 2
            // or field 3 entry, instead of one length-prefixed block. For example, joinFeeList
            // [10, 20] becomes two separate field 2 values.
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

        /**
         * Decoding is delegated to decodeWithImpl with the supplied decoder. pbandk calls this
         * both for top-level bytes and when this message appears embedded inside another.
         */
        override fun decodeWith(u: pbandk.MessageDecoder): GameWheelConfig = decodeWithImpl(u)
    }
}

/**
 * Record with seventeen fields. gameBase, joinGift and the four timestamp fields are nullable
 * embedded messages, where null means the field was absent. The remaining ints, the Long and the
 * three enums default to zero or to the constant built from 0.
 */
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
     * Typed merge for GameWheel. The result depends on protoMergeImpl for this type, which also
     * receives a null or a differently typed message as given.
     */
    override operator fun plus(other: pbandk.Message?): GameWheel = protoMergeImpl(other)
    /**
     * Computed once per instance from the descriptor-driven default. The nested messages
     * contribute their own sizes when this value is first read.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * Companion through which pbandk decodes GameWheel and reads its field layout.
     */
    companion object : pbandk.Message.Companion<GameWheel> {
        /**
         * Shared instance with every embedded message null, every number zero and each enum built
         * from 0.
         */
        val defaultInstance: GameWheel = GameWheel()

        /**
         * Field numbers run 1 to 17, each used once, and each JSON name equals its property name.
         * playId is declared UInt64 but held in a Kotlin Long, so a wire value of 2^63 reads back
         * as -9223372036854775808. Int32 fields such as totalWinAmount take negative numbers,
         * which the int32 varint encoding writes in ten bytes.
         */
        override val descriptor: pbandk.MessageDescriptor get() {
            // Embedded entries point at each nested type's companion (GameBase, Gift, Timestamp),
            // which is how pbandk finds the decoder for those nested bytes.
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

        /**
         * Builds a GameWheel from the decoder through decodeWithImpl. Any nested fields are
         * decoded through the companions named in the descriptor.
         */
        override fun decodeWith(u: pbandk.MessageDecoder): GameWheel = decodeWithImpl(u)
    }
}

/**
 * Entry holding a nullable embedded UserBase, two enum roles and an int position. It is used both
 * alone and inside GameWheelRound's single and list fields.
 */
data class GameWheelUser(
    val userBase: cn.bellevio.bibi.proto.UserBase? = null,
    val roomRole: cn.bellevio.bibi.proto.RoomRole = cn.bellevio.bibi.proto.RoomRole.fromValue(0),
    val gameWheelRole: cn.bellevio.bibi.proto.GameWheelRole = cn.bellevio.bibi.proto.GameWheelRole.fromValue(0),
    val position: Int = 0,
    val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : pbandk.Message {
    /**
     * Typed merge for GameWheelUser, handled entirely by protoMergeImpl for this type.
     */
    override operator fun plus(other: pbandk.Message?): GameWheelUser = protoMergeImpl(other)
    /**
     * Lazily cached size. Because GameWheelRound embeds this type, its size also feeds into the
     * round's size.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * Companion that GameWheelRound's descriptor passes as the element and embedded type, so round
     * decoding reaches decodeWith here.
     */
    companion object : pbandk.Message.Companion<GameWheelUser> {
        /**
         * Default entry: userBase is null, both roles are built from 0 and position is 0.
         */
        val defaultInstance: GameWheelUser = GameWheelUser()

        /**
         * A fresh descriptor is built on each access. Numbers 1 to 4 are fixed wire identifiers,
         * and the two enums use their companions to turn wire integers into constants.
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

        /**
         * Decodes one GameWheelUser. For leftUserList, this runs once for each repeated field 4
         * entry in the round.
         */
        override fun decodeWith(u: pbandk.MessageDecoder): GameWheelUser = decodeWithImpl(u)
    }
}

/**
 * Round result holding an index, a single nullable losing entry, a separate int losePosition and
 * the list of remaining entries. No code here ties losePosition to the position stored inside
 * loseUser, so the two are read and written independently.
 */
data class GameWheelRound(
    val roundIndex: Int = 0,
    val loseUser: cn.bellevio.bibi.proto.GameWheelUser? = null,
    val losePosition: Int = 0,
    val leftUserList: List<cn.bellevio.bibi.proto.GameWheelUser> = emptyList(),
    val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : pbandk.Message {
    /**
     * Typed merge for GameWheelRound through protoMergeImpl for this type. How leftUserList
     * combines depends on that function.
     */
    override operator fun plus(other: pbandk.Message?): GameWheelRound = protoMergeImpl(other)
    /**
     * Cached once per instance. The size includes every element of leftUserList, each encoded as a
     * length-delimited embedded message.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * Companion used to decode GameWheelRound and to expose its four-field layout.
     */
    companion object : pbandk.Message.Companion<GameWheelRound> {
        /**
         * Default round: index 0, no losing entry, losePosition 0 and an empty remaining list.
         */
        val defaultInstance: GameWheelRound = GameWheelRound()

        /**
         * Built anew on each access. leftUserList is declared repeated with embedded GameWheelUser
         * elements. packed must stay false here, because protobuf packs only scalar numeric types
         * and messages are always written one entry per element.
         */
        override val descriptor: pbandk.MessageDescriptor get() {
            // For example, a round with three remaining entries encodes three field 4 records,
            // each carrying one GameWheelUser's bytes.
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

        /**
         * Creates the round from the decoder. Repeated field 4 entries are gathered into
         * leftUserList in the order they appear.
         */
        override fun decodeWith(u: pbandk.MessageDecoder): GameWheelRound = decodeWithImpl(u)
    }
}

/**
 * Ranking entry with an int uid, two strings and two int tallies. Every field is a plain value
 * with no nesting, so the merge below can copy it as a whole.
 */
data class GameWheelRankUser(
    val uid: Int = 0,
    val userName: String = "",
    val userAvatar: String = "",
    val winCount: Int = 0,
    val winAmount: Int = 0,
    val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : pbandk.Message {
    /**
     * Typed merge. Unlike the other types, its protoMergeImpl is the private function at the end
     * of this code.
     */
    override operator fun plus(other: pbandk.Message?): GameWheelRankUser = protoMergeImpl(other)
    /**
     * Size cached on first read. The two strings count by their UTF-8 byte length plus length
     * prefixes.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * Companion through which pbandk decodes GameWheelRankUser.
     */
    companion object : pbandk.Message.Companion<GameWheelRankUser> {
        /**
         * Shared instance with zero ids and counts and the declared string defaults.
         */
        val defaultInstance: GameWheelRankUser = GameWheelRankUser()

        /**
         * Each access creates a new descriptor. Fields 2 and 3 are strings, and the rest are
         * int32.
         */
        override val descriptor: pbandk.MessageDescriptor get() {
            // The JSON names match the property names, so JSON output uses uid, userName,
            // userAvatar, winCount and winAmount as keys.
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

        /**
         * Builds a GameWheelRankUser from the decoder through decodeWithImpl.
         */
        override fun decodeWith(u: pbandk.MessageDecoder): GameWheelRankUser = decodeWithImpl(u)
    }
}

/**
 * If plus is a GameWheelRankUser, the result is a copy of plus, so every known field comes from
 * plus, even when it is 0 or empty. Its unknownFields is this message's map joined with plus's
 * map, and on a duplicate key the entry from plus wins. For example, {6: a} and {6: b, 7: c} give
 * {6: b, 7: c}. If plus is null or another message type, the safe cast yields null and this is
 * returned unchanged.
 */
private fun GameWheelRankUser.protoMergeImpl(plus: pbandk.Message?): GameWheelRankUser = (plus as? GameWheelRankUser)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this
