/*
 * Defines a protobuf message on the pbandk runtime that holds an optional user property and an
 * optional finish timestamp. The descriptor maps wire field 1 to userProperty and field 7 to
 * finishTime. Decoding collects those fields into locals before building the message, and plus
 * merges two instances field by field.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspRechargeFinish(
  val userProperty: UserProperty? = null,
  val finishTime: Timestamp? = null,
  override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  /**
   * A null argument or a message of another type returns this unchanged.
   */
  override operator fun plus(other: Message?): RspRechargeFinish = protoMergeImpl(other)
  override val descriptor: MessageDescriptor<RspRechargeFinish> get() = Companion.descriptor
  /**
   * Computed once on first access, which holds because every property is a val.
   */
  override val protoSize: Int by lazy { super.protoSize }

  companion object : Message.Companion<RspRechargeFinish> {
    /**
     * Shared all-null instance that orDefault returns for a null receiver.
     */
    val defaultInstance: RspRechargeFinish by lazy { RspRechargeFinish() }
    override fun decodeWith(u: MessageDecoder): RspRechargeFinish = RspRechargeFinish.decodeWithImpl(u)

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

public fun RspRechargeFinish?.orDefault(): RspRechargeFinish = this ?: RspRechargeFinish.defaultInstance

private fun RspRechargeFinish.protoMergeImpl(plus: Message?): RspRechargeFinish = (plus as? RspRechargeFinish)?.let {
    it.copy(
        userProperty = userProperty?.plus(plus.userProperty) ?: plus.userProperty,
        finishTime = finishTime?.plus(plus.finishTime) ?: plus.finishTime,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRechargeFinish.Companion.decodeWithImpl(u: MessageDecoder): RspRechargeFinish {
    var userProperty: UserProperty? = null
    var finishTime: Timestamp? = null

    // Fields the descriptor does not list come back as the unknown-fields map.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Each callback assignment overwrites any earlier value for that field.
            1 -> userProperty = _fieldValue as UserProperty
            7 -> finishTime = _fieldValue as Timestamp
        }
    }

    // Fields absent from the input stay null.
    return RspRechargeFinish(userProperty, finishTime, unknownFields)
}
