package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Unset fields decode to these defaults: zero, empty, enum value 0, or null for the three
 * timestamps.
 */
data class UserDecorationBaseInfo(
    val id: Long = 0L,
    val name: String = "",
    val type: DecorationType = DecorationType.fromValue(0),
    val imageUrlKey: String = "",
    val inUse: Bool = Bool.fromValue(0),
    val startTime: Timestamp? = null,
    val expireTime: Timestamp? = null,
    val now: Timestamp? = null,
    val getFrom: DecorationGetFrom = DecorationGetFrom.fromValue(0),
    val decorationPrice: List<DecorationPrice> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance, which relies on the fields never changing after construction.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<UserDecorationBaseInfo> {
        /**
         * Shared instance with every field at its default.
         */
        val defaultInstance by lazy { UserDecorationBaseInfo() }
        override fun decodeWith(u: MessageDecoder) = UserDecorationBaseInfo.decodeWithImpl(u)

        /**
         * Built lazily because every field refers back to this descriptor through
         * this::descriptor.
         */
        override val descriptor: MessageDescriptor<UserDecorationBaseInfo> by lazy {
            // Field numbers and types here define the wire format and must not change. id is
            // encoded as UInt64 but held in a Long, so values above Long.MAX_VALUE read back as
            // negative.
            MessageDescriptor(
                messageClass = UserDecorationBaseInfo::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(this::descriptor, "id", 1, FieldDescriptor.Type.Primitive.UInt64(), UserDecorationBaseInfo::id),
                    FieldDescriptor(this::descriptor, "name", 2, FieldDescriptor.Type.Primitive.String(), UserDecorationBaseInfo::name),
                    FieldDescriptor(this::descriptor, "type", 3, FieldDescriptor.Type.Enum(enumCompanion = DecorationType), UserDecorationBaseInfo::type),
                    FieldDescriptor(this::descriptor, "image_url_key", 4, FieldDescriptor.Type.Primitive.String(), UserDecorationBaseInfo::imageUrlKey),
                    FieldDescriptor(this::descriptor, "in_use", 5, FieldDescriptor.Type.Enum(enumCompanion = Bool), UserDecorationBaseInfo::inUse),
                    FieldDescriptor(this::descriptor, "start_time", 6, FieldDescriptor.Type.Message(messageCompanion = Timestamp), UserDecorationBaseInfo::startTime),
                    FieldDescriptor(this::descriptor, "expire_time", 7, FieldDescriptor.Type.Message(messageCompanion = Timestamp), UserDecorationBaseInfo::expireTime),
                    FieldDescriptor(this::descriptor, "now", 8, FieldDescriptor.Type.Message(messageCompanion = Timestamp), UserDecorationBaseInfo::now),
                    FieldDescriptor(this::descriptor, "get_from", 9, FieldDescriptor.Type.Enum(enumCompanion = DecorationGetFrom), UserDecorationBaseInfo::getFrom),
                    FieldDescriptor(this::descriptor, "decoration_price", 10, FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Message(messageCompanion = DecorationPrice)), UserDecorationBaseInfo::decorationPrice)
                )
            )
        }
    }
}
