/*
 * Defines a protobuf request message carrying one optional UserSetting in field 1, built on
 * pbandk. Decoding runs through decodeWithImpl, merging with plus runs through protoMergeImpl, and
 * the lazily built companion descriptor links field number 1 and JSON name userSetting to the
 * property.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 修改用户配置请求
 */
data class ReqUserSettingModify(
	val userSetting: UserSetting? = null,
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	/**
	 * Computed on first access and cached for this instance.
	 */
	override val protoSize by lazy { super.protoSize }

	companion object : Message.Companion<ReqUserSettingModify> {
		val defaultInstance: ReqUserSettingModify by lazy { ReqUserSettingModify() }
		override fun decodeWith(u: MessageDecoder): ReqUserSettingModify = ReqUserSettingModify.decodeWithImpl(u)

		override val descriptor: MessageDescriptor<ReqUserSettingModify> by lazy {
			MessageDescriptor(
				messageClass = ReqUserSettingModify::class,
				messageCompanion = this,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "user_setting",
						number = 1,
						type = FieldDescriptor.Type.Message(messageCompanion = UserSetting.Companion),
						value = ReqUserSettingModify::userSetting,
						jsonName = "userSetting"
					)
				)
			)
		}

	}

	override val descriptor: MessageDescriptor<ReqUserSettingModify>
		get() = ReqUserSettingModify.descriptor
}

/**
 * A null receiver yields the shared default instance, whose userSetting is null.
 */
fun ReqUserSettingModify?.orDefault(): ReqUserSettingModify = this ?: ReqUserSettingModify.defaultInstance

/**
 * If the other message is null or of another type, this is returned unchanged; when this
 * userSetting is null, the other's value is taken, and on equal unknown field numbers the other's
 * entries replace these.
 */
private fun ReqUserSettingModify.protoMergeImpl(plus: pbandk.Message?): ReqUserSettingModify = (plus as? ReqUserSettingModify)?.let {
    it.copy(
        userSetting = userSetting?.plus(it.userSetting) ?: it.userSetting,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNUSED_PARAMETER")
private fun ReqUserSettingModify.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqUserSettingModify {
    var userSetting: cn.bellevio.bibi.proto.UserSetting? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field 1 overwrites the earlier value; field numbers not matched here are
            // returned by readMessage as unknownFields.
            1 -> userSetting = fieldValue as cn.bellevio.bibi.proto.UserSetting
        }
    }

    return ReqUserSettingModify(userSetting, unknownFields)
}
