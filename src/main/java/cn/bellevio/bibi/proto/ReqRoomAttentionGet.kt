/*
 * Defines a protobuf request message holding one uint32 room id and the pbandk hooks to describe,
 * merge and decode it. Decoding runs from the companion's decodeWith into decodeWithImpl, and plus
 * merges another message of the same type into this one.
 */
package cn.bellevio.bibi.proto

data class ReqRoomAttentionGet(
  val roomId: Int = 0,
  override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
  override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
  override val descriptor get() = Companion.descriptor
  override val protoSize by lazy { super.protoSize }

  companion object : pbandk.Message.Companion<ReqRoomAttentionGet> {
    val defaultInstance by lazy { ReqRoomAttentionGet() }
    override fun decodeWith(u: pbandk.MessageDecoder) = ReqRoomAttentionGet.decodeWithImpl(u)

    /**
     * Each field refers back through the property reference this::descriptor, not its value, so
     * building the list does not re-enter this lazy initializer.
     */
    override val descriptor: pbandk.MessageDescriptor<ReqRoomAttentionGet> by lazy {
        pbandk.MessageDescriptor(
            messageClass = ReqRoomAttentionGet::class,
            messageCompanion = this,
            fields = listOf(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "room_id",
                    number = 1,
                    jsonName = "roomId",
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    value = ReqRoomAttentionGet::roomId
                )
            )
        )
    }
  }
}

fun ReqRoomAttentionGet?.orDefault(): ReqRoomAttentionGet =
  this ?: ReqRoomAttentionGet.defaultInstance

/**
 * Another ReqRoomAttentionGet supplies the roomId, and both unknown-field maps are joined, with
 * its entries replacing same-numbered ones; null or any other type returns this unchanged.
 */
private fun ReqRoomAttentionGet.protoMergeImpl(plus: pbandk.Message?): ReqRoomAttentionGet = (plus as? ReqRoomAttentionGet)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this

private fun ReqRoomAttentionGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomAttentionGet {
  var roomId = 0

  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      // A repeated field 1 overwrites the earlier value, so the last one wins; if the field is
      // absent, roomId stays 0.
      1 -> roomId = fieldValue as Int
      

    }
  }

  return ReqRoomAttentionGet(roomId, unknownFields)
}
