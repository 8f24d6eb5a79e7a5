/*
 * Carries one enum field, success, of type Bool at field number 1, plus unknown fields. Decoding
 * starts from Bool value 0, so a response without field 1 reports value 0. Merging takes plus's
 * success and joins the unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspRoomTypeSet(
    val success: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomTypeSet> {
        val defaultInstance by lazy { RspRoomTypeSet() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomTypeSet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspRoomTypeSet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "success",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Enum(Bool),
                        jsonName = "success",
                        value = RspRoomTypeSet::success
                    )
                )
            )
        }
    }
}

// endregion

// region RspRoomTypeSet
fun RspRoomTypeSet?.orDefault(): RspRoomTypeSet = this ?: RspRoomTypeSet.defaultInstance

private fun RspRoomTypeSet.protoMergeImpl(plus: Message?): RspRoomTypeSet = plus?.let {
    (plus as? RspRoomTypeSet)?.let {
        // success is not named in copy, so it comes from plus. Merging a message whose success is
        // value 1 with one whose success is value 0 yields value 0.
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun RspRoomTypeSet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomTypeSet {
    var success: Bool = Bool.fromValue(0)
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The cast throws ClassCastException if the decoder yields anything other than a Bool
            // for field 1.
            1 -> success = _fieldValue as Bool
        }
    }
    return RspRoomTypeSet(success, unknownFields)
}
