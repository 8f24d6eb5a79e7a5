/*
 * Defines a protobuf message with one optional UserBase field (number 1), plus the descriptor,
 * merge and decode logic the pbandk runtime calls. Decoding reads field 1 as a UserBase and keeps
 * the other fields as unknown fields. Merging combines two instances field by field, and orDefault
 * returns a shared empty instance in place of null.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

public data class RoomBroadcastContentActivity(
  val userBase: UserBase? = null,
  override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
  override operator fun plus(other: Message?):
      RoomBroadcastContentActivity = protoMergeImpl(other)

  override val descriptor: MessageDescriptor<RoomBroadcastContentActivity>
    get() = Companion.descriptor

  /**
   * The size is computed on first access and then cached, which relies on every field being a val.
   */
  override val protoSize: Int by lazy { super.protoSize }

  public companion object : Message.Companion<RoomBroadcastContentActivity> {
    public val defaultInstance: RoomBroadcastContentActivity by lazy {
      RoomBroadcastContentActivity()
    }

    override fun decodeWith(u: MessageDecoder): RoomBroadcastContentActivity = decodeWithImpl(u)

    override val descriptor: MessageDescriptor<RoomBroadcastContentActivity> by lazy {
      MessageDescriptor(
        messageClass = RoomBroadcastContentActivity::class,
        messageCompanion = this,
        fields = listOf(
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "user_base",
            number = 1,
            type = FieldDescriptor.Type.Message(messageCompanion = UserBase.Companion),
            jsonName = "userBase",
            value = RoomBroadcastContentActivity::userBase
          )
        )
      )
    }
  }
}

fun RoomBroadcastContentActivity?.orDefault(): RoomBroadcastContentActivity = this ?: RoomBroadcastContentActivity.defaultInstance

/**
 * A null or differently typed argument returns this unchanged. If this has a userBase, it is
 * merged with the argument's through plus; otherwise the argument's is taken. Unknown-field maps
 * are joined, and the argument's entries win on duplicate keys.
 */
private fun RoomBroadcastContentActivity.protoMergeImpl(plus: Message?): RoomBroadcastContentActivity = (plus as? RoomBroadcastContentActivity)?.let {
	it.copy(userBase = userBase?.plus(plus.userBase) ?: plus.userBase, unknownFields = unknownFields + plus.unknownFields)
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RoomBroadcastContentActivity.Companion.decodeWithImpl(decoder: MessageDecoder): RoomBroadcastContentActivity {
	var userBase: UserBase? = null

	// The callback runs for each decoded field, so a repeated field 1 leaves the last value seen.
	val unknownFields = decoder.readMessage(this) { fieldNum: Int, _fieldValue: Any ->

		when (fieldNum) {
			1 -> userBase = _fieldValue as UserBase

		}
	}

	return RoomBroadcastContentActivity(userBase, unknownFields)
}
