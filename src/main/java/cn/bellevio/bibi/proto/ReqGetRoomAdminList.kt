/*
 * Models a request holding one room ID as a pbandk protobuf message. The lazy descriptor tells
 * pbandk about field 1. Decoding fills the class through decodeWithImpl, and merging goes through
 * protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.UnknownField
import pbandk.MessageDecoder

data class ReqGetRoomAdminList(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging with another ReqGetRoomAdminList returns that message's roomId together with both
     * sets of unknown fields. A null argument or any other message type returns this unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqGetRoomAdminList> {
        val defaultInstance by lazy { ReqGetRoomAdminList() }

        override fun decodeWith(u: pbandk.MessageDecoder) = ReqGetRoomAdminList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqGetRoomAdminList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqGetRoomAdminList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqGetRoomAdminList::roomId
                    )
                )
            )
        }
    }
}

fun ReqGetRoomAdminList?.orDefault(): ReqGetRoomAdminList = this ?: ReqGetRoomAdminList.defaultInstance

/**
 * Map plus lets the incoming message's entry win when both hold the same unknown field number, so
 * if both carry field 5, the one from plus is kept.
 */
private fun ReqGetRoomAdminList.protoMergeImpl(plus: Message?): ReqGetRoomAdminList = (plus as? ReqGetRoomAdminList)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqGetRoomAdminList.Companion.decodeWithImpl(decoder: MessageDecoder): ReqGetRoomAdminList {
    var roomId_ = 0
    val unknownFields = decoder.readMessage(this) { fieldNum, value ->  
        when (fieldNum) {
            // If field 1 appears more than once, each occurrence overwrites the last, so the final
            // value wins. Other field numbers are not handled here; readMessage returns them as
            // unknownFields.
            1 -> roomId_ = value as Int
        }
    }
    return ReqGetRoomAdminList(roomId = roomId_, unknownFields = unknownFields)
}
