/*
 * Defines the protobuf message Recharge for the pbandk runtime, with six fields, an enum-typed
 * phone system and recharge source among them. The companion's descriptor ties each wire field
 * number to a property, and decoding and size calculation are driven by it. Decoding fills local
 * variables field by field and then builds one immutable instance. Merging with `plus` combines
 * only the unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class Recharge(
	val rechargeId: String = "",
	val status: Int = 0,
	val channel: String = "",
	val phoneSystem: PhoneSystem = PhoneSystem.fromValue(0),
	val rechargeFrom: RechargeFrom = RechargeFrom.fromValue(0),
	val uid: Int = 0,
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?): Recharge = protoMergeImpl(other)
	override val descriptor: MessageDescriptor<Recharge> get() = Companion.descriptor
	/**
	 * Computed on first access and then cached, which holds because every property of the data
	 * class is read-only.
	 */
	override val protoSize: Int by lazy { super.protoSize }

	companion object : Message.Companion<Recharge> {
		override fun decodeWith(u: MessageDecoder): Recharge = decodeWithImpl(u)

		val defaultInstance: Recharge by lazy { Recharge() }

		override val descriptor: MessageDescriptor<Recharge> by lazy {
			// Fields 2 and 6 are UInt32 on the wire but held as Kotlin Int, so the decoder must
			// hand them over as Int for the casts in decodeWithImpl to succeed.
			MessageDescriptor(
				Recharge::class,
				this,
				listOf(
					FieldDescriptor(this::descriptor, "recharge_id", 1, FieldDescriptor.Type.Primitive.String(), jsonName = "rechargeId", value = Recharge::rechargeId),
					FieldDescriptor(this::descriptor, "status", 2, FieldDescriptor.Type.Primitive.UInt32(), jsonName = "status", value = Recharge::status),
					FieldDescriptor(this::descriptor, "channel", 3, FieldDescriptor.Type.Primitive.String(), jsonName = "channel", value = Recharge::channel),
					FieldDescriptor(this::descriptor, "phone_system", 4, FieldDescriptor.Type.Enum(PhoneSystem), jsonName = "phoneSystem", value = Recharge::phoneSystem),
					FieldDescriptor(this::descriptor, "recharge_from", 5, FieldDescriptor.Type.Enum(RechargeFrom), jsonName = "rechargeFrom", value = Recharge::rechargeFrom),
					FieldDescriptor(this::descriptor, "uid", 6, FieldDescriptor.Type.Primitive.UInt32(), jsonName = "uid", value = Recharge::uid)
				)
			)
		}
	}
}

// message cn.bellevio.bibi.proto.Recharge

public fun Recharge?.orDefault() = this ?: Recharge.defaultInstance

/**
 * The receiver's known fields are kept, and for unknown fields with the same number the argument's
 * entry wins through map `+`. A null or non-Recharge argument returns the receiver unchanged.
 */
private fun Recharge.`protoMergeImpl`(plus: pbandk.Message?) = (plus as? Recharge)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun Recharge.Companion.`decodeWithImpl`(u: pbandk.MessageDecoder): Recharge {
    var rechargeId = ""
    var status = 0
    var channel = ""
    var phoneSystem: cn.bellevio.bibi.proto.PhoneSystem = cn.bellevio.bibi.proto.PhoneSystem.fromValue(0)
    var rechargeFrom: cn.bellevio.bibi.proto.RechargeFrom = cn.bellevio.bibi.proto.RechargeFrom.fromValue(0)
    var uid = 0

    // Each decoded field overwrites its local, so a repeated field keeps its last value: status
    // sent as 3 then 7 ends as 7.
    val unknownFields = u.readMessage(this) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> rechargeId = fieldValue as String
            2 -> status = fieldValue as Int
            3 -> channel = fieldValue as String
            4 -> phoneSystem = fieldValue as cn.bellevio.bibi.proto.PhoneSystem
            5 -> rechargeFrom = fieldValue as cn.bellevio.bibi.proto.RechargeFrom
            6 -> uid = fieldValue as Int
        }
    }
    // Arguments are positional and must follow the constructor's property order.
    return Recharge(rechargeId, status, channel, phoneSystem, rechargeFrom, uid, unknownFields)
}
