/*
 * Defines a pbandk protobuf request carrying a room id, a RoomType and a Bool notify flag as
 * fields 1 to 3. The companion's lazily built descriptor maps each property to its wire number and
 * type. decodeWithImpl reads those numbers back into locals and builds the message, keeping any
 * other field as an unknown field. Absent fields keep the constructor's defaults: 0 for the id and
 * fromValue(0) for both enums.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqRoomTypeSet(
    val roomId: Int = 0,
    val roomType: RoomType = RoomType.fromValue(0),
    val isNotifyAttentionUser: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqRoomTypeSet = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqRoomTypeSet> get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqRoomTypeSet> {
        val defaultInstance by lazy { ReqRoomTypeSet() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomTypeSet = ReqRoomTypeSet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqRoomTypeSet> by lazy {
            val fieldsList = listOf<pbandk.FieldDescriptor<ReqRoomTypeSet, *>>(
                pbandk.FieldDescriptor(
                    messageDescriptor = Companion::descriptor,
                    name = "room_id",
                    number = 1,
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "roomId",
                    value = ReqRoomTypeSet::roomId
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = Companion::descriptor,
                    name = "room_type",
                    number = 2,
                    type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = RoomType),
                    jsonName = "roomType",
                    value = ReqRoomTypeSet::roomType
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = Companion::descriptor,
                    name = "is_notify_attention_user",
                    number = 3,
                    type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool),
                    jsonName = "isNotifyAttentionUser",
                    value = ReqRoomTypeSet::isNotifyAttentionUser
                )
            )
            pbandk.MessageDescriptor(
                messageClass = ReqRoomTypeSet::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

// endregion

// region ReqRoomTypeSet
fun ReqRoomTypeSet?.orDefault(): ReqRoomTypeSet = this ?: ReqRoomTypeSet.defaultInstance

/**
 * Field values come from the other message whole, not field by field. Merging A + B yields B's
 * roomId, roomType and flag, with A's and B's unknown fields combined and B's winning on a shared
 * number. A null or other-typed argument returns this.
 */
private fun ReqRoomTypeSet.protoMergeImpl(plus: Message?): ReqRoomTypeSet = plus?.let {
    (plus as? ReqRoomTypeSet)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        ) ?: this
    } ?: this
} ?: this

private fun ReqRoomTypeSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomTypeSet {
    var roomId = 0
    var roomType: RoomType = RoomType.fromValue(0)
    var isNotifyAttentionUser: Bool = Bool.fromValue(0)
    // A field number seen twice overwrites the earlier value, so the last occurrence wins; numbers
    // other than 1 to 3 go into the returned unknownFields map.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomId = _fieldValue as Int
            2 -> roomType = _fieldValue as RoomType
            3 -> isNotifyAttentionUser = _fieldValue as Bool
        }
    }
    return ReqRoomTypeSet(roomId, roomType, isNotifyAttentionUser, unknownFields)
}
