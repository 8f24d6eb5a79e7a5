package cn.bellevio.bibi.proto

/**
 * *
 * 评论过人返回数据
 */
data class UserTagMetaInfo (
	/** *
 * 标签编号 */
	val type: String = "",
	/** *
 * 标签名 */
	val typeName: String = "",
	/** *
 * 评论过人 */
	val tagMeta: List<UserTagMeta> = emptyList(),
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
	override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
	/**
	 * Computed once on first use; every field is a val, so the encoded size cannot change after
	 * construction.
	 */
	override val protoSize by lazy { super.protoSize }
	
	companion object : pbandk.Message.Companion<UserTagMetaInfo> {
		val defaultInstance by lazy { UserTagMetaInfo() }
		override fun decodeWith(u: pbandk.MessageDecoder) = UserTagMetaInfo.decodeWithImpl(u)
		
		/**
		 * Built lazily because each field descriptor refers back through this::descriptor.
		 */
		override val descriptor: pbandk.MessageDescriptor<UserTagMetaInfo> by lazy {
			// Numbers 1 to 3 are the protobuf wire tags; renumbering breaks decoding of data
			// already encoded.
			pbandk.MessageDescriptor(
				messageClass = UserTagMetaInfo::class,
				messageCompanion = this,
				fields = listOf(
					pbandk.FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "type",
						number = 1,
						type = pbandk.FieldDescriptor.Type.Primitive.String(),
						jsonName = "type",
						value = UserTagMetaInfo::type
					),
					pbandk.FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "type_name",
						number = 2,
						type = pbandk.FieldDescriptor.Type.Primitive.String(),
						jsonName = "typeName",
						value = UserTagMetaInfo::typeName
					),
					pbandk.FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "tag_meta",
						number = 3,
						type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = UserTagMeta)),
						jsonName = "tagMeta",
						value = UserTagMetaInfo::tagMeta
					)
				)
			)
		}
	}
}
