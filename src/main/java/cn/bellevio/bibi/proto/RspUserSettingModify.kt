/*
 * Defines a pbandk protobuf message carrying an optional user setting, plus its merge and decode
 * helpers. Decoding reads field 1 as a UserSetting and keeps any other fields as unknown fields.
 * Merging combines two instances field by field. The companion's lazily built descriptor lists the
 * single field for reflection and JSON naming.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserSettingModify(
    val userSetting: UserSetting? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val protoSize by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<RspUserSettingModify>
        get() = Companion.descriptor

    companion object : Message.Companion<RspUserSettingModify> {
        val defaultInstance by lazy { RspUserSettingModify() }

        override fun decodeWith(u: MessageDecoder) = RspUserSettingModify.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserSettingModify> by lazy {
            MessageDescriptor(
                RspUserSettingModify::class,
                RspUserSettingModify.Companion,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = RspUserSettingModify.Companion::descriptor,
                        name = "user_setting",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserSetting.Companion),
                        jsonName = "userSetting",
                        value = RspUserSettingModify::userSetting
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the shared, lazily created empty instance instead of a new object.
 */
fun RspUserSettingModify?.orDefault(): RspUserSettingModify = this ?: RspUserSettingModify.defaultInstance

/**
 * Merging happens only when the argument is this same message type; otherwise this is returned
 * unchanged. When both sides hold a user setting, they are merged recursively; if only one does,
 * that one is kept. The unknown-field maps are combined, and the argument's entries win on
 * duplicate keys.
 */
private fun RspUserSettingModify.protoMergeImpl(plus: pbandk.Message?): RspUserSettingModify = (plus as? RspUserSettingModify)?.let {
    it.copy(
        userSetting = userSetting?.plus(it.userSetting) ?: it.userSetting,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNUSED_PARAMETER")
private fun RspUserSettingModify.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserSettingModify {
    var userSetting: cn.bellevio.bibi.proto.UserSetting? = null

    // readMessage calls back once per decoded field. Field numbers other than 1 are ignored here
    // and return in the unknown-field map. If field 1 repeats, the last value replaces the earlier
    // one.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userSetting = fieldValue as cn.bellevio.bibi.proto.UserSetting
        }
    }

    return RspUserSettingModify(userSetting, unknownFields)
}
