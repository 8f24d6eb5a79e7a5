/*
 * Holds a protobuf response built on pbandk with one Bool enum field, success, at field number 1.
 * decodeWith fills it through decodeWithImpl, plus merges two messages through protoMergeImpl, and
 * orDefault replaces null with one lazily built default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

@Suppress(
    "RedundantVisibilityModifier",
    "RedundantCompanionReference",
    "RemoveRedundantBackticks",
    "ConstPropertyName"
)
data class RspRoomBarrageSend(
    val success: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspRoomBarrageSend = protoMergeImpl(other)
    /**
     * Computed once from the descriptor on first access and cached, which stays correct because
     * every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<RspRoomBarrageSend>
        get() = Companion.descriptor

    companion object : Message.Companion<RspRoomBarrageSend> {
        val defaultInstance: RspRoomBarrageSend by lazy { RspRoomBarrageSend() }

        override fun decodeWith(u: MessageDecoder): RspRoomBarrageSend = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomBarrageSend> by lazy {
            MessageDescriptor(
                messageClass = RspRoomBarrageSend::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "success",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(Bool),
                        jsonName = "success",
                        value = RspRoomBarrageSend::success
                    )
                )
            )
        }
    }
}

public fun RspRoomBarrageSend?.orDefault(): RspRoomBarrageSend = this ?: RspRoomBarrageSend.defaultInstance

/**
 * A null or differently typed argument returns this. Otherwise success comes from the other
 * message, and the unknown fields are joined, keeping the other's entry when both have the same
 * field number.
 */
private fun RspRoomBarrageSend.protoMergeImpl(plus: Message?): RspRoomBarrageSend =
    (plus as? RspRoomBarrageSend)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun RspRoomBarrageSend.Companion.decodeWithImpl(u: MessageDecoder): RspRoomBarrageSend {
    var success: Bool = Bool.fromValue(0)

    // Only field number 1 is read into success; other numbers have no branch here. success keeps
    // its number-0 default when field 1 is absent.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> success = fieldValue as Bool
        }
    }
    return RspRoomBarrageSend(success, unknownFields)
}
