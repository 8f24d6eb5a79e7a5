/*
 * Holds a protobuf request carrying only a room id as field number 1, which is uint32 on the wire
 * and Kotlin Int here. Decoding fills roomId from a pbandk MessageDecoder. Merging via plus takes
 * the other message's roomId and joins the unknown fields, and orDefault swaps null for a shared
 * all-zero instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

public data class ReqRoomBlacklistList(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqRoomBlacklistList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRoomBlacklistList>
        get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ReqRoomBlacklistList> {
        val defaultInstance: ReqRoomBlacklistList by lazy { ReqRoomBlacklistList() }
        override fun decodeWith(u: MessageDecoder): ReqRoomBlacklistList = ReqRoomBlacklistList.decodeWithImpl(u)

        /**
         * The number 1 here must agree with the branch in decodeWithImpl below.
         */
        override val descriptor: MessageDescriptor<ReqRoomBlacklistList> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomBlacklistList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomBlacklistList::roomId
                    )
                )
            )
        }
    }
}

fun ReqRoomBlacklistList?.orDefault() = this ?: ReqRoomBlacklistList.defaultInstance

/**
 * For example, merging this, which has unknown field 3→a, with a plus holding roomId 7 and unknown
 * field 3→b gives roomId 7 and 3→b.
 */
private fun ReqRoomBlacklistList.protoMergeImpl(plus: Message?): ReqRoomBlacklistList = (plus as? ReqRoomBlacklistList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

// orDefault, protoMergeImpl and decodeWithImpl helpers for the blacklist, room type,
// room type set, seat forbid status and album photo list messages.

// region ReqRoomBlacklistList
private fun ReqRoomBlacklistList.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomBlacklistList {
    var roomId = 0
    // Numbers missing from the descriptor come back in this map rather than through the callback.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A repeated field 1 overwrites the earlier value, so the last value read wins.
            1 -> roomId = _fieldValue as Int
        }
    }
    return ReqRoomBlacklistList(roomId, unknownFields)
}
