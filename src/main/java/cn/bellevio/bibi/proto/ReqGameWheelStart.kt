package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqGameWheelStart(
    val gameId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqGameWheelStart>
        get() = Companion.descriptor
    /**
     * Caching is sound because every property is a val, so the size never changes after first use.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqGameWheelStart> {
        val defaultInstance by lazy { ReqGameWheelStart() }
        override fun decodeWith(u: MessageDecoder): ReqGameWheelStart = ReqGameWheelStart.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqGameWheelStart> by lazy {
            MessageDescriptor(
                messageClass = ReqGameWheelStart::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqGameWheelStart::gameId,
                        jsonName = "gameId"
                    )
                )
            )
        }
    }
}
