/*
 * Defines a pbandk message with one optional GameWheelConfig at field 1 and connects it to the
 * library. The companion's lazy descriptor maps that field to wheelConfig, decodeWith builds an
 * instance from a decoder, and plus merges two instances. Field numbers the decoder does not
 * handle are kept in unknownFields, so they carry through a merge.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspGameConfigGet(
    val wheelConfig: GameWheelConfig? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspGameConfigGet> {
        val defaultInstance by lazy { RspGameConfigGet() }

        override fun decodeWith(u: MessageDecoder) = RspGameConfigGet.decodeWithImpl(u)

        /**
         * The descriptor is built lazily, and the field descriptor points back to it through a
         * property reference rather than a value that is still being built.
         */
        override val descriptor: MessageDescriptor<RspGameConfigGet> by lazy {
            MessageDescriptor(
                RspGameConfigGet::class,
                Companion,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "wheel_config",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = GameWheelConfig.Companion),
                        jsonName = "wheelConfig",
                        value = RspGameConfigGet::wheelConfig
                    )
                )
            )
        }
    }
}

/**
 * A null receiver returns the one shared empty instance, which is created on first use.
 */
public fun RspGameConfigGet?.orDefault(): RspGameConfigGet = this ?: RspGameConfigGet.defaultInstance

private fun RspGameConfigGet.protoMergeImpl(plus: pbandk.Message?): RspGameConfigGet = (plus as? RspGameConfigGet)?.let {
    // If the argument is not this type, the result is this message unchanged. Otherwise, when both
    // have a wheel config they are merged, and when only the other has one it is taken. For equal
    // unknown-field numbers, the other message's entry wins.
    it.copy(
        wheelConfig = wheelConfig?.plus(plus.wheelConfig) ?: plus.wheelConfig,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspGameConfigGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGameConfigGet {
    var wheelConfig: cn.bellevio.bibi.proto.GameWheelConfig? = null

    // Known fields are captured while reading, so the message is built only afterwards.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Other field numbers are ignored here. Each call assigns, so a repeated field 1 keeps
            // the last value.
            1 -> wheelConfig = fieldValue as cn.bellevio.bibi.proto.GameWheelConfig
        }
    }
    return RspGameConfigGet(
        wheelConfig = wheelConfig,
        unknownFields = unknownFields
    )
}
