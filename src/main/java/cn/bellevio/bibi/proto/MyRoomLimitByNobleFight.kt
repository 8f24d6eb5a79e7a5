/*
 * Holds a four-field protobuf message for pbandk. The companion's descriptor gives each field's
 * number, wire type and accessor, decodeWithImpl rebuilds an instance from a decoder, and plus
 * merges another instance in. Fields missing from the input keep their defaults (0 or the empty
 * string), and field numbers other than 1 to 4 are kept in unknownFields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MyRoomLimitByNobleFight(
    /** 类型 */
    val type: Int = 0,
    /** 消息 */
    val message: String = "",
    /** 禁入结果 */
    val limitState: Int = 0,
    /** 房间id */
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {

    /**
     * A null other, or one of another message type, gives back this same instance.
     */
    override operator fun plus(other: Message?): MyRoomLimitByNobleFight = protoMergeImpl(other)

    /**
     * This is computed once per instance on first access, and caching it holds because every
     * property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<MyRoomLimitByNobleFight>
        get() = Companion.descriptor

    companion object : Message.Companion<MyRoomLimitByNobleFight> {
        /**
         * This shared all-defaults instance is built on first use, and orDefault returns it in
         * place of null.
         */
        val defaultInstance by lazy { MyRoomLimitByNobleFight() }

        override fun decodeWith(u: MessageDecoder): MyRoomLimitByNobleFight = decodeWithImpl(u)

        /**
         * The descriptor is built lazily once. Each FieldDescriptor gets this::descriptor as a
         * reference rather than a value, because the descriptor is still being built while the
         * list is made.
         */
        override val descriptor: MessageDescriptor<MyRoomLimitByNobleFight> by lazy {
            val fields = listOf(
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "type",
                    number = 1,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "type",
                    value = MyRoomLimitByNobleFight::type,
                ),
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "message",
                    number = 2,
                    type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                    jsonName = "message",
                    value = MyRoomLimitByNobleFight::message,
                ),
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "limit_state",
                    number = 3,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "limitState",
                    value = MyRoomLimitByNobleFight::limitState,
                ),
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "room_id",
                    number = 4,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "roomId",
                    value = MyRoomLimitByNobleFight::roomId,
                )
            )
            MessageDescriptor(MyRoomLimitByNobleFight::class, this, fields)
        }
    }
}

fun MyRoomLimitByNobleFight?.orDefault(): MyRoomLimitByNobleFight = this ?: MyRoomLimitByNobleFight.defaultInstance

/**
 * Only unknownFields are combined here. The map sum keeps the receiver's entries, but any entry in
 * plus with the same field number replaces it, so if both hold field 7, plus's value is kept.
 */
private fun MyRoomLimitByNobleFight.protoMergeImpl(plus: pbandk.Message?): MyRoomLimitByNobleFight = (plus as? MyRoomLimitByNobleFight)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun MyRoomLimitByNobleFight.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MyRoomLimitByNobleFight {
    var type: Int = 0
    var message: String = ""
    var limitState: Int = 0
    var roomID: Int = 0

    // readMessage calls the lambda once for each recognised field, in input order, and returns the
    // rest as unknownFields. A field seen twice is just reassigned, so room_id sent as 5 and then
    // 9 decodes to 9.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> type = fieldValue as Int
            2 -> message = fieldValue as String
            3 -> limitState = fieldValue as Int
            4 -> roomID = fieldValue as Int
        }
    }
    return MyRoomLimitByNobleFight(type, message, limitState, roomID, unknownFields)
}
