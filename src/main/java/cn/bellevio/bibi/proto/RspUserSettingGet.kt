/*
 * Defines the user-setting response as an immutable protobuf message with one optional nested
 * UserSetting message. The lazily built descriptor ties field 1 to userSetting. decodeWithImpl
 * reads a decoder into an instance, and protoMergeImpl backs the plus operator. orDefault turns
 * null into a single shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

public data class RspUserSettingGet(
    public val userSetting: UserSetting? = null,
    override val unknownFields: kotlin.collections.Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserSettingGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserSettingGet> get() = Companion.descriptor
    /**
     * Cached on first use, which is valid only because the message cannot change after
     * construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RspUserSettingGet> {
        public val defaultInstance: RspUserSettingGet by lazy {
            RspUserSettingGet()
        }

        override fun decodeWith(u: MessageDecoder): RspUserSettingGet =
                RspUserSettingGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserSettingGet> by lazy {
            MessageDescriptor(
                messageClass = RspUserSettingGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "user_setting",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion =
                                cn.bellevio.bibi.proto.UserSetting),
                        jsonName = "userSetting",
                        value = RspUserSettingGet::userSetting
                    )
                )
            )
        }
    }
}

/**
 * Merging with null or with a message of another type returns this unchanged.
 */
private fun RspUserSettingGet.protoMergeImpl(plus: pbandk.Message?): RspUserSettingGet = (plus as? RspUserSettingGet)?.let {
    it.copy(
        userSetting = userSetting?.plus(it.userSetting) ?: it.userSetting,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNUSED_PARAMETER")
private fun RspUserSettingGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspUserSettingGet {
    var userSetting: cn.bellevio.bibi.proto.UserSetting? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated field 1 is not merged here: each occurrence replaces the previous value,
            // so the last one decoded wins.
            1 -> userSetting = fieldValue as cn.bellevio.bibi.proto.UserSetting
        }
    }

    // Arguments are passed by position, so this call depends on userSetting staying the first
    // constructor parameter and unknownFields the second.
    return RspUserSettingGet(userSetting, unknownFields)
}

public fun RspUserSettingGet?.orDefault(): RspUserSettingGet = this ?: RspUserSettingGet.defaultInstance
