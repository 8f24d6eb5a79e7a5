package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Request to open a wheel game. The Kotlin fields are signed, but gameId, joinFee, maxPlayerCount
 * and giftCount travel as UInt32 and giftId as UInt64. A wire value above 2147483647 therefore
 * reads back negative, for example 4294967295 becomes -1.
 */
data class ReqGameWheelOpen(
    val gameId: Int = 0,
    val winTarget: GameWheelWinTarget = GameWheelWinTarget.fromValue(0),
    val joinFee: Int = 0,
    val maxPlayerCount: Int = 0,
    val giftId: Long = 0L,
    val giftCount: Int = 0,
    val selfJoin: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Computed once per instance. This holds only because the data class is immutable; use copy()
     * to change a field.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<ReqGameWheelOpen>
        get() = Companion.descriptor

    companion object : Message.Companion<ReqGameWheelOpen> {
        /**
         * All-default message, created lazily so every caller shares one instance.
         */
        val defaultInstance by lazy { ReqGameWheelOpen() }
        override fun decodeWith(u: MessageDecoder): ReqGameWheelOpen = ReqGameWheelOpen.decodeWithImpl(u)

        /**
         * Lazy because each FieldDescriptor refers back to ::descriptor. Building it eagerly would
         * read the descriptor before it exists.
         */
        override val descriptor: MessageDescriptor<ReqGameWheelOpen> by lazy {
            // Field numbers define the wire format. Kotlin names can change freely, but
            // renumbering breaks compatibility with encoded data.
            MessageDescriptor(
                messageClass = ReqGameWheelOpen::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "game_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "gameId",
                        value = ReqGameWheelOpen::gameId
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "win_target",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(enumCompanion = GameWheelWinTarget),
                        jsonName = "winTarget",
                        value = ReqGameWheelOpen::winTarget
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "join_fee",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "joinFee",
                        value = ReqGameWheelOpen::joinFee
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "max_player_count",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "maxPlayerCount",
                        value = ReqGameWheelOpen::maxPlayerCount
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "gift_id",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "giftId",
                        value = ReqGameWheelOpen::giftId
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "gift_count",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "giftCount",
                        value = ReqGameWheelOpen::giftCount
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "self_join",
                        number = 7,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "selfJoin",
                        value = ReqGameWheelOpen::selfJoin
                    )
                )
            )
        }
    }
}
