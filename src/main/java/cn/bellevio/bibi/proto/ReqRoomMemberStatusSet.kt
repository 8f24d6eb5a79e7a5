/*
 * Models a protobuf message with a room id and a type, both uint32 fields held as Kotlin Int, on
 * the pbandk runtime. The companion's lazy descriptor maps field numbers 1 and 2 to these
 * properties. Decoding goes through decodeWithImpl, which reads those two fields and keeps any
 * others as unknown fields. plus merges by taking the other message's values, and orDefault swaps
 * null for one shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomMemberStatusSet(
    val roomId: Int = 0,
    val type: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomMemberStatusSet> {
        val defaultInstance by lazy { ReqRoomMemberStatusSet() }
        override fun decodeWith(u: MessageDecoder) = ReqRoomMemberStatusSet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqRoomMemberStatusSet> by lazy {
            MessageDescriptor(
                ReqRoomMemberStatusSet::class,
                ReqRoomMemberStatusSet.Companion,
                listOf(
                    FieldDescriptor(
                        this::descriptor, "room_id", 1, FieldDescriptor.Type.Primitive.UInt32(),
                        ReqRoomMemberStatusSet::roomId, jsonName = "roomId"
                    ),
                    FieldDescriptor(
                        this::descriptor, "type", 2, FieldDescriptor.Type.Primitive.UInt32(),
                        ReqRoomMemberStatusSet::type, jsonName = "type"
                    )
                )
            )
        }
    }
}

fun ReqRoomMemberStatusSet?.orDefault(): ReqRoomMemberStatusSet =
  this ?: ReqRoomMemberStatusSet.defaultInstance

/**
 * The result takes the other message's roomId and type and joins both unknown-field maps, with the
 * other's entry winning on a shared key. A null or differently typed argument returns this
 * unchanged.
 */
private fun ReqRoomMemberStatusSet.protoMergeImpl(plus: pbandk.Message?): ReqRoomMemberStatusSet = (plus as? ReqRoomMemberStatusSet)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this

private fun ReqRoomMemberStatusSet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomMemberStatusSet {
  var roomId = 0
  var type = 0

  // If a field appears more than once, the last value read wins. A field that never appears stays
  // 0.
  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      1 -> roomId = fieldValue as Int
      2 -> type = fieldValue as Int
      

    }
  }

  return ReqRoomMemberStatusSet(roomId, type, unknownFields)
}
