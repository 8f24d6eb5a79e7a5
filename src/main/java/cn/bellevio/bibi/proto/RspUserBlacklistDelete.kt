package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * The default is the Bool entry with value 0, the proto3 default for an enum, so a response
 * without field 1 decodes to it.
 */
data class RspUserBlacklistDelete(
    val success: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserBlacklistDelete = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserBlacklistDelete> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspUserBlacklistDelete> {
        override fun decodeWith(u: MessageDecoder): RspUserBlacklistDelete = RspUserBlacklistDelete.decodeWithImpl(u)

        val defaultInstance: RspUserBlacklistDelete by lazy { RspUserBlacklistDelete() }

        /**
         * Number 1 must match the sender's field number; the Enum type relies on Bool to turn raw
         * wire values into entries.
         */
        override val descriptor: MessageDescriptor<RspUserBlacklistDelete> by lazy {
            MessageDescriptor(
                messageClass = RspUserBlacklistDelete::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "success",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        value = RspUserBlacklistDelete::success,
                        jsonName = "success"
                    )
                )
            )
        }
    }
}
