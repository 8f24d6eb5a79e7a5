/*
 * Defines a protobuf message with a room's attention details and connects it to pbandk for
 * decoding, sizing and merging. The companion's descriptor gives each field's wire number, type
 * and JSON name. decodeWith hands parsing to decodeWithImpl, which gathers values from the
 * decoder's callback and builds one immutable instance. Merging through plus and orDefault return
 * new or shared instances and never change an existing one.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RoomAttentionInfo(
    val roomId: Int = 0,
    val roomName: String = "",
    val roomLevel: Int = 0,
    val roomDescribe: String = "",
    val isOnline: Bool = Bool.fromValue(0),
    val roomCoverImageUrl: String = "",
    val isAttention: Bool = Bool.fromValue(0),
    val displayRoomId: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging goes through protoMergeImpl, so only the unknown-field maps are combined.
     */
    override operator fun plus(other: Message?): RoomAttentionInfo = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RoomAttentionInfo> get() = Companion.descriptor
    /**
     * Computed once per instance and then reused, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RoomAttentionInfo> {
        /**
         * One shared empty instance, built on first use; orDefault returns it for null.
         */
        val defaultInstance by lazy { RoomAttentionInfo() }
        override fun decodeWith(u: MessageDecoder) = RoomAttentionInfo.decodeWithImpl(u)

        /**
         * Wire numbers 1 to 8 here must match the when branches in decodeWithImpl, or decoded
         * values land in the wrong property. The UInt32 fields map to Kotlin Int.
         */
        override val descriptor: MessageDescriptor<RoomAttentionInfo> by lazy { MessageDescriptor(RoomAttentionInfo::class, this, listOf(
            FieldDescriptor(this::descriptor, "room_id", 1, FieldDescriptor.Type.Primitive.UInt32(), RoomAttentionInfo::roomId, jsonName = "roomId"),
            FieldDescriptor(this::descriptor, "room_name", 2, FieldDescriptor.Type.Primitive.String(), RoomAttentionInfo::roomName, jsonName = "roomName"),
            FieldDescriptor(this::descriptor, "room_level", 3, FieldDescriptor.Type.Primitive.UInt32(), RoomAttentionInfo::roomLevel, jsonName = "roomLevel"),
            FieldDescriptor(this::descriptor, "room_describe", 4, FieldDescriptor.Type.Primitive.String(), RoomAttentionInfo::roomDescribe, jsonName = "roomDescribe"),
            FieldDescriptor(this::descriptor, "is_online", 5, FieldDescriptor.Type.Enum(Bool.Companion), RoomAttentionInfo::isOnline, jsonName = "isOnline"),
            FieldDescriptor(this::descriptor, "room_cover_image_url", 6, FieldDescriptor.Type.Primitive.String(), RoomAttentionInfo::roomCoverImageUrl, jsonName = "roomCoverImageUrl"),
            FieldDescriptor(this::descriptor, "is_attention", 7, FieldDescriptor.Type.Enum(Bool.Companion), RoomAttentionInfo::isAttention, jsonName = "isAttention"),
            FieldDescriptor(this::descriptor, "display_room_id", 8, FieldDescriptor.Type.Primitive.String(), RoomAttentionInfo::displayRoomId, jsonName = "displayRoomId")
        )) }
    }
}

fun RoomAttentionInfo?.orDefault(): RoomAttentionInfo = this ?: RoomAttentionInfo.defaultInstance

/**
 * For another RoomAttentionInfo, this instance's known fields are kept and the two unknown-field
 * maps are joined, with entries from plus replacing those under equal keys. Any other message, or
 * null, returns this unchanged.
 */
private fun RoomAttentionInfo.protoMergeImpl(plus: pbandk.Message?): RoomAttentionInfo = (plus as? RoomAttentionInfo)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RoomAttentionInfo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RoomAttentionInfo {
    // Each local starts at the same default as the constructor, so a field absent from the input
    // keeps its default.
    var roomID: Int = 0
    var roomName: String = ""
    var roomLevel: Int = 0
    var roomDescribe: String = ""
    var isOnline: Bool = Bool.fromValue(0)
    var roomCoverImageURL: String = ""
    var isAttention: Bool = Bool.fromValue(0)
    var displayRoomID: String = ""

    // The callback runs once per field read. A repeated field number overwrites the earlier value,
    // so the last one wins. Numbers outside 1 to 8 match no branch here, and readMessage returns
    // what it kept of them as unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> roomID = fieldValue as Int
            2 -> roomName = fieldValue as String
            3 -> roomLevel = fieldValue as Int
            4 -> roomDescribe = fieldValue as String
            5 -> isOnline = fieldValue as Bool
            6 -> roomCoverImageURL = fieldValue as String
            7 -> isAttention = fieldValue as Bool
            8 -> displayRoomID = fieldValue as String
        }
    }
    return RoomAttentionInfo(roomID, roomName, roomLevel, roomDescribe, isOnline, roomCoverImageURL, isAttention, displayRoomID, unknownFields)
}
