package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * A null field means it was absent on the wire; unknownFields keeps tags this schema lacks.
 */
data class GameWheelChatResultBizData(
    val gameWheel: GameWheel? = null,
    val winner: GameWheelUser? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): GameWheelChatResultBizData = protoMergeImpl(other)
    /**
     * Cached once per instance, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<GameWheelChatResultBizData>
        get() = Companion.descriptor

    companion object : Message.Companion<GameWheelChatResultBizData> {
        /**
         * Shared empty message, built on first use.
         */
        val defaultInstance by lazy { GameWheelChatResultBizData() }
        override fun decodeWith(u: MessageDecoder): GameWheelChatResultBizData = decodeWithImpl(u)

        /**
         * Lazy because each field descriptor refers back to Companion::descriptor; numbers 1 and 2
         * are wire tags and must not change.
         */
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
