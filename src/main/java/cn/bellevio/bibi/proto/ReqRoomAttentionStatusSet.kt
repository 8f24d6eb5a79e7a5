/*
 * A pbandk protobuf message holding a room number and a type value, encoded as uint32 fields 1 and
 * 2. The companion's lazily built descriptor maps each field's wire name, number and JSON name to
 * its property. Decoding goes through decodeWithImpl, which keeps fields it does not handle in
 * unknownFields. Merging with plus combines only those unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 房间关注状态
 */
data class ReqRoomAttentionStatusSet(
    /**
     * 房间号
     */
    val roomId: Int = 0,
    /**
     * 关注
     */
    val type: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqRoomAttentionStatusSet = protoMergeImpl(other)
    /**
     * Computed once per instance, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<ReqRoomAttentionStatusSet> get() = Companion.descriptor

    companion object : Message.Companion<ReqRoomAttentionStatusSet> {
        /**
         * Shared all-defaults instance, also returned by orDefault for a null receiver.
         */
        val defaultInstance: ReqRoomAttentionStatusSet by lazy { ReqRoomAttentionStatusSet() }
        override fun decodeWith(u: MessageDecoder): ReqRoomAttentionStatusSet = decodeWithImpl(u)
        override val descriptor: MessageDescriptor<ReqRoomAttentionStatusSet> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomAttentionStatusSet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomAttentionStatusSet::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "type",
                        value = ReqRoomAttentionStatusSet::type
                    )
                )
            )
        }
    }
}

fun ReqRoomAttentionStatusSet?.orDefault(): ReqRoomAttentionStatusSet =
  this ?: ReqRoomAttentionStatusSet.defaultInstance

/**
 * Inside let, unknownFields is this message's map, so a merge yields other's known fields plus
 * both unknown maps; on a duplicate key other's entry wins. Null or a different message type
 * returns this unchanged.
 */
private fun ReqRoomAttentionStatusSet.protoMergeImpl(plus: pbandk.Message?): ReqRoomAttentionStatusSet = (plus as? ReqRoomAttentionStatusSet)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this

private fun ReqRoomAttentionStatusSet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomAttentionStatusSet {
  // These zeros stay when a field is absent from the input, as proto3 defaults require.
  var roomId = 0
  var type = 0

  // The lambda receives each decoded field by number; the returned map holds the fields not listed
  // in the descriptor.
  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      1 -> roomId = fieldValue as Int
      2 -> type = fieldValue as Int
      

    }
  }

  // If a field number appears twice, the last value read wins because each one overwrites the
  // variable.
  return ReqRoomAttentionStatusSet(roomId, type, unknownFields)
}
