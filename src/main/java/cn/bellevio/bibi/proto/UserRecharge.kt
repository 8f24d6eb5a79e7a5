/*
 * Defines a protobuf user recharge message for the pbandk runtime. The data class holds the twelve
 * fields with their zero defaults. The companion builds a lazy descriptor that ties each field
 * number, wire type and JSON name to a property. Decoding goes from decodeWith to decodeWithImpl,
 * which fills local variables from MessageDecoder.readMessage and then calls the constructor. The
 * plus operator delegates to protoMergeImpl. Field numbers must match across the descriptor, the
 * decoder's when branches and the constructor argument order.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Each default is the field's zero value, and enum defaults come from fromValue(0). The fields
 * uid, price and rmAmount are declared UInt32 on the wire but are stored in a Kotlin Int.
 */
data class UserRecharge(
  val rechargeId: String = "",
  val uid: Int = 0,
  val goodsId: String = "",
  val rechargeType: RechargeType = RechargeType.fromValue(0),
  val orderId: String = "",
  val status: RechargeStatus = RechargeStatus.fromValue(0),
  val finishTime: Timestamp? = null,
  val channel: String = "",
  val phoneSystem: PhoneSystem = PhoneSystem.fromValue(0),
  val rechargeFrom: RechargeFrom = RechargeFrom.fromValue(0),
  val price: Int = 0,
  val rmAmount: Int = 0,
  override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
  /**
   * A null argument, or a message of another type, leaves this instance unchanged because
   * protoMergeImpl falls back to this.
   */
  override operator fun plus(other: Message?) = protoMergeImpl(other)
  override val descriptor get() = Companion.descriptor
  /**
   * The size is computed once on first access and then cached. This holds because every property
   * is a val, so the encoded size cannot change afterwards.
   */
  override val protoSize by lazy { super.protoSize }

  companion object : Message.Companion<UserRecharge> {
    /**
     * This is built lazily on first use and shared by orDefault, which returns it for a null
     * receiver.
     */
    val defaultInstance by lazy { UserRecharge() }
    override fun decodeWith(u: MessageDecoder) = UserRecharge.decodeWithImpl(u)
    /**
     * Each FieldDescriptor takes the property reference this::descriptor rather than its value.
     * That lets the list be built while the lazy descriptor is still initialising.
     */
    override val descriptor: MessageDescriptor<UserRecharge> by lazy {
      MessageDescriptor(
        messageClass = UserRecharge::class,
        messageCompanion = this,
        fields = listOf(
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "recharge_id",
            number = 1,
            type = FieldDescriptor.Type.Primitive.String(),
            jsonName = "rechargeId",
            value = UserRecharge::rechargeId
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "uid",
            number = 2,
            type = FieldDescriptor.Type.Primitive.UInt32(),
            jsonName = "uid",
            value = UserRecharge::uid
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "goods_id",
            number = 3,
            type = FieldDescriptor.Type.Primitive.String(),
            jsonName = "goodsId",
            value = UserRecharge::goodsId
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "recharge_type",
            number = 4,
            type = FieldDescriptor.Type.Enum(enumCompanion = RechargeType.Companion),
            jsonName = "rechargeType",
            value = UserRecharge::rechargeType
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "order_id",
            number = 5,
            type = FieldDescriptor.Type.Primitive.String(),
            jsonName = "orderId",
            value = UserRecharge::orderId
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "status",
            number = 6,
            type = FieldDescriptor.Type.Enum(enumCompanion = RechargeStatus.Companion),
            jsonName = "status",
            value = UserRecharge::status
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "finish_time",
            number = 7,
            type = FieldDescriptor.Type.Message(messageCompanion = Timestamp.Companion),
            jsonName = "finishTime",
            value = UserRecharge::finishTime
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "channel",
            number = 8,
            type = FieldDescriptor.Type.Primitive.String(),
            jsonName = "channel",
            value = UserRecharge::channel
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "phone_system",
            number = 9,
            type = FieldDescriptor.Type.Enum(enumCompanion = PhoneSystem.Companion),
            jsonName = "phoneSystem",
            value = UserRecharge::phoneSystem
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "recharge_from",
            number = 10,
            type = FieldDescriptor.Type.Enum(enumCompanion = RechargeFrom.Companion),
            jsonName = "rechargeFrom",
            value = UserRecharge::rechargeFrom
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "price",
            number = 11,
            type = FieldDescriptor.Type.Primitive.UInt32(),
            jsonName = "price",
            value = UserRecharge::price
          ),
          FieldDescriptor(
            messageDescriptor = this::descriptor,
            name = "rm_amount",
            number = 12,
            type = FieldDescriptor.Type.Primitive.UInt32(),
            jsonName = "rmAmount",
            value = UserRecharge::rmAmount
          )
        )
      )
    }
  }
}

