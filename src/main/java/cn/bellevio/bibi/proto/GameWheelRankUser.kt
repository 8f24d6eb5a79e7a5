package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Fields 2 and 3 are unsigned 32-bit on the wire but held in Int, so a wire value of 4294967295
 * reads as -1. Defaults follow proto3: a null message, zero numbers and enum value 0.
 */
data class GameWheelRankUser(
    val userBase: UserBase? = null,
    val winTargetAmount: Int = 0,
    val index: Int = 0,
    val winTarget: GameWheelWinTarget = GameWheelWinTarget.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    override operator fun plus(other: Message?) = protoMergeImpl(other)

    /**
     * Computed once and then cached, which holds for the instance's lifetime since every field is
     * a val.
     */
    override val protoSize by lazy { super.protoSize }

    override val descriptor get() = Companion.descriptor

    companion object : Message.Companion<GameWheelRankUser> {
        /**
         * Built lazily because the field list points back to this descriptor and to the UserBase
         * companion.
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
         * Every field is at its default.
         */
        val defaultInstance by lazy { GameWheelRankUser() }
        override fun decodeWith(u: MessageDecoder) = GameWheelRankUser.decodeWithImpl(u)
    }
}
