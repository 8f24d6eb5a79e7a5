/*
 * Decodes and merges a response whose only field, number 1, is a repeated list of RoomTypeInfo
 * messages. Each occurrence of field 1 that readMessage hands over is appended to one builder, so
 * the decoded list keeps wire order. Merging a second response appends its entries after the
 * receiver's, and unknown fields are joined the same way.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspRoomTypeList(
    val roomTypeList: List<RoomTypeInfo> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspRoomTypeList> {
        val defaultInstance by lazy { RspRoomTypeList() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomTypeList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspRoomTypeList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_type_list",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(RoomTypeInfo)),
                        jsonName = "roomTypeList",
                        value = RspRoomTypeList::roomTypeList
                    )
                )
            )
        }
    }
}

// endregion

// region RspRoomTypeList
fun RspRoomTypeList?.orDefault(): RspRoomTypeList = this ?: RspRoomTypeList.defaultInstance

/**
 * Same rules as the blacklist merge: receiver's roomTypeList first, then plus's.
 */
private fun RspRoomTypeList.protoMergeImpl(plus: Message?): RspRoomTypeList = plus?.let {
    (plus as? RspRoomTypeList)?.let {
        // Here it is the cast plus. Copying it and then overwriting the two combined fields leaves
        // nothing of plus unmerged, so [A, B] merged with [C] yields [A, B, C].
        it.copy(
            roomTypeList = roomTypeList + plus.roomTypeList,
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun RspRoomTypeList.Companion.decodeWithImpl(u: MessageDecoder): RspRoomTypeList {
    var roomTypeList: ListWithSize.Builder<RoomTypeInfo>? = null
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomTypeList = (roomTypeList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<RoomTypeInfo> }
        }
    }
    // The arguments are positional, roomTypeList first and then unknownFields, matching the
    // constructor's order.
    return RspRoomTypeList(ListWithSize.Builder.fixed(roomTypeList), unknownFields)
}
