/*
 * Wraps a single RechargeFrom enum value as field 1 of a pbandk protobuf message. The companion's
 * descriptor names RechargeFrom as the enum companion for that field. decodeWith builds instances
 * through decodeWithImpl, and plus merges two instances.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqRechargeGoodsList(
	val rechargeFrom: RechargeFrom = RechargeFrom.fromValue(0),
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
	override operator fun plus(other: pbandk.Message?): ReqRechargeGoodsList = protoMergeImpl(other)
	override val protoSize: Int by lazy { super.protoSize }
	
	companion object : pbandk.Message.Companion<ReqRechargeGoodsList> {
		/**
		 * Built on first access and then shared, so every orDefault call on null returns this one
		 * instance.
		 */
		val defaultInstance: ReqRechargeGoodsList by lazy { ReqRechargeGoodsList() }
		override fun decodeWith(u: pbandk.MessageDecoder): ReqRechargeGoodsList = ReqRechargeGoodsList.decodeWithImpl(u)
		
		override val descriptor: pbandk.MessageDescriptor<ReqRechargeGoodsList> by lazy {
			val fieldsList = ArrayList<pbandk.FieldDescriptor<ReqRechargeGoodsList, *>>()
			fieldsList += pbandk.FieldDescriptor(
				messageDescriptor = this::descriptor,
				name = "recharge_from",
				number = 1,
				type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = RechargeFrom),
				jsonName = "rechargeFrom",
				value = ReqRechargeGoodsList::rechargeFrom
			)
			pbandk.MessageDescriptor(
				messageClass = ReqRechargeGoodsList::class,
				fields = fieldsList,
				messageCompanion = this
			)
		}
	}
	override val descriptor: pbandk.MessageDescriptor<ReqRechargeGoodsList>
		get() = ReqRechargeGoodsList.descriptor
}

public fun ReqRechargeGoodsList?.orDefault(): ReqRechargeGoodsList = this ?: ReqRechargeGoodsList.defaultInstance

/**
 * A ReqRechargeGoodsList argument contributes its rechargeFrom, and its unknown fields override
 * this instance's on equal field numbers. Null or another message type leaves this as is.
 */
private fun ReqRechargeGoodsList.protoMergeImpl(plus: Message?): ReqRechargeGoodsList = (plus as? ReqRechargeGoodsList)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ReqRechargeGoodsList.Companion.decodeWithImpl(u: MessageDecoder): ReqRechargeGoodsList {
    // Starts at the enum's value-0 entry, which is what the result keeps when field 1 is absent.
    var rechargeFrom: RechargeFrom = RechargeFrom.fromValue(0)

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The cast expects field 1 to arrive already converted through the enum companion
            // named in the descriptor. Other field numbers are not in the descriptor, so they
            // return in unknownFields.
            1 -> rechargeFrom = _fieldValue as RechargeFrom
        }
    }

    return ReqRechargeGoodsList(rechargeFrom, unknownFields)
}
