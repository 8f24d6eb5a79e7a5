/*
 * Defines a protobuf request message carrying a room's name, description, tag id and room type,
 * plus any fields the decoder did not recognize. The companion's descriptor gives the pbandk
 * library each field's wire number, type and JSON name. Decoding goes through decodeWithImpl,
 * which collects values by field number and then builds one immutable instance. Merging with plus
 * combines only the unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomCreate(
    val roomName: String = "", // tag = 1
    val roomDescribe: String = "", // tag = 2
    val tagId: Int = 0, // tag = 3
    val roomType: RoomType = RoomType.fromValue(0), // tag = 4
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl, so a null argument or a different message type returns this
     * instance unchanged.
     */
    override operator fun plus(other: Message?): ReqRoomCreate = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRoomCreate> get() = Companion.descriptor
    /**
     * Computed once per instance on first use; the data class is immutable, so the cached size
     * stays valid.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomCreate> {
        override fun decodeWith(u: MessageDecoder): ReqRoomCreate = ReqRoomCreate.decodeWithImpl(u)

        /**
         * Shared all-default instance, which orDefault returns in place of null.
         */
        val defaultInstance: ReqRoomCreate by lazy { ReqRoomCreate() }

        override val descriptor: MessageDescriptor<ReqRoomCreate> by lazy {
            // The field numbers 1 to 4 here must stay in step with the branches in decodeWithImpl,
            // which assign decoded values by the same numbers.
            MessageDescriptor(
                messageClass = ReqRoomCreate::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_name",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "roomName",
                        value = ReqRoomCreate::roomName
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_describe",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "roomDescribe",
                        value = ReqRoomCreate::roomDescribe
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "tag_id",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "tagId",
                        value = ReqRoomCreate::tagId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_type",
                        number = 4,
                        type = FieldDescriptor.Type.Enum(
                            enumCompanion = RoomType
                        ),
                        jsonName = "roomType",
                        value = ReqRoomCreate::roomType
                    )
                )
            )
        }
    }
}

fun ReqRoomCreate?.orDefault(): ReqRoomCreate = this ?: ReqRoomCreate.defaultInstance

/**
 * Keeps this message's four field values and joins the two unknown-field maps; when both maps hold
 * the same key, the entry from plus wins because Map plus lets the right-hand side override.
 */
private fun ReqRoomCreate.protoMergeImpl(plus: Message?): ReqRoomCreate = (plus as? ReqRoomCreate)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqRoomCreate.Companion.decodeWithImpl(decoder: MessageDecoder): ReqRoomCreate {
    // Locals start at the proto3 defaults, so a field missing from the input keeps its default.
    // For example, input with only field 1 yields that name, an empty description, tag 0 and
    // RoomType.fromValue(0).
    var roomName_ = ""
    var roomDescribe_ = ""
    var tagId_ = 0
    var roomType_: RoomType = RoomType.fromValue(0)
    // The callback runs once for each decoded field. If a number repeats, the later value
    // overwrites the earlier one, and numbers other than 1 to 4 match no branch.
    val unknownFields = decoder.readMessage(this) { fieldNum, value ->  
        when (fieldNum) {
            1 -> roomName_ = value as String
            2 -> roomDescribe_ = value as String
            3 -> tagId_ = value as Int
            4 -> roomType_ = value as RoomType
        }
    }
    return ReqRoomCreate(roomName = roomName_, roomDescribe = roomDescribe_, tagId = tagId_, roomType = roomType_, unknownFields = unknownFields)
}
