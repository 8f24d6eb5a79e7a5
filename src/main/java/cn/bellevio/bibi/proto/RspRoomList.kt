/*
 * Defines a protobuf message holding a page of rooms plus an end flag, built on pbandk. The
 * companion's descriptor maps field 1 to the repeated room list and field 2 to the Bool enum.
 * decodeWith fills both fields from a MessageDecoder, and plus merges two instances. orDefault
 * swaps null for a shared, lazily built empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RspRoomList(
    public val roomList: List<RoomBaseInfo> = emptyList(),
    public val isEnd: Bool = Bool.fromValue(0),
    public override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    public override operator fun plus(other: Message?): RspRoomList = protoMergeImpl(other)
    public override val descriptor: MessageDescriptor<RspRoomList> get() = Companion.descriptor

    /**
     * Computed on first read and cached; every property is a val, so the cached size stays valid
     * for the instance.
     */
    public override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RspRoomList> {
        public val defaultInstance: RspRoomList by lazy { RspRoomList() }

        public override fun decodeWith(u: MessageDecoder): RspRoomList = RspRoomList.decodeWithImpl(u)

        /**
         * Lazy because each FieldDescriptor refers back through this::descriptor; the numbers 1
         * and 2 here must match the branches in decodeWithImpl.
         */
        public override val descriptor: MessageDescriptor<RspRoomList> by lazy {
            MessageDescriptor(
                messageClass = RspRoomList::class,
                messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "room_list",
						number = 1,
						type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(RoomBaseInfo)),
						jsonName = "roomList",
						value = RspRoomList::roomList
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "is_end",
						number = 2,
						type = FieldDescriptor.Type.Enum(Bool),
						jsonName = "isEnd",
						value = RspRoomList::isEnd
					)
				)
            )
        }
    }
}

fun RspRoomList?.orDefault() = this ?: RspRoomList.defaultInstance

/**
 * Merging with null or a non-RspRoomList returns this unchanged. Otherwise the lists are joined in
 * order, this one first, so 2 rooms plus 3 gives 5. isEnd comes from other because copy starts
 * from it, and other's entry wins on a clashing unknown-field number.
 */
private fun RspRoomList.protoMergeImpl(plus: pbandk.Message?): RspRoomList =
    plus?.let { it as? RspRoomList }?.let {
        it.copy(roomList = roomList + it.roomList, unknownFields = unknownFields + plus.unknownFields)
    } ?: this

private fun RspRoomList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomList {
    // Stays null until field 1 appears; the room entries can arrive in several chunks, and each
    // chunk is appended as a sequence to the same builder.
    var roomList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomBaseInfo>? = null
    // Keeps the zero enum value when field 2 is absent; a later occurrence overwrites an earlier
    // one.
    var isEnd: cn.bellevio.bibi.proto.Bool = Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) {
        1 -> roomList = (roomList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<RoomBaseInfo> }
        2 -> isEnd = _fieldValue as Bool
        else -> Unit // ignore unknown field numbers
    } }

    // fixed turns the accumulated builder, possibly still null, into the list passed to the
    // constructor.
    return RspRoomList(pbandk.ListWithSize.Builder.fixed(roomList), isEnd, unknownFields)
}
