package cn.bellevio.bibi.proto

/**
 * Both values are Kotlin Int but encoded as uint32, so a negative value is sent as a large
 * unsigned number, e.g. -1 as 4294967295.
 */
public data class ReqUserFansList(
	val offset: Int = 0,
	val limit: Int = 0,
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
	override operator fun plus(other: pbandk.Message?): ReqUserFansList = protoMergeImpl(other)
	override val protoSize: Int by lazy { super.protoSize }
	override val descriptor: pbandk.MessageDescriptor<ReqUserFansList> get() = Companion.descriptor
	companion object : pbandk.Message.Companion<ReqUserFansList> {
		val defaultInstance by lazy { ReqUserFansList() }
		override fun decodeWith(u: pbandk.MessageDecoder): ReqUserFansList = decodeWithImpl(u)

		override val descriptor: pbandk.MessageDescriptor<ReqUserFansList> by lazy {
			// Numbers 1 and 2 identify the fields on the wire; swapping them would make peers read
			// offset as limit.
			pbandk.MessageDescriptor(
				messageClass = ReqUserFansList::class,
				messageCompanion = this,
				fields = listOf(
					pbandk.FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "offset",
						number = 1,
						type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
						jsonName = "offset",
						value = ReqUserFansList::offset
					),
					pbandk.FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "limit",
						number = 2,
						type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
						jsonName = "limit",
						value = ReqUserFansList::limit
					)
				)
			)
		}
	}
}
