/*
 * Defines a protobuf message, built on the pbandk library, that reports a game-wheel result: the
 * wheel, the winner's uid, the amount won, a gift with its count, and the server time. Decoding
 * goes through the companion's decodeWith, which hands pbandk a callback that fills local
 * variables field by field. Merging through plus keeps nested messages combined. The lazily built
 * descriptor lists the six fields by number and type, and pbandk uses it for sizing, encoding and
 * JSON names. orDefault swaps a null reference for one shared instance that has every field at its
 * default.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * The three Int fields are uint32 on the wire, so values above Int.MAX_VALUE show up here as
 * negative numbers. Absent nested messages stay null rather than empty instances.
 */
data class MQTTGameWheelResultSync(
    val gameWheel: GameWheel? = null,
    val winnerUid: Int = 0,
    val winAmount: Int = 0,
    val winGift: Gift? = null,
    val giftCount: Int = 0,
    val serverTime: Timestamp? = null,

    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    /**
     * The instance is immutable, so the size pbandk computes from the descriptor is worked out
     * once, on first access, and then reused.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    /**
     * Besides the six declared fields, unknownFields is compared too, so two messages with the
     * same known values but different unrecognised data are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as MQTTGameWheelResultSync

        return gameWheel == other.gameWheel &&
               winnerUid == other.winnerUid &&
               winAmount == other.winAmount &&
               winGift == other.winGift &&
               giftCount == other.giftCount &&
               serverTime == other.serverTime &&
               unknownFields == other.unknownFields
    }

    override fun toString(): String = "MQTTGameWheelResultSync(gameWheel=$gameWheel, winnerUid=$winnerUid, winAmount=$winAmount, winGift=$winGift, giftCount=$giftCount, serverTime=$serverTime, unknownFields=$unknownFields)"

    companion object : Message.Companion<MQTTGameWheelResultSync> {
        /**
         * Built on first use and then shared, which lets orDefault avoid making a new object on
         * every null.
         */
        val defaultInstance: MQTTGameWheelResultSync by lazy { MQTTGameWheelResultSync() }

        override fun decodeWith(u: MessageDecoder): MQTTGameWheelResultSync = MQTTGameWheelResultSync.decodeWithImpl(u)

        /**
         * Each field points back through a property reference to this descriptor. Reading the
         * descriptor directly here would touch the lazy value while it is still being built.
         */
        override val descriptor: MessageDescriptor<MQTTGameWheelResultSync> by lazy {
            MessageDescriptor(
                messageClass = MQTTGameWheelResultSync::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "game_wheel",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = GameWheel),
                        jsonName = "gameWheel",
                        value = MQTTGameWheelResultSync::gameWheel
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "winner_uid",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "winnerUid",
                        value = MQTTGameWheelResultSync::winnerUid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "win_amount",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "winAmount",
                        value = MQTTGameWheelResultSync::winAmount
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "win_gift",
                        number = 4,
                        type = FieldDescriptor.Type.Message(messageCompanion = Gift),
                        jsonName = "winGift",
                        value = MQTTGameWheelResultSync::winGift
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "gift_count",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "giftCount",
                        value = MQTTGameWheelResultSync::giftCount
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "server_time",
                        number = 6,
                        type = FieldDescriptor.Type.Message(messageCompanion = Timestamp),
                        jsonName = "serverTime",
                        value = MQTTGameWheelResultSync::serverTime
                    )
                )
            )
        }
    }
}

public fun MQTTGameWheelResultSync?.orDefault(): MQTTGameWheelResultSync = this ?: MQTTGameWheelResultSync.defaultInstance

/**
 * The result is a copy of the incoming message, so each scalar comes from it even when it is zero.
 * For example, this.winnerUid = 5 merged with other.winnerUid = 0 gives 0. A nested message is
 * merged recursively when this side has one, and otherwise taken from the other side. In
 * unknownFields the other side wins on duplicate keys. A null or foreign message leaves this
 * unchanged.
 */
private fun MQTTGameWheelResultSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameWheelResultSync = (plus as? MQTTGameWheelResultSync)?.let {
    it.copy(
        gameWheel = gameWheel?.plus(it.gameWheel) ?: it.gameWheel,
        winGift = winGift?.plus(it.winGift) ?: it.winGift,
        serverTime = serverTime?.plus(it.serverTime) ?: it.serverTime,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Locals start at the proto defaults, so any field that is missing from the input keeps zero or
 * null.
 */
private fun MQTTGameWheelResultSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameWheelResultSync {
    var gameWheel: cn.bellevio.bibi.proto.GameWheel? = null
    var winnerUid: Int = 0
    var winAmount: Int = 0
    var winGift: cn.bellevio.bibi.proto.Gift? = null
    var giftCount: Int = 0
    var serverTime: cn.bellevio.bibi.proto.Timestamp? = null

    // readMessage calls the lambda once for each known field it reads and returns the fields it
    // did not recognise.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A field that repeats in the input overwrites the earlier value. Nested messages are
            // replaced here, not merged.
            1 -> gameWheel = fieldValue as cn.bellevio.bibi.proto.GameWheel
            2 -> winnerUid = fieldValue as Int
            3 -> winAmount = fieldValue as Int
            4 -> winGift = fieldValue as cn.bellevio.bibi.proto.Gift
            5 -> giftCount = fieldValue as Int
            6 -> serverTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
        }
    }

    // The arguments are positional, so their order must match the constructor's parameters.
    return MQTTGameWheelResultSync(
        gameWheel,
        winnerUid,
        winAmount,
        winGift,
        giftCount,
        serverTime,
        unknownFields
    )
}
