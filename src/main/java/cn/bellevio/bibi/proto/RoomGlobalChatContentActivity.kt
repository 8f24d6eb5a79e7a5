/*
 * Holds the single text of an activity entry in the room-wide chat and connects it to pbandk. The
 * companion's descriptor declares field 1, decodeWith builds an instance from a decoder, and plus
 * merges two instances. Field numbers the descriptor does not declare are kept in unknownFields
 * rather than dropped.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ByteArr
import pbandk.ListWithSize

/** 全局聊天-活动 */
public data class RoomGlobalChatContentActivity(
  public val content: String = "",
  public override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  public override operator fun plus(other: Message?): RoomGlobalChatContentActivity = protoMergeImpl(other)

  public override val descriptor: MessageDescriptor<RoomGlobalChatContentActivity>
    get() = Companion.descriptor

  /**
   * Computed on first read and then cached, which holds because every property is a val.
   */
  public override val protoSize: Int by lazy { super.protoSize }

  public companion object : Message.Companion<RoomGlobalChatContentActivity> {
    public val defaultInstance: RoomGlobalChatContentActivity by lazy { RoomGlobalChatContentActivity() }

    public override fun decodeWith(u: MessageDecoder): RoomGlobalChatContentActivity = decodeWithImpl(u)

    /**
     * Lazy so that the FieldDescriptor can point back to this::descriptor while the descriptor is
     * still being built.
     */
    public override val descriptor: MessageDescriptor<RoomGlobalChatContentActivity> by lazy {
        MessageDescriptor(
            messageClass = RoomGlobalChatContentActivity::class,
            messageCompanion = this,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "content",
                    number = 1,
                    type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                    jsonName = "content",
                    value = RoomGlobalChatContentActivity::content
                )
            )
        )
    }
  }
}

fun RoomGlobalChatContentActivity?.orDefault(): RoomGlobalChatContentActivity = this ?: RoomGlobalChatContentActivity.defaultInstance

/**
 * Null or any other message type returns this unchanged. A matching message keeps its own content
 * and gains this instance's unknown fields, with its own entries winning on equal numbers.
 */
private fun RoomGlobalChatContentActivity.protoMergeImpl(plus: Message?): RoomGlobalChatContentActivity = (plus as? RoomGlobalChatContentActivity)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun RoomGlobalChatContentActivity.Companion.decodeWithImpl(u: MessageDecoder):
    RoomGlobalChatContentActivity {
    // Stays empty when field 1 is absent from the input, which matches the default instance.
    var content: String = ""

    val unknownFields = u.readMessage(this) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            1 -> content = _fieldValue as String
        }
    }

    return cn.bellevio.bibi.proto.RoomGlobalChatContentActivity(
        content,
        unknownFields
    )
}
