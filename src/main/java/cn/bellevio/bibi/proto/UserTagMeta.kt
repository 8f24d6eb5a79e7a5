/*
 * Defines a protobuf message for one user tag record, with pbandk descriptors mapping field
 * numbers 1 to 5 onto properties. Decoding goes from decodeWith into decodeWithImpl, which fills
 * locals from each field the decoder reports and then builds one immutable instance. plus merges
 * two instances, and orDefault replaces null with a shared default.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

// UserTagMeta：用户标签信息
data class UserTagMeta(
    val tagMetaId: Long = 0L,
    val type: String = "",
    val typeName: String = "",
    val content: String = "",
    val isSelect: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): UserTagMeta = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<UserTagMeta> get() = Companion.descriptor
    /**
     * The size is computed once per instance, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<UserTagMeta> {
        val defaultInstance by lazy { UserTagMeta() }
        override fun decodeWith(u: MessageDecoder): UserTagMeta = UserTagMeta.decodeWithImpl(u)

        /**
         * Each field gets a reference to this property rather than its value, so the list is built
         * without reading descriptor itself.
         */
        override val descriptor: MessageDescriptor<UserTagMeta> by lazy {
            MessageDescriptor(
                messageClass = UserTagMeta::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "tag_meta_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "tagMetaId",
                        value = UserTagMeta::tagMetaId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "type",
                        value = UserTagMeta::type
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type_name",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "typeName",
                        value = UserTagMeta::typeName
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "content",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "content",
                        value = UserTagMeta::content
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_select",
                        number = 5,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
                        jsonName = "isSelect",
                        value = UserTagMeta::isSelect
                    )
                )
            )
        }
    }
}

/**
 * Null becomes the single lazily built default, so callers can read fields without null checks.
 */
fun UserTagMeta?.orDefault(): UserTagMeta = this ?: UserTagMeta.defaultInstance

/**
 * Known fields come wholly from the other message, even where they hold defaults. Only unknown
 * fields are combined, and on a shared field number the other's entry wins. A null or
 * non-UserTagMeta argument returns this unchanged.
 */
private fun UserTagMeta.protoMergeImpl(plus: Message?): UserTagMeta = (plus as? UserTagMeta)?.let {
    it.copy(
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun UserTagMeta.Companion.decodeWithImpl(u: MessageDecoder): UserTagMeta {
    // Locals start at the same defaults as the constructor, so a field absent from the input keeps
    // its default.
    var tagMetaId = 0L
    var type = ""
    var typeName = ""
    var content = ""
    var isSelect = Bool.fromValue(0)

    // If a field number repeats, the later value overwrites the earlier one. Numbers other than 1
    // to 5 match no branch and assign nothing.
    val unknownFields = u.readMessage(this) { fieldNum, value ->
        when (fieldNum) {
            // The uint64 is held in a signed Long, so values from 2^63 upward appear negative; for
            // example, 2^64-1 reads as -1.
            1 -> tagMetaId = value as Long
            2 -> type = value as String
            3 -> typeName = value as String
            4 -> content = value as String
            5 -> isSelect = value as Bool
        }
    }

    return UserTagMeta(tagMetaId, type, typeName, content, isSelect, unknownFields)
}
