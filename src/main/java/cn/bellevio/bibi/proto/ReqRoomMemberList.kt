/*
 * Represents a request for a room's member list as an immutable protobuf message built on pbandk,
 * with four uint32 fields numbered 1 to 4. The companion's lazily built descriptor links each
 * field number to a property. Decoding goes through decodeWithImpl, which gathers values by field
 * number and keeps unknown fields in unknownFields. Merging with plus keeps the other message's
 * values and joins both unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomMemberList(
    val roomId: Int = 0,
    val offset: Int = 0,
    val limit: Int = 0,
    val type: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl, so a null or differently typed argument returns this message
     * unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Computed once on first access, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }
    
    companion object : Message.Companion<ReqRoomMemberList> {
        override fun decodeWith(u: MessageDecoder) = ReqRoomMemberList.decodeWithImpl(u)
        
        override val descriptor: MessageDescriptor<ReqRoomMemberList> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomMemberList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomMemberList::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "offset",
                        value = ReqRoomMemberList::offset
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "limit",
                        value = ReqRoomMemberList::limit
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "type",
                        value = ReqRoomMemberList::type
                    )
                )
            )
        }
        
        /**
         * A shared all-zero instance that orDefault returns in place of null.
         */
        val defaultInstance by lazy { ReqRoomMemberList() }
    }
    
    override val descriptor get() = ReqRoomMemberList.descriptor
    
}

public fun ReqRoomMemberList?.orDefault(): ReqRoomMemberList = this ?: ReqRoomMemberList.defaultInstance

/**
 * Copies the other message, so its four values win; for a key present in both unknown-field maps,
 * Map.plus keeps the other message's entry.
 */
private fun ReqRoomMemberList.protoMergeImpl(plus: pbandk.Message?): ReqRoomMemberList = (plus as? ReqRoomMemberList)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ReqRoomMemberList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomMemberList {
    // Fields absent from the input keep these zero values.
    var roomId = 0
    var offset = 0
    var limit = 0
    var type = 0

    // readMessage invokes the lambda for each decoded field and returns the unknown fields, which
    // are passed into the built message.
    val unknownFields = u.readMessage(ReqRoomMemberList) { fieldNum, fieldVal ->
        when (fieldNum) {
            // If a field number occurs more than once, each assignment overwrites the last, so the
            // final value is kept.
            1 -> roomId = fieldVal as Int
            2 -> offset = fieldVal as Int
            3 -> limit = fieldVal as Int
            4 -> type = fieldVal as Int
        }
    }

    return ReqRoomMemberList(roomId, offset, limit, type, unknownFields)
}
