package cn.bellevio.bibi.proto

/**
 * rechargeFrom defaults to the enum's zero value, which is left out when encoded, like any proto3
 * default.
 */
data class ReqRechargeGoodsList(
	val rechargeFrom: RechargeFrom = RechargeFrom.fromValue(0),
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
	override operator fun plus(other: pbandk.Message?): ReqRechargeGoodsList = protoMergeImpl(other)
	override val protoSize: Int by lazy { super.protoSize }
	
	companion object : pbandk.Message.Companion<ReqRechargeGoodsList> {
		val defaultInstance: ReqRechargeGoodsList by lazy { ReqRechargeGoodsList() }
		override fun decodeWith(u: pbandk.MessageDecoder): ReqRechargeGoodsList = ReqRechargeGoodsList.decodeWithImpl(u)
		
		/**
		 * Field descriptors take the reference this::descriptor, not its value, so building the
		 * list does not re-enter this lazy initializer.
		 */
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
