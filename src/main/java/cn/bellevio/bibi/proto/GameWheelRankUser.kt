/*
 * Defines a protobuf message with four fields for the pbandk runtime: a nested UserBase, two
 * unsigned 32-bit counters and a GameWheelWinTarget enum. The companion's descriptor maps field
 * numbers 1 to 4 onto the properties. decodeWith builds an instance from a MessageDecoder. plus
 * merges two instances.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class GameWheelRankUser(
    val userBase: UserBase? = null,
    val winTargetAmount: Int = 0,
    val index: Int = 0,
    val winTarget: GameWheelWinTarget = GameWheelWinTarget.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    /**
     * Merging keeps the right-hand message's scalar and enum values, merges userBase through
     * UserBase.plus and combines unknown fields. A null argument or any other message type returns
     * this unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    /**
     * Cached on first access, since the properties of an instance never change after construction.
     */
    override val protoSize by lazy { super.protoSize }

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<GameWheelRankUser> {
        /**
         * The field numbers listed here must stay in step with the when branches in
         * decodeWithImpl, or decoded values land in the wrong property or are dropped.
         */
        override val descriptor: MessageDescriptor<GameWheelRankUser> by lazy {
            MessageDescriptor(
                GameWheelRankUser::class,
                GameWheelRankUser,
                listOf(
                    FieldDescriptor(
                        this::descriptor,
                        "user_base",
                        1,
                        FieldDescriptor.Type.Message(UserBase),
                        GameWheelRankUser::userBase,
                        false,
                        "userBase"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "win_target_amount",
                        2,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        GameWheelRankUser::winTargetAmount,
                        false,
                        "winTargetAmount"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "index",
                        3,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        GameWheelRankUser::index,
                        false,
                        "index"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "win_target",
                        4,
                        FieldDescriptor.Type.Enum(GameWheelWinTarget),
                        GameWheelRankUser::winTarget,
                        false,
                        "winTarget"
                    )
                )
            )
        }
        /**
         * Instance holding every default value, shared by orDefault.
         */
        val defaultInstance by lazy { GameWheelRankUser() }
        override fun decodeWith(u: MessageDecoder) = GameWheelRankUser.decodeWithImpl(u)
    }
}

/**
 * Lets callers read fields of an absent message without null checks by falling back to the shared
 * default instance.
 */
fun GameWheelRankUser?.orDefault(): GameWheelRankUser = this ?: GameWheelRankUser.defaultInstance

private fun GameWheelRankUser.protoMergeImpl(plus: Message?): GameWheelRankUser = (plus as? GameWheelRankUser)?.let {
    // Example: this has index 5 and no userBase, and the argument has index 2 and userBase B. The
    // result has index 2 and userBase B. For unknownFields, entries with the same key take the
    // argument's value.
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Each field starts at its proto3 default, so fields absent from the input keep that default.
 * readMessage calls the callback once per recognized field and returns everything else as
 * unknownFields. A field number that repeats overwrites the earlier value, so a second field 1
 * replaces a prior UserBase instead of merging it.
 */
private fun GameWheelRankUser.Companion.decodeWithImpl(u: MessageDecoder): GameWheelRankUser { var userBase: UserBase? = null; var winTargetAmount: Int = 0; var index: Int = 0; var winTarget: GameWheelWinTarget = GameWheelWinTarget.fromValue(0); val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) { 1 -> userBase = _fieldValue as UserBase?; 2 -> winTargetAmount = _fieldValue as Int; 3 -> index = _fieldValue as Int; 4 -> winTarget = _fieldValue as GameWheelWinTarget } }; return GameWheelRankUser(userBase, winTargetAmount, index, winTarget, unknownFields) }
