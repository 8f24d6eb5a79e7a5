package cn.bellevio.bibi.proto

/**
 * A null userDetail means field 1 is absent from the encoded message.
 */
public data class ReqUserDetailModify(
	val userDetail: UserDetail? = null,
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
	override operator fun plus(other: pbandk.Message?): ReqUserDetailModify = protoMergeImpl(other)
	/**
	 * Caching is sound because every field is a val, so the size cannot change after construction.
	 */
	override val protoSize: Int by lazy { super.protoSize }
	override val descriptor: pbandk.MessageDescriptor<ReqUserDetailModify> get() = Companion.descriptor
	companion object : pbandk.Message.Companion<ReqUserDetailModify> {
		val defaultInstance by lazy { ReqUserDetailModify() }
		override fun decodeWith(u: pbandk.MessageDecoder): ReqUserDetailModify = decodeWithImpl(u)

		override val descriptor: pbandk.MessageDescriptor<ReqUserDetailModify> by lazy {
			// Field number 1, not the Kotlin name, identifies userDetail on the wire.
			pbandk.MessageDescriptor(
				messageClass = ReqUserDetailModify::class,
				messageCompanion = this,
				fields = listOf(
					pbandk.FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "user_detail",
						number = 1,
						type = pbandk.FieldDescriptor.Type.Message(messageCompanion = UserDetail.Companion),
						jsonName = "userDetail",
						value = ReqUserDetailModify::userDetail
					)
				)
			)
		}
	}
}
