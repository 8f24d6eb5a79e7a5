/*
 * Defines an immutable protobuf message with two optional nested messages, a wheel and a winner,
 * and connects it to pbandk. The companion's descriptor maps field numbers 1 and 2 to the
 * properties. decodeWithImpl reads those numbers from a decoder, and protoMergeImpl combines two
 * instances when plus is called. Fields missing on the wire stay null, and unrecognised field
 * numbers are carried in unknownFields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class GameWheelChatResultBizData(
    val gameWheel: GameWheel? = null,
    val winner: GameWheelUser? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): GameWheelChatResultBizData = protoMergeImpl(other)
    /**
     * The size is computed on first use and then cached, which holds because every property is a
     * val.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<GameWheelChatResultBizData>
        get() = Companion.descriptor

    companion object : Message.Companion<GameWheelChatResultBizData> {
        val defaultInstance by lazy { GameWheelChatResultBizData() }
        override fun decodeWith(u: MessageDecoder): GameWheelChatResultBizData = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<GameWheelChatResultBizData> by lazy {
            MessageDescriptor(
                GameWheelChatResultBizData::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "game_wheel",
                        number = 1,
                        type = FieldDescriptor.Type.Message(GameWheel.Companion),
                        jsonName = "gameWheel",
                        value = GameWheelChatResultBizData::gameWheel
                    ),
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "winner",
                        number = 2,
                        type = FieldDescriptor.Type.Message(GameWheelUser.Companion),
                        jsonName = "winner",
                        value = GameWheelChatResultBizData::winner
                    )
                )
            )
        }
    }
}

/**
 * If the decoder reports the same field number twice, the later value overwrites the earlier one.
 * Numbers other than 1 and 2 are not assigned here and end up only in the returned unknown-field
 * map.
 */
private fun GameWheelChatResultBizData.Companion.decodeWithImpl(u: MessageDecoder): GameWheelChatResultBizData { var gameWheel: GameWheel? = null; var winner: GameWheelUser? = null; val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) { 1 -> gameWheel = _fieldValue as GameWheel?; 2 -> winner = _fieldValue as GameWheelUser? } }; return GameWheelChatResultBizData(gameWheel, winner, unknownFields) }

/**
 * Returns one shared, lazily built empty instance in place of null.
 */
fun GameWheelChatResultBizData?.orDefault(): GameWheelChatResultBizData = this ?: GameWheelChatResultBizData.defaultInstance

/**
 * A null or differently typed argument returns this unchanged. A field set on both sides is merged
 * recursively. Otherwise the other side's value is used, so null plus a wheel gives that wheel.
 * For duplicate unknown-field keys, the other side's entry wins.
 */
private fun GameWheelChatResultBizData.protoMergeImpl(plus: Message?): GameWheelChatResultBizData = (plus as? GameWheelChatResultBizData)?.let {
    it.copy(
        gameWheel = gameWheel?.plus(it.gameWheel) ?: it.gameWheel,
        winner = winner?.plus(it.winner) ?: it.winner,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this
