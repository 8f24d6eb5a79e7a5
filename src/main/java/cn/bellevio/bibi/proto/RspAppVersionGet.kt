/*
 * Models a pbandk response message with an optional AppVersion as field 1 and a Bool enum
 * isLatestVersion as field 2. Decoding goes from the companion's decodeWith into decodeWithImpl,
 * which collects both fields from the decoder's callback and then builds the instance. The lazily
 * built descriptor drives encoding, size and JSON names. The plus operator merges two responses,
 * and orDefault swaps null for a shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspAppVersionGet(
    val appVersion: AppVersion? = null,
    val isLatestVersion: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspAppVersionGet = protoMergeImpl(other)

    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<RspAppVersionGet> get() = Companion.descriptor

    companion object : Message.Companion<RspAppVersionGet> {

        val defaultInstance: RspAppVersionGet by lazy { RspAppVersionGet() }

        override fun decodeWith(u: MessageDecoder): RspAppVersionGet = RspAppVersionGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspAppVersionGet> by lazy {
            // Field descriptors refer back here by property reference, since this value is still
            // under construction in the lazy block.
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

fun RspAppVersionGet?.orDefault(): RspAppVersionGet {
    return this ?: RspAppVersionGet.defaultInstance
}

private fun RspAppVersionGet.protoMergeImpl(plus: Message?): RspAppVersionGet {
    // Non-matching or null arguments return this unchanged. The copy starts from the other
    // message, so its isLatestVersion replaces this one's even when it holds the default, while
    // appVersion is combined through AppVersion's plus only when this side has one. On clashing
    // unknown field numbers the other message wins.
    return (plus as? RspAppVersionGet)?.let {
        it.copy(
            appVersion = appVersion?.plus(it.appVersion) ?: it.appVersion,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun RspAppVersionGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): RspAppVersionGet {
    var appVersion: AppVersion? = null
    // Starts at the same default as the constructor, so a message without field 2 decodes equal to
    // one built without it.
    var isLatestVersion = Bool.fromValue(0)
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            // A later occurrence of either field number replaces the earlier value.
            1 ->  appVersion = fieldVal as AppVersion
            2 ->  isLatestVersion = fieldVal as Bool
        }
    }
    return RspAppVersionGet(
        appVersion,
        isLatestVersion,
        unknownFields
    )
}
