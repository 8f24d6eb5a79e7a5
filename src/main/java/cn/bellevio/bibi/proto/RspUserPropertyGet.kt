/*
 * Defines a protobuf response message, using pbandk, with one optional nested UserProperty at
 * field number 1. The lazily built descriptor maps that number to the wire name user_property and
 * the JSON name userProperty. The decoder routes field 1 into the property and keeps everything
 * else as unknown fields. The plus operator merges the nested property and the unknown-field maps.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspUserPropertyGet(
    val userProperty: UserProperty? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserPropertyGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserPropertyGet> get() = Companion.descriptor
    /**
     * Cached after the first read, since the instance cannot change.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserPropertyGet> {
        val defaultInstance: RspUserPropertyGet by lazy { RspUserPropertyGet() }
        @Suppress("UNCHECKED_CAST")
        override val descriptor: MessageDescriptor<RspUserPropertyGet> by lazy {
            MessageDescriptor(
                RspUserPropertyGet::class,
                RspUserPropertyGet.Companion,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = RspUserPropertyGet.Companion::descriptor,
                        name = "user_property",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserProperty.Companion),
                        jsonName = "userProperty",
                        value = RspUserPropertyGet::userProperty
                    )
                )
            )
        }

        override fun decodeWith(u: MessageDecoder): RspUserPropertyGet = RspUserPropertyGet.decodeWithImpl(u)
    }
}

/**
 * Gives callers a non-null value: null becomes the shared empty instance, whose userProperty is
 * null.
 */
public fun RspUserPropertyGet?.orDefault(): RspUserPropertyGet = this ?: RspUserPropertyGet.defaultInstance

private fun RspUserPropertyGet.protoMergeImpl(plus: Message?): RspUserPropertyGet = (plus as? RspUserPropertyGet)?.let {
    it.copy(
        userProperty = userProperty?.plus(it.userProperty) ?: it.userProperty,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RspUserPropertyGet.Companion.decodeWithImpl(u: MessageDecoder): RspUserPropertyGet {
    // Stays null when field 1 is absent from the input.
    var userProperty: UserProperty? = null

    val unknownFields = u.readMessage(
        this,
        { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // Each occurrence of field 1 overwrites the last one, so a repeated field 1 leaves
                // only the final decoded value.
                1 -> userProperty = fieldValue as UserProperty
            }
        }
    )

    return RspUserPropertyGet(
        userProperty = userProperty,
        unknownFields = unknownFields
    )
}
