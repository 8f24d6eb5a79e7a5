package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * On the wire only the field numbers and types identify fields. Kotlin property names and jsonName
 * can change without breaking binary compatibility, but renumbering cannot.
 */
data class Decoration(
    val id: Long = 0,
    val name: String = "",
    val type: DecorationType = DecorationType.fromValue(0),
    val imageUrlKey: String = "",
    val subscriptKey: String = "",
    val subscriptKeyUse: Bool = Bool.fromValue(0),
    val getFrom: DecorationGetFrom = DecorationGetFrom.fromValue(0),
    val decorationPriceList: List<DecorationPrice> = emptyList(),
    val activityUrl: String = "",
    val giveMessage: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Cached once per instance, which works because every property is a val. Encoding the same
     * message twice does not recompute the size.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<Decoration> {
        /**
         * A single shared instance with every field at its default.
         */
        val defaultInstance by lazy { Decoration() }
        override fun decodeWith(u: MessageDecoder) = Decoration.decodeWithImpl(u)
        /**
         * Each field passes this::descriptor as a property reference rather than its value, so
         * building the list does not reenter this lazy initializer.
         */
        override val descriptor: MessageDescriptor<Decoration> by lazy {
            // The capacity of 10 matches the ten fields added below. Update it when adding a
            // field.
            val fieldsList = ArrayList<FieldDescriptor<Decoration, *>>(10)
            // The field is declared uint64 but held in a signed Long, so wire values above
            // Long.MAX_VALUE read as negative here.
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "id",
                number = 1,
                type = FieldDescriptor.Type.Primitive.UInt64(),
                jsonName = "id",
                value = Decoration::id
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "name",
                number = 2,
                type = FieldDescriptor.Type.Primitive.String(),
                jsonName = "name",
                value = Decoration::name
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "type",
                number = 3,
                type = FieldDescriptor.Type.Enum(enumCompanion = DecorationType),
                jsonName = "type",
                value = Decoration::type
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "image_url_key",
                number = 4,
                type = FieldDescriptor.Type.Primitive.String(),
                jsonName = "imageUrlKey",
                value = Decoration::imageUrlKey
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "subscript_key",
                number = 5,
                type = FieldDescriptor.Type.Primitive.String(),
                jsonName = "subscriptKey",
                value = Decoration::subscriptKey
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "subscript_key_use",
                number = 6,
                type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                jsonName = "subscriptKeyUse",
                value = Decoration::subscriptKeyUse
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "get_from",
                number = 7,
                type = FieldDescriptor.Type.Enum(enumCompanion = DecorationGetFrom),
                jsonName = "getFrom",
                value = Decoration::getFrom
            )
            // This is a repeated message field. An absent field decodes to an empty list, never
            // null.
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "decoration_price_list",
                number = 8,
                type = FieldDescriptor.Type.Repeated(
                    valueType = FieldDescriptor.Type.Message(
                        messageCompanion = DecorationPrice
                    )
                ),
                jsonName = "decorationPriceList",
                value = Decoration::decorationPriceList
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "activity_url",
                number = 9,
                type = FieldDescriptor.Type.Primitive.String(),
                jsonName = "activityUrl",
                value = Decoration::activityUrl
            )
            fieldsList += FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "give_message",
                number = 10,
                type = FieldDescriptor.Type.Primitive.String(),
                jsonName = "giveMessage",
                value = Decoration::giveMessage
            )
            MessageDescriptor(
                messageClass = Decoration::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}
