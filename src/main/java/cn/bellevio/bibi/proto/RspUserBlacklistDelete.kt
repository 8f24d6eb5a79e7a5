/*
 * Defines a response message that holds a single Bool enum value named success as field number 1,
 * following pbandk's Message contract. The companion's lazily built descriptor describes that one
 * field. decodeWith reads wire input through decodeWithImpl, and plus merges two messages through
 * protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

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

@PublishedApi
internal fun RspUserBlacklistDelete?.orDefault() = this ?: RspUserBlacklistDelete.defaultInstance

/**
 * When other is an RspUserBlacklistDelete, the result is a copy of other, so success takes other's
 * value: this with success 1 merged with other with success 0 gives 0. Only unknownFields are
 * combined, and other's entry wins on a shared number. A null or different message type leaves
 * this unchanged.
 */
private fun RspUserBlacklistDelete.protoMergeImpl(plus: Message?): RspUserBlacklistDelete = (plus as? RspUserBlacklistDelete)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserBlacklistDelete.Companion.decodeWithImpl(u: MessageDecoder): RspUserBlacklistDelete {
    var success: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each occurrence overwrites the one before, so the last value of field 1 on the wire
            // wins. Other field numbers are ignored here, and the map that readMessage returns
            // becomes unknownFields.
            1 -> success = fieldValue as Bool
            else -> Unit
        }
    }

    return RspUserBlacklistDelete(
        success = success,
        unknownFields = unknownFields
    )
}
