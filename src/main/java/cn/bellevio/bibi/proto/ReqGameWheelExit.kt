package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Same shape as the close request. gameId is field 1 and uint32 on the wire, and a 0 value is
 * omitted when encoded.
 */
data class ReqGameWheelExit(
    val gameId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqGameWheelExit> {
        val defaultInstance by lazy { ReqGameWheelExit() }
        override fun decodeWith(u: MessageDecoder) = ReqGameWheelExit.decodeWithImpl(u)

        /**
         * Built lazily because each field descriptor points back through this::descriptor before
         * that value exists.
         */
        override val descriptor: MessageDescriptor<ReqGameWheelExit> by lazy {
            MessageDescriptor(
                messageClass = ReqGameWheelExit::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "gameId",
                        value = ReqGameWheelExit::gameId
                    )
                )
            )
        }
    }
}
