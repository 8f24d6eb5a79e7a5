package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * roomId is a proto uint32 held in a signed Int, so wire values above 2147483647 read back
 * negative, e.g. 3000000000 becomes -1294967296.
 */
data class ReqGameWheelGet(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqGameWheelGet = protoMergeImpl(other)
    /**
     * The size is computed once and cached, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<ReqGameWheelGet> get() = Companion.descriptor
    companion object : Message.Companion<ReqGameWheelGet> {
        val defaultInstance: ReqGameWheelGet by lazy { ReqGameWheelGet() }
        override fun decodeWith(u: MessageDecoder): ReqGameWheelGet = ReqGameWheelGet.decodeWithImpl(u)
        override val descriptor: MessageDescriptor<ReqGameWheelGet> by lazy {
            MessageDescriptor(
                messageClass = ReqGameWheelGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqGameWheelGet::roomId,
                        jsonName = "roomId"
                    )
                )
            )
        }
    }
}
