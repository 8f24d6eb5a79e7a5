/*
 * Defines an empty protobuf request message for the pbandk runtime. It declares no fields, so its
 * descriptor lists none. Decoding therefore keeps every field found on the wire as an unknown
 * field, and merging only combines the unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqRoomTypeList(
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqRoomTypeList = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqRoomTypeList> get() = Companion.descriptor
    /**
     * Computed on first access and cached; the instance is immutable, so the size cannot change
     * afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqRoomTypeList> {
        val defaultInstance by lazy { ReqRoomTypeList() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomTypeList = ReqRoomTypeList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqRoomTypeList> by lazy {
            val fieldsList = emptyList<pbandk.FieldDescriptor<ReqRoomTypeList, *>>()
            pbandk.MessageDescriptor(
                messageClass = ReqRoomTypeList::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

// endregion

// region ReqRoomTypeList
fun ReqRoomTypeList?.orDefault(): ReqRoomTypeList = this ?: ReqRoomTypeList.defaultInstance

/**
 * A null or non-ReqRoomTypeList argument returns this; otherwise the result is the other message
 * with both unknown-field maps joined, the other's entries winning on a shared field number.
 */
private fun ReqRoomTypeList.protoMergeImpl(plus: Message?): ReqRoomTypeList = plus?.let {
    (plus as? ReqRoomTypeList)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun ReqRoomTypeList.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomTypeList {
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
        }
    }
    return ReqRoomTypeList(unknownFields)
}
