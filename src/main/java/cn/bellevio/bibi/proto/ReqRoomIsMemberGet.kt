/*
 * A protobuf request message with one unsigned 32-bit room id in field 1, plus the pbandk hooks
 * for size, merging and decoding. The companion's descriptor ties field 1 to roomId. Decoding runs
 * through decodeWithImpl, merging through protoMergeImpl, and orDefault turns null into a shared
 * empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

internal data class ReqRoomIsMemberGet(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqRoomIsMemberGet = protoMergeImpl(other)
    /**
     * Computed once on first access and cached, which holds because every property is immutable.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override fun equals(other: Any?): Boolean =
        this === other || (other is ReqRoomIsMemberGet && roomId == other.roomId && unknownFields == other.unknownFields)
    override fun hashCode(): Int {
        // Example: roomId 2 with empty unknownFields gives 31 * 2 + 0 = 62, since an empty map's
        // hash is 0.
        var result = roomId
        result = 31 * result + unknownFields.hashCode()
        return result
    }
    override fun toString(): String = "ReqRoomIsMemberGet(roomId=$roomId, unknownFields=$unknownFields)"

    companion object : Message.Companion<ReqRoomIsMemberGet> {
        val defaultInstance: ReqRoomIsMemberGet by lazy { ReqRoomIsMemberGet() }

        override fun decodeWith(u: MessageDecoder): ReqRoomIsMemberGet = ReqRoomIsMemberGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqRoomIsMemberGet> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomIsMemberGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomIsMemberGet::roomId
                    )
                )
            )
        }
    }
}

internal fun ReqRoomIsMemberGet?.orDefault(): ReqRoomIsMemberGet =
  this ?: ReqRoomIsMemberGet.defaultInstance

/**
 * A non-matching or null argument returns this unchanged; otherwise the argument's roomId is kept,
 * and on duplicate unknown-field keys its entries win.
 */
private fun ReqRoomIsMemberGet.protoMergeImpl(plus: pbandk.Message?): ReqRoomIsMemberGet = (plus as? ReqRoomIsMemberGet)?.let {
  it.copy(
    unknownFields = unknownFields + plus.unknownFields
)
} ?: this

private fun ReqRoomIsMemberGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomIsMemberGet {
  // Stays 0 when field 1 is absent from the input.
  var roomId = 0

  val unknownFields = u.readMessage(this) { fieldNum: Int, fieldValue: Any ->
    when (fieldNum) {
      1 -> roomId = fieldValue as Int
      

    }
  }

  return ReqRoomIsMemberGet(roomId, unknownFields)
}