// message cn.bellevio.bibi.proto.UserRecharge

public fun UserRecharge?.orDefault() = this ?: UserRecharge.defaultInstance

/**
 * Apart from finishTime and unknownFields, every field in the result comes from the other message,
 * even when that value is the default. For example, this.price = 5 merged with other.price = 0
 * gives 0. finishTime is merged with this.finishTime plus other.finishTime when the left side is
 * present, and otherwise takes the other side. Unknown fields are combined with the map +
 * operator, so the other message's entry wins when both messages have the same field number.
 */
private fun UserRecharge.`protoMergeImpl`(plus: pbandk.Message?) = (plus as? UserRecharge)?.let {
    it.copy(
        finishTime = finishTime?.plus(plus.finishTime) ?: plus.finishTime,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * The casts below depend on readMessage handing over values whose types match the descriptor, for
 * example an Int for UInt32 fields.
 */
@Suppress("UNCHECKED_CAST")
private fun UserRecharge.Companion.`decodeWithImpl`(u: pbandk.MessageDecoder): UserRecharge {
    // Every local starts at the constructor default, so a field missing from the input keeps that
    // default.
    var rechargeId = ""
    var uid = 0
    var goodsId = ""
    var rechargeType: cn.bellevio.bibi.proto.RechargeType = cn.bellevio.bibi.proto.RechargeType.fromValue(0)
    var orderId = ""
    var status: cn.bellevio.bibi.proto.RechargeStatus = cn.bellevio.bibi.proto.RechargeStatus.fromValue(0)
    var finishTime: cn.bellevio.bibi.proto.Timestamp? = null
    var channel = ""
    var phoneSystem: cn.bellevio.bibi.proto.PhoneSystem = cn.bellevio.bibi.proto.PhoneSystem.fromValue(0)
    var rechargeFrom: cn.bellevio.bibi.proto.RechargeFrom = cn.bellevio.bibi.proto.RechargeFrom.fromValue(0)
    var price = 0
    var rmAmount = 0

    // The lambda runs once for each known field that is decoded. readMessage returns the fields it
    // did not match, and those are kept as unknownFields. A field number with no branch below is
    // ignored. A scalar that appears more than once ends with its last value.
    val unknownFields = u.readMessage(this) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> rechargeId = fieldValue as String
            2 -> uid = fieldValue as Int
            3 -> goodsId = fieldValue as String
            4 -> rechargeType = fieldValue as cn.bellevio.bibi.proto.RechargeType
            5 -> orderId = fieldValue as String
            6 -> status = fieldValue as cn.bellevio.bibi.proto.RechargeStatus
            // A later occurrence of field 7 replaces the earlier Timestamp instead of being merged
            // into it.
            7 -> finishTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
            8 -> channel = fieldValue as String
            9 -> phoneSystem = fieldValue as cn.bellevio.bibi.proto.PhoneSystem
            10 -> rechargeFrom = fieldValue as cn.bellevio.bibi.proto.RechargeFrom
            11 -> price = fieldValue as Int
            12 -> rmAmount = fieldValue as Int
        }
    }
    // The arguments are positional, so their order must match the constructor's parameter order,
    // with unknownFields last.
    return UserRecharge(
        rechargeId,
        uid,
        goodsId,
        rechargeType,
        orderId,
        status,
        finishTime,
        channel,
        phoneSystem,
        rechargeFrom,
        price,
        rmAmount,
        unknownFields
    )
}
