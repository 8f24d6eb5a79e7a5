/*
 * Holds a protobuf response whose single repeated field, number 1, carries RoomRankInfo entries,
 * with pbandk descriptor, decoding and merging hooks. Decoding collects every field 1 occurrence
 * into one builder before fixing it into the list, and readMessage returns the map kept as
 * unknownFields. Merging concatenates lists, and orDefault substitutes a shared empty instance for
 * null.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomRankList(
    val roomRankInfoList: List<RoomRankInfo> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspRoomRankList> get() = Companion.descriptor
    /**
     * Cached on first access, valid because the instance is immutable.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomRankList> {
        val defaultInstance by lazy { RspRoomRankList() }
        override fun decodeWith(u: MessageDecoder) = RspRoomRankList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomRankList> by lazy {
            MessageDescriptor(
                messageClass = RspRoomRankList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_rank_info_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(RoomRankInfo)),
                        jsonName = "roomRankInfoList",
                        value = RspRoomRankList::roomRankInfoList
                    )
                )
            )
        }
    }
}

/**
 * Returns the lazily built shared empty instance when the receiver is null.
 */
fun RspRoomRankList?.orDefault() = this ?: RspRoomRankList.defaultInstance

/**
 * The safe cast sends null or a foreign message type to the elvis branch, returning this;
 * otherwise lists concatenate with this side first, and on duplicate unknown-field keys the entry
 * from plus wins.
 */
private fun RspRoomRankList.protoMergeImpl(plus: pbandk.Message?): RspRoomRankList =
    plus?.let { it as? RspRoomRankList }?.let {
        it.copy(roomRankInfoList = roomRankInfoList + it.roomRankInfoList, unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun RspRoomRankList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomRankList {
    // Null until the first field 1 is read.
    var roomRankInfoList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomRankInfo>? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        // Appends each occurrence's sequence, so repeated field 1 records accumulate in order
        // instead of the last one winning.
        1 -> roomRankInfoList = (roomRankInfoList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<RoomRankInfo> }
        else -> Unit // ignore unknown field numbers
    } }

    return RspRoomRankList(pbandk.ListWithSize.Builder.fixed(roomRankInfoList), unknownFields)
}
