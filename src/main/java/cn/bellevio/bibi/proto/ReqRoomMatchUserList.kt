/*
 * Defines a protobuf message with a room id and a type, both unsigned 32-bit fields numbered 1 and
 * 2, using the pbandk runtime. Decoding reads these fields and keeps any others as unknown fields.
 * The descriptor maps each field number and JSON name to its property.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomMatchUserList(
    val roomId: Int = 0,
    val type: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl below, so a + b keeps b's roomId and type.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance, which works because every property is immutable.
     */
    override val protoSize by lazy { super.protoSize }

    companion object: Message.Companion<ReqRoomMatchUserList> {
        /**
         * Shared all-zero instance that orDefault returns in place of null.
         */
        val defaultInstance by lazy { ReqRoomMatchUserList() }
        override fun decodeWith(u: MessageDecoder) = ReqRoomMatchUserList.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqRoomMatchUserList> by lazy {
            MessageDescriptor(
                ReqRoomMatchUserList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(messageDescriptor = this::descriptor, name = "room_id", number = 1, type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false), jsonName = "roomId", value = ReqRoomMatchUserList::roomId),
                    FieldDescriptor(messageDescriptor = this::descriptor, name = "type", number = 2, type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false), jsonName = "type", value = ReqRoomMatchUserList::type)
                )
            )
        }
    }
}

fun ReqRoomMatchUserList?.orDefault(): ReqRoomMatchUserList = this ?: ReqRoomMatchUserList.defaultInstance

/**
 * When plus is the same message type, the result copies plus and combines both unknown-field maps,
 * with plus winning on a duplicate field number; null or another message type returns this
 * unchanged.
 */
private fun ReqRoomMatchUserList.protoMergeImpl(plus: pbandk.Message?): ReqRoomMatchUserList =
    (plus as? ReqRoomMatchUserList)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun ReqRoomMatchUserList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomMatchUserList {
    // Both start at zero, so a field missing from the input decodes as 0.
    var roomId = 0
    var type = 0

    val unknownFields =
        u.readMessage(ReqRoomMatchUserList) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                1 -> roomId = fieldValue as Int
                2 -> type = fieldValue as Int
            }
        }

    return ReqRoomMatchUserList(roomId, type, unknownFields)
}
