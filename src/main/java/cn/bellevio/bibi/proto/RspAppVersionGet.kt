package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * isLatestVersion defaults to enum number 0, the proto3 default. A message that omits field 2
 * therefore decodes equal to one that explicitly sets 0.
 */
data class RspAppVersionGet(
    val appVersion: AppVersion? = null,
    val isLatestVersion: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspAppVersionGet = protoMergeImpl(other)

    /**
     * Cached per instance after the first read. This holds because the fields are immutable vals.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<RspAppVersionGet> get() = Companion.descriptor

    companion object : Message.Companion<RspAppVersionGet> {

        val defaultInstance: RspAppVersionGet by lazy { RspAppVersionGet() }

        override fun decodeWith(u: MessageDecoder): RspAppVersionGet = RspAppVersionGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspAppVersionGet> by lazy {
            // Numbers 1 and 2 are the wire keys and must stay stable. Each field points back
            // through the reference this@Companion::descriptor, so building this lazy value does
            // not recurse into itself.
            MessageDescriptor(
                messageClass = RspAppVersionGet::class,
                messageCompanion = this,
                fields = listOf<FieldDescriptor<RspAppVersionGet, *>>(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "app_version",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = AppVersion),
                        jsonName = "appVersion",
                        value = RspAppVersionGet::appVersion
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "is_latest_version",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isLatestVersion",
                        value = RspAppVersionGet::isLatestVersion
                    )
                )
            )
        }
    }
}
