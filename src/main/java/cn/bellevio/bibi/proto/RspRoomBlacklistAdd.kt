/*
 * Holds a protobuf message whose one declared field, success at field number 1, is an enum, plus
 * any fields it doesn't know. decodeWith reads it through decodeWithImpl, and plus merges two
 * messages.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspRoomBlacklistAdd(
    val success: Bool = Bool.fromValue(0), // varint@1
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Only another RspRoomBlacklistAdd is merged; a null or any other message type gives back this
     * unchanged.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<RspRoomBlacklistAdd> get() = Companion.descriptor
    /**
     * Computed once on first access and then reused, as every field is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomBlacklistAdd> {
        val defaultInstance by lazy { RspRoomBlacklistAdd() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspRoomBlacklistAdd = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomBlacklistAdd> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspRoomBlacklistAdd::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "success",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool, hasPresence = false),
                        jsonName = "success",
                        value = RspRoomBlacklistAdd::success
                    )
                )
            )
        }
    }
}

fun RspRoomBlacklistAdd?.orDefault() = this ?: RspRoomBlacklistAdd.defaultInstance

/**
 * The result takes success from the argument, not the receiver, and joins both sets of unknown
 * fields; on a shared key the argument's entry wins, as Map plus keeps the right-hand value.
 */
private fun RspRoomBlacklistAdd.protoMergeImpl(plus: Message?): RspRoomBlacklistAdd = (plus as? RspRoomBlacklistAdd)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RspRoomBlacklistAdd.Companion.decodeWithImpl(u: MessageDecoder): RspRoomBlacklistAdd {
    var success: Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // If field 1 occurs more than once, each read overwrites the last, so the final value
            // is kept.
            1 -> success = _fieldValue as Bool
        }
    }
    return RspRoomBlacklistAdd(success, unknownFields)
}
