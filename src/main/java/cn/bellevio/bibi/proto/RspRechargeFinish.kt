package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRechargeFinish(
  val userProperty: UserProperty? = null,
  val finishTime: Timestamp? = null,
  override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  override operator fun plus(other: Message?): RspRechargeFinish = protoMergeImpl(other)
  override val descriptor: MessageDescriptor<RspRechargeFinish> get() = Companion.descriptor
  /**
   * Computed once on first use, which holds because every property is a val and the size cannot
   * change afterwards.
   */
  override val protoSize: Int by lazy { super.protoSize }

  companion object : Message.Companion<RspRechargeFinish> {
    /**
     * Both fields null and no unknown fields.
     */
    val defaultInstance: RspRechargeFinish by lazy { RspRechargeFinish() }
    override fun decodeWith(u: MessageDecoder): RspRechargeFinish = RspRechargeFinish.decodeWithImpl(u)

    /**
     * Field numbers 1 and 7 are the wire tags, not positions, so they must stay fixed even though
     * the properties sit side by side; renumbering would misread already encoded messages.
     */
    override val descriptor: MessageDescriptor<RspRechargeFinish> by lazy {
        MessageDescriptor(
            messageClass = RspRechargeFinish::class,
            messageCompanion = this,
            fields = listOf(
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "user_property",
                    number = 1,
                    type = FieldDescriptor.Type.Message(messageCompanion = UserProperty.Companion),
                    jsonName = "userProperty",
                    value = RspRechargeFinish::userProperty
                ),
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "finish_time",
                    number = 7,
                    type = FieldDescriptor.Type.Message(messageCompanion = Timestamp.Companion),
                    jsonName = "finishTime",
                    value = RspRechargeFinish::finishTime
                )
            )
        )
    }
  }
}
