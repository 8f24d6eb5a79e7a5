/*
 * Defines a protobuf request for a page of room attention entries, given by a uint32 offset (field
 * 1) and limit (field 2). The descriptor lists both fields for pbandk's generic handling,
 * decodeWith hands parsing to decodeWithImpl, and plus merges two requests.
 */
package cn.bellevio.bibi.proto

data class ReqRoomAttentionList(
  val offset: Int = 0,
  val limit: Int = 0,
  override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
  override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
  override val descriptor get() = Companion.descriptor
  override val protoSize by lazy { super.protoSize }

  companion object : pbandk.Message.Companion<ReqRoomAttentionList> {
    val defaultInstance by lazy { ReqRoomAttentionList() }
    override fun decodeWith(u: pbandk.MessageDecoder) = ReqRoomAttentionList.decodeWithImpl(u)

    override val descriptor: pbandk.MessageDescriptor<ReqRoomAttentionList> by lazy {
        pbandk.MessageDescriptor(
            messageClass = ReqRoomAttentionList::class,
            messageCompanion = this,
            fields = listOf(
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "offset",
                    number = 1,
                    jsonName = "offset",
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    value = ReqRoomAttentionList::offset
                ),
                pbandk.FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "limit",
                    number = 2,
                    jsonName = "limit",
                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                    value = ReqRoomAttentionList::limit
                )
            )
        )
    }
  }
}

fun ReqRoomAttentionList?.orDefault(): ReqRoomAttentionList = this ?: ReqRoomAttentionList.defaultInstance

/**
 * offset and limit come from plus: offset 0/limit 20 merged with 40/10 gives 40/10. The
 * unknown-field maps are joined.
 */
private fun ReqRoomAttentionList.protoMergeImpl(plus: pbandk.Message?): ReqRoomAttentionList =
    (plus as? ReqRoomAttentionList)?.let {
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun ReqRoomAttentionList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomAttentionList {
    // Both start at the proto3 default 0, so a missing field decodes as 0.
    var offset = 0
    var limit = 0

    // readMessage calls the lambda for each known field it reads and returns the other fields as
    // the unknown-field map.
    val unknownFields =
        u.readMessage(ReqRoomAttentionList) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // The uint32 value is held in a signed Int, so wire values above 2147483647 read
                // as negative here.
                1 -> offset = fieldValue as Int
                2 -> limit = fieldValue as Int
            }
        }

    return ReqRoomAttentionList(offset, limit, unknownFields)
}
