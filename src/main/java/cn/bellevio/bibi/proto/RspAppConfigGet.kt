/*
 * Models a pbandk response message carrying one optional AppConfig as field 1. Decoding runs from
 * the companion's decodeWith into decodeWithImpl, while the lazily built descriptor tells pbandk
 * how to read, write and name the field. The plus operator merges two responses, and orDefault
 * turns null into one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspAppConfigGet(
    val appConfig: AppConfig? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspAppConfigGet = protoMergeImpl(other)

    /**
     * Computed on first access and reused; the instance is immutable, so the cached size stays
     * valid.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<RspAppConfigGet> get() = Companion.descriptor

    companion object : Message.Companion<RspAppConfigGet> {

        val defaultInstance: RspAppConfigGet by lazy { RspAppConfigGet() }

        override fun decodeWith(u: MessageDecoder): RspAppConfigGet = RspAppConfigGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspAppConfigGet> by lazy {
            // Each field descriptor points back here by property reference, because this value is
            // still being built inside its own lazy block.
            MessageDescriptor(
                messageClass = RspAppConfigGet::class,
                messageCompanion = this,
                fields = listOf<FieldDescriptor<RspAppConfigGet, *>>(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "app_config",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = AppConfig),
                        jsonName = "appConfig",
                        value = RspAppConfigGet::appConfig
                    )
                )
            )
        }
    }
}

fun RspAppConfigGet?.orDefault(): RspAppConfigGet {
    return this ?: RspAppConfigGet.defaultInstance
}

private fun RspAppConfigGet.protoMergeImpl(plus: Message?): RspAppConfigGet {
    // A null or differently typed argument leaves this unchanged. Otherwise a set appConfig here
    // is combined with the other's through AppConfig's plus, an unset one takes the other's value,
    // and the other side wins on clashing unknown field numbers.
    return (plus as? RspAppConfigGet)?.let {
        it.copy(
            appConfig = appConfig?.plus(it.appConfig) ?: it.appConfig,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
}

private fun RspAppConfigGet.Companion.decodeWithImpl(
    decoder: MessageDecoder
): RspAppConfigGet {
    var appConfig: AppConfig? = null
    val unknownFields = decoder.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            // A repeated field 1 overwrites the earlier value rather than merging with it.
            1 ->  appConfig = fieldVal as AppConfig
        }
    }
    return RspAppConfigGet(
        appConfig,
        unknownFields
    )
}
