/*
 * Defines RoomTypeInfo, a pbandk protobuf message holding a room type enum and three strings:
 * name, background image URL and icon URL. Fields it does not recognize are carried in
 * unknownFields. The companion's lazy descriptor maps field numbers 1 to 4 to these properties and
 * to their JSON names for encoding. decodeWithImpl fills local variables from a MessageDecoder and
 * builds the instance, and protoMergeImpl backs the plus operator.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RoomTypeInfo(
    val type: RoomType = RoomType.fromValue(0),
    val name: String = "",
    val bgImageUrl: String = "",
    val iconUrl: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RoomTypeInfo> get() = Companion.descriptor
    /**
     * Size is computed once on first access; the instance is immutable, so the cached value stays
     * valid.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : Message.Companion<RoomTypeInfo> {
        /**
         * One shared default instance, returned by orDefault for null receivers.
         */
        val defaultInstance by lazy { RoomTypeInfo() }
        override fun decodeWith(u: MessageDecoder): RoomTypeInfo = RoomTypeInfo.decodeWithImpl(u)

        /**
         * Built lazily, and each field points back through the property reference this::descriptor
         * rather than its value, so building the list does not re-enter this initializer.
         */
        override val descriptor: MessageDescriptor<RoomTypeInfo> by lazy {
            MessageDescriptor(
                messageClass = RoomTypeInfo::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = RoomType),
                        value = RoomTypeInfo::type,
                        jsonName = "type"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "name",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = RoomTypeInfo::name,
                        jsonName = "name"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "bg_image_url",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = RoomTypeInfo::bgImageUrl,
                        jsonName = "bgImageUrl"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "icon_url",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(),
                        value = RoomTypeInfo::iconUrl,
                        jsonName = "iconUrl"
                    )
                )
            )
        }
    }
}

fun RoomTypeInfo?.orDefault() = this ?: RoomTypeInfo.defaultInstance

/**
 * Returns other's known fields with both maps of unknown fields combined; on a duplicate key the
 * entry from other wins. A null other or one of another message type leaves this unchanged.
 */
private fun RoomTypeInfo.protoMergeImpl(plus: Message?): RoomTypeInfo = (plus as? RoomTypeInfo)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("MISSING_DEPENDENCY_CLASS", "UNRESOLVED_REFERENCE")
private fun RoomTypeInfo.Companion.decodeWithImpl(u: MessageDecoder): RoomTypeInfo {
    // Locals start at proto defaults, so absent fields keep them; a field number seen twice keeps
    // the last value read.
    var type: RoomType = RoomType.fromValue(0)
    var name: String = ""
    var bgImageUrl: String = ""
    var iconUrl: String = ""
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue
        ->
        when (fieldNumber) {
            1 -> type = fieldValue as RoomType
            2 -> name = fieldValue as String
            3 -> bgImageUrl = fieldValue as String
            4 -> iconUrl = fieldValue as String
        }
    }
    return RoomTypeInfo(
        type,
        name,
        bgImageUrl,
        iconUrl,
        unknownFields
    )
}
