/*
 * Defines a protobuf message with two string fields and a repeated list of UserTagMeta entries,
 * together with its pbandk descriptor, merge and decode logic. Decoding reads fields 1 to 3 from a
 * MessageDecoder into local variables and then builds one immutable instance. Merging with another
 * UserTagMetaInfo joins the repeated and unknown fields. The field numbers in the descriptor must
 * match the numbers in the decode branches.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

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
	override val descriptor: pbandk.MessageDescriptor<UserTagMetaInfo> get() = UserTagMetaInfo.descriptor
	/**
	 * The size is computed once, on first access, and then reused; every field is a val, so it
	 * does not change afterwards.
	 */
	override val protoSize by lazy { super.protoSize }
	
	companion object : pbandk.Message.Companion<UserTagMetaInfo> {
		val defaultInstance by lazy { UserTagMetaInfo() }
		override fun decodeWith(u: pbandk.MessageDecoder) = UserTagMetaInfo.decodeWithImpl(u)
		
		override val descriptor: pbandk.MessageDescriptor<UserTagMetaInfo> by lazy {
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

/**
 * A null receiver gets the shared default instance, which is built lazily.
 */
fun UserTagMetaInfo?.orDefault(): UserTagMetaInfo = this ?: UserTagMetaInfo.defaultInstance

/**
 * A null argument or another message type returns this unchanged; otherwise the strings take the
 * other message's values, tagMeta lists concatenate ([a] plus [b, c] gives [a, b, c]), and the
 * other message's unknown field wins on a duplicate number.
 */
private fun UserTagMetaInfo.protoMergeImpl(plus: Message?): UserTagMetaInfo = (plus as? UserTagMetaInfo)?.let {
    it.copy(
        tagMeta = this.tagMeta + it.tagMeta,
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun UserTagMetaInfo.Companion.decodeWithImpl(u: MessageDecoder): UserTagMetaInfo {
    var type = ""
    var typeName = ""
    var tagMeta: ListWithSize.Builder<UserTagMeta>? = null

    val unknownFields = u.readMessage(this) { fieldNum, value ->
        when (fieldNum) {
            1 -> type = value as String
            2 -> typeName = value as String
            // Field 3 can occur several times in the input; each occurrence is appended to a
            // single builder, which is created on the first occurrence.
            3 -> tagMeta = (tagMeta ?: ListWithSize.Builder()).apply { addAll(value as Sequence<UserTagMeta>) }
        }
    }

    // Fields missing from the input keep the defaults set above.
    return UserTagMetaInfo(type, typeName, ListWithSize.Builder.fixed(tagMeta), unknownFields)
}
