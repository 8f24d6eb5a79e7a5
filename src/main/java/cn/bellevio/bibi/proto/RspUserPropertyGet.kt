package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * userProperty is null when field 1 is absent, which is also the default.
 */
data class RspUserPropertyGet(
    val userProperty: UserProperty? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserPropertyGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserPropertyGet> get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspUserPropertyGet> {
        val defaultInstance: RspUserPropertyGet by lazy { RspUserPropertyGet() }
        @Suppress("UNCHECKED_CAST")
        override val descriptor: MessageDescriptor<RspUserPropertyGet> by lazy {
            // The field entry gets this descriptor as a property reference, not a value, so
            // building it never reads the descriptor mid-initialization. Changing number 1 would
            // send existing encodings of user_property into unknownFields.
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
