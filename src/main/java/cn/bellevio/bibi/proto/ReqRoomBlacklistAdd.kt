/*
 * Holds a protobuf request with a room id and a user id, which are uint32 on the wire and Kotlin
 * Int here. The companion's lazy descriptor maps field numbers 1 and 2 to these properties.
 * decodeWithImpl rebuilds an instance from a pbandk MessageDecoder, and plus merges through
 * protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

public data class ReqRoomBlacklistAdd(
    val roomId: Int = 0,
    val uid: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqRoomBlacklistAdd = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRoomBlacklistAdd>
        get() = Companion.descriptor
    /**
     * Computed once per instance, which holds because every property is a val and the size cannot
     * change after construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ReqRoomBlacklistAdd> {
        /**
         * Returned by orDefault when the receiver is null.
         */
        val defaultInstance: ReqRoomBlacklistAdd by lazy { ReqRoomBlacklistAdd() }
        override fun decodeWith(u: MessageDecoder): ReqRoomBlacklistAdd = ReqRoomBlacklistAdd.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqRoomBlacklistAdd> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomBlacklistAdd::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomBlacklistAdd::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = ReqRoomBlacklistAdd::uid
                    )
                )
            )
        }
    }
}

fun ReqRoomBlacklistAdd?.orDefault() = this ?: ReqRoomBlacklistAdd.defaultInstance

/**
 * When plus is the same type, its roomId and uid are kept and the unknown-field maps are joined,
 * with plus winning on a repeated field number. A null plus or one of another type returns this
 * unchanged.
 */
private fun ReqRoomBlacklistAdd.protoMergeImpl(plus: Message?): ReqRoomBlacklistAdd = (plus as? ReqRoomBlacklistAdd)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqRoomBlacklistAdd.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomBlacklistAdd {
    // Zero stands for a field that is absent from the input.
    var roomId = 0
    var uid = 0

    // Each matched field reaches the callback in wire order, so a repeated field keeps its last
    // value. Numbers the descriptor lacks go into the returned map instead.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> roomId = _fieldValue as Int
            2 -> uid = _fieldValue as Int
        }
    }
    return ReqRoomBlacklistAdd(roomId, uid, unknownFields)
}
