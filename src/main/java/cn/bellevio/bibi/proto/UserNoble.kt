/*
 * Defines a protobuf message for a user's noble record using pbandk. The data class holds the
 * field values, and the companion's lazily built descriptor maps each property to its wire number,
 * protobuf type and JSON name. decodeWithImpl fills local variables from a MessageDecoder and
 * builds one instance at the end; protoMergeImpl backs the plus operator. The numbering skips 3,
 * so neither the descriptor nor the decoder maps that number.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

/**
 * Defaults are the proto3 zero values. The three timestamps are nullable, so an absent submessage
 * stays distinct from a present but empty one.
 */
data class UserNoble(
    val id: Long = 0L,
    val uid: Int = 0,
    val nobleId: Long = 0L,
    val isAutoRenewal: Bool = Bool.fromValue(0),
    val nobleStartTime: Timestamp? = null,
    val nobleExpireTime: Timestamp? = null,
    val nobleAutoRenewalTime: Timestamp? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
  /**
   * A null argument, or a message of another type, returns this instance unchanged.
   */
  override operator fun plus(other: pbandk.Message?): UserNoble = protoMergeImpl(other)
  override val descriptor get() = Companion.descriptor
  /**
   * Computed once per instance on first access, which holds because every property is a val.
   */
  override val protoSize: Int by lazy { super.protoSize }
  companion object : pbandk.Message.Companion<UserNoble> {
    val defaultInstance: UserNoble by lazy { UserNoble() }
    override fun decodeWith(u: pbandk.MessageDecoder): UserNoble = UserNoble.decodeWithImpl(u)

    /**
     * Built lazily because each FieldDescriptor points back through this::descriptor. The numbers
     * here must match the when branches in decodeWithImpl.
     */
    override val descriptor: pbandk.MessageDescriptor<UserNoble> by lazy {
        pbandk.MessageDescriptor(
            messageClass = UserNoble::class,
            messageCompanion = this,
            fields = listOf(
            pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "id",
                number = 1,
                type = pbandk.FieldDescriptor.Type.Primitive.UInt64(),
                jsonName = "id",
                value = UserNoble::id
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "uid",
                number = 2,
                type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "uid",
                value = UserNoble::uid
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "noble_id",
                number = 4,
                type = pbandk.FieldDescriptor.Type.Primitive.UInt64(),
                jsonName = "nobleId",
                value = UserNoble::nobleId
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "is_auto_renewal",
                number = 5,
                type = pbandk.FieldDescriptor.Type.Enum<Bool>(
                  enumCompanion = Bool
                ),
                jsonName = "isAutoRenewal",
                value = UserNoble::isAutoRenewal
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "noble_start_time",
                number = 6,
                type = pbandk.FieldDescriptor.Type.Message(
                  messageCompanion = Timestamp
                ),
                jsonName = "nobleStartTime",
                value = UserNoble::nobleStartTime
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "noble_expire_time",
                number = 7,
                type = pbandk.FieldDescriptor.Type.Message(
                  messageCompanion = Timestamp
                ),
                jsonName = "nobleExpireTime",
                value = UserNoble::nobleExpireTime
            ),
            pbandk.FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "noble_auto_renewal_time",
                number = 8,
                type = pbandk.FieldDescriptor.Type.Message(
                  messageCompanion = Timestamp
                ),
                jsonName = "nobleAutoRenewalTime",
                value = UserNoble::nobleAutoRenewalTime
            )
            )
        )
    }
  }
}

/**
 * A null receiver yields the shared defaultInstance rather than a new object.
 */
public fun UserNoble?.orDefault(): UserNoble = this ?: UserNoble.defaultInstance

/**
 * Scalars and the enum come from other through copy. Timestamps merge recursively when this one is
 * set, and otherwise take other's value. For example, a null start time here and T2 in other gives
 * T2. Unknown fields are combined, and other's entries win on equal keys.
 */
private fun UserNoble.protoMergeImpl(plus: Message?): UserNoble = (plus as? UserNoble)?.let {
    it.copy(
        nobleStartTime = nobleStartTime?.plus(it.nobleStartTime) ?: it.nobleStartTime,
        nobleExpireTime = nobleExpireTime?.plus(it.nobleExpireTime) ?: it.nobleExpireTime,
        nobleAutoRenewalTime = nobleAutoRenewalTime?.plus(it.nobleAutoRenewalTime) ?: it.nobleAutoRenewalTime,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun UserNoble.Companion.decodeWithImpl(u: MessageDecoder): UserNoble {
    // Starting from the defaults means fields missing from the input keep their zero or null
    // values.
    var id = 0L
    var uid = 0
    var nobleId = 0L
    var isAutoRenewal: Bool = Bool.fromValue(0)
    var nobleStartTime: Timestamp? = null
    var nobleExpireTime: Timestamp? = null
    var nobleAutoRenewalTime: Timestamp? = null

    // The lambda runs once per field read. A repeated number overwrites the earlier value, so the
    // last one wins. Numbers without a branch are ignored here.
    val unknownFields = u.readMessage(UserNoble) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> id = fieldValue as Long
            2 -> uid = fieldValue as Int
            4 -> nobleId = fieldValue as Long
            5 -> isAutoRenewal = fieldValue as Bool
            6 -> nobleStartTime = fieldValue as Timestamp
            7 -> nobleExpireTime = fieldValue as Timestamp
            8 -> nobleAutoRenewalTime = fieldValue as Timestamp
        }
    }
    // The arguments are positional, so their order must match the constructor's declaration order.
    return UserNoble(id,uid,nobleId,isAutoRenewal,nobleStartTime,nobleExpireTime,nobleAutoRenewalTime,unknownFields)}
