/*
 * Defines a pbandk protobuf response that carries one repeated field of RoomBaseInfo messages as
 * field 1. Parsing goes through decodeWithImpl, which gathers rooms into a builder, and merging
 * goes through protoMergeImpl. The descriptor's field number must stay in step with the decoder's
 * when branch.
 */
package cn.bellevio.bibi.proto

data class RspMemberRoomList(
    val room: List<RoomBaseInfo> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): RspMemberRoomList = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<RspMemberRoomList> {
        val defaultInstance: RspMemberRoomList by lazy { RspMemberRoomList() }
        override fun decodeWith(u: pbandk.MessageDecoder): RspMemberRoomList = RspMemberRoomList.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspMemberRoomList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspMemberRoomList::class,
                messageCompanion = this,
                fields = listOf(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "room",
                            number = 1,
                            type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(RoomBaseInfo.Companion)),
                            jsonName = "room",
                            value = RspMemberRoomList::room
                        )
                    )
            )
        }
    }
    override val descriptor: pbandk.MessageDescriptor<RspMemberRoomList>
        get() = Companion.descriptor
}

fun RspMemberRoomList?.orDefault(): RspMemberRoomList =
  this ?: RspMemberRoomList.defaultInstance

/**
 * Here plus is smart-cast, so plus.room is the other message's list. Rooms concatenate this-first,
 * and the other's unknown fields override entries with the same number. A null argument or another
 * message type returns this.
 */
private fun RspMemberRoomList.protoMergeImpl(plus: pbandk.Message?): RspMemberRoomList = (plus as? RspMemberRoomList)?.let {
  it.copy(
    room = (room + plus.room),
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this

private fun RspMemberRoomList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspMemberRoomList {
  var room: pbandk.ListWithSize.Builder<RoomBaseInfo>? = null

  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      // Each occurrence of field 1 adds its sequence to the same builder. With no occurrences,
      // room stays null when it is passed to fixed.
      1 -> room = (room ?: pbandk.ListWithSize.Builder()).apply { this += fieldValue as Sequence<RoomBaseInfo> }
      

    }
  }

  return RspMemberRoomList(pbandk.ListWithSize.Builder.fixed(room), unknownFields)
}
