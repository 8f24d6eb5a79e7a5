package cn.bellevio.bibi.proto

/**
 * roomId travels as uint32 but is held in a signed Int, so wire values above 2147483647 read back
 * as negative.
 */
data class ReqRoomAttentionGet(
  val roomId: Int = 0,
  override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
  override operator fun plus(other: pbandk.Message?) = protoMergeImpl(this, other)
  override val descriptor get() = Companion.descriptor
  /**
   * Computed once and cached. This holds only because every property is a val, so the encoded size
   * cannot change after construction.
   */
  override val protoSize by lazy { super.protoSize }

  companion object : pbandk.Message.Companion<ReqRoomAttentionGet> {
    val defaultInstance by lazy { ReqRoomAttentionGet() }
    override fun decodeWith(u: pbandk.MessageDecoder) = ReqRoomAttentionGet.decodeWithImpl(u)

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
                    fieldType = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    value = ReqRoomAttentionGet::roomId
                )
            )
        )
    }
  }
}
