/*
 * Holds a room id for a request about room activity adverts, as a pbandk protobuf message. The
 * companion's descriptor maps wire field 1 to roomId. decodeWith builds instances through
 * decodeWithImpl, plus merges two instances, and orDefault replaces null with one shared empty
 * instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomActivityAdvertiseList(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging keeps the other message's roomId and joins both unknown-field maps, with the other's
     * entries winning on equal field numbers. A null or different message type returns this
     * unchanged.
     */
    override operator fun plus(other: Message?): ReqRoomActivityAdvertiseList = protoMergeImpl(other)
    /**
     * Computed once on first use, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<ReqRoomActivityAdvertiseList> get() = Companion.descriptor
    companion object : Message.Companion<ReqRoomActivityAdvertiseList> {
        val defaultInstance by lazy { ReqRoomActivityAdvertiseList() }
        override fun decodeWith(u: MessageDecoder): ReqRoomActivityAdvertiseList = ReqRoomActivityAdvertiseList.decodeWithImpl(u)
        override val descriptor: MessageDescriptor<ReqRoomActivityAdvertiseList> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomActivityAdvertiseList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roomId",
                        value = ReqRoomActivityAdvertiseList::roomId
                    )
                )
            )
        }
    }
}

private fun ReqRoomActivityAdvertiseList.protoMergeImpl(plus: pbandk.Message?): ReqRoomActivityAdvertiseList =
    (plus as? ReqRoomActivityAdvertiseList)?.let {
        it.copy(
            unknownFields = this.unknownFields + it.unknownFields
        )
    } ?: this

private fun ReqRoomActivityAdvertiseList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomActivityAdvertiseList {
    // Stays 0 when field 1 is absent, since the field is declared without presence.
    var roomId = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If field 1 appears more than once, each assignment overwrites the last, so the last
            // value read wins.
            1 -> roomId = fieldValue as Int
        }
    }
    return ReqRoomActivityAdvertiseList(roomId, unknownFields)
}

fun ReqRoomActivityAdvertiseList?.orDefault(): ReqRoomActivityAdvertiseList =
    this ?: ReqRoomActivityAdvertiseList.defaultInstance
