/*
 * Defines a protobuf message with no declared fields, so its only content is the unknown fields
 * kept from decoding. Decoding ignores every field callback and stores whatever the decoder
 * returns as unknown. Merging with plus joins the unknown-field maps. orDefault substitutes a
 * shared, lazily built empty instance for null.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class UserOrder(
  override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  override operator fun plus(other: Message?): UserOrder = protoMergeImpl(other)

  override val descriptor: MessageDescriptor<UserOrder>
    get() = Companion.descriptor

  /**
   * Computed once per instance, on first access.
   */
  override val protoSize: Int by lazy { super.protoSize }

  companion object : Message.Companion<UserOrder> {
    val defaultInstance: UserOrder by lazy { UserOrder() }

    override fun decodeWith(u: MessageDecoder): UserOrder = UserOrder.decodeWithImpl(u)

    override val descriptor: MessageDescriptor<UserOrder> by lazy {
      MessageDescriptor(
        messageClass = UserOrder::class,
        messageCompanion = this,
        fields = emptyList()
      )
    }
  }
}

// message cn.bellevio.bibi.proto.UserOrder

public fun UserOrder?.orDefault() = this ?: UserOrder.defaultInstance

/**
 * A null or non-UserOrder argument returns this unchanged; on a duplicate field number the
 * argument's entry wins.
 */
private fun UserOrder.`protoMergeImpl`(plus: pbandk.Message?) = (plus as? UserOrder)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun UserOrder.Companion.`decodeWithImpl`(u: pbandk.MessageDecoder): UserOrder {
    // With no field handlers, every field read ends up in the returned unknown map.
    val unknownFields = u.readMessage(this) { _, _ -> }
    return UserOrder(unknownFields)
}
