package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RspUserSettingGet(
    public val userSetting: UserSetting? = null,
    override val unknownFields: kotlin.collections.Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserSettingGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserSettingGet> get() = Companion.descriptor
    /**
     * Computed once per instance; immutability keeps the cached size correct.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RspUserSettingGet> {
        public val defaultInstance: RspUserSettingGet by lazy {
            RspUserSettingGet()
        }

        override fun decodeWith(u: MessageDecoder): RspUserSettingGet =
                RspUserSettingGet.decodeWithImpl(u)

        /**
         * The name is the proto field name and jsonName its camelCase JSON key; both must match
         * the schema for text and JSON forms.
         */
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
