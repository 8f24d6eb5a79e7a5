package cn.bellevio.bibi.proto

/**
 * A zero offset or limit is the proto3 default, so it is left out when encoded and decodes back as
 * 0.
 */
data class ReqPropsList(
	val offset: Int = 0,
	val limit: Int = 0,
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
	override operator fun plus(other: pbandk.Message?): ReqPropsList = protoMergeImpl(other)
	/**
	 * Computed once per instance, since every field is immutable.
	 */
	override val protoSize: Int by lazy { super.protoSize }
	
	companion object : pbandk.Message.Companion<ReqPropsList> {
		val defaultInstance: ReqPropsList by lazy { ReqPropsList() }
		override fun decodeWith(u: pbandk.MessageDecoder): ReqPropsList = ReqPropsList.decodeWithImpl(u)
		
		override val descriptor: pbandk.MessageDescriptor<ReqPropsList> by lazy {
			val fieldsList = ArrayList<pbandk.FieldDescriptor<ReqPropsList, *>>()
			// Held as Int but encoded as uint32, so a wire value of 4294967295 reads as -1.
			fieldsList += pbandk.FieldDescriptor(
				messageDescriptor = this::descriptor,
				name = "offset",
				number = 1,
				type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
				jsonName = "offset",
				value = ReqPropsList::offset
			)
			fieldsList += pbandk.FieldDescriptor(
				messageDescriptor = this::descriptor,
				name = "limit",
				number = 2,
				type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
				jsonName = "limit",
				value = ReqPropsList::limit
			)
			pbandk.MessageDescriptor(
				messageClass = ReqPropsList::class,
				fields = fieldsList,
				messageCompanion = this
			)
		}
	}
	override val descriptor: pbandk.MessageDescriptor<ReqPropsList>
		get() = ReqPropsList.descriptor
}
