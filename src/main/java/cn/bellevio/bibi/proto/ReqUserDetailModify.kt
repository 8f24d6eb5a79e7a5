/*
 * Carries an optional UserDetail in field 1 as a pbandk protobuf message. The companion's
 * decodeWith hands off to decodeWithImpl, which fills that field and returns every other field
 * number as unknownFields. The lazily built descriptor lets pbandk encode the field, size it and
 * map it to the JSON name userDetail, while plus delegates to protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

public data class ReqUserDetailModify(
	val userDetail: UserDetail? = null,
	override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
	override operator fun plus(other: pbandk.Message?): ReqUserDetailModify = protoMergeImpl(other)
	/**
	 * Computed once per instance, which holds because every property is a read-only val.
	 */
	override val protoSize: Int by lazy { super.protoSize }
	override val descriptor: pbandk.MessageDescriptor<ReqUserDetailModify> get() = Companion.descriptor
	companion object : pbandk.Message.Companion<ReqUserDetailModify> {
		val defaultInstance by lazy { ReqUserDetailModify() }
		override fun decodeWith(u: pbandk.MessageDecoder): ReqUserDetailModify = decodeWithImpl(u)

		override val descriptor: pbandk.MessageDescriptor<ReqUserDetailModify> by lazy {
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

/**
 * A null receiver yields the shared empty instance, whose userDetail is null.
 */
fun ReqUserDetailModify?.orDefault(): ReqUserDetailModify = this ?: ReqUserDetailModify.defaultInstance

// Nested messages are merged recursively when both sides have one
private fun ReqUserDetailModify.protoMergeImpl(plus: Message?): ReqUserDetailModify = (plus as? ReqUserDetailModify)?.let {
    // Starts from the other message, so a userDetail present only there is kept as-is; unknown
    // fields are combined, with the other's entries winning on the same key.
    it.copy(
        userDetail = userDetail?.plus(plus.userDetail) ?: plus.userDetail,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun ReqUserDetailModify.Companion.decodeWithImpl(u: MessageDecoder): ReqUserDetailModify {
    var userDetail: UserDetail? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // If field 1 appears more than once on the wire, the later value replaces the earlier
            // one here instead of being merged with it.
            1 -> userDetail = _fieldValue as UserDetail
        }
    }
    return ReqUserDetailModify(userDetail, unknownFields)
}
