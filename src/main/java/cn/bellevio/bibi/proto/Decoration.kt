/*
 * Decoration defines a protobuf message for the pbandk runtime, with default values for every
 * field and a companion that both describes and decodes it. Decoding goes through decodeWithImpl,
 * which reads wire fields one at a time into locals and then builds one immutable Decoration.
 * Merging through plus goes to protoMergeImpl. Serialization and protoSize rely on the lazily
 * built descriptor, whose field numbers 1 to 10 must match the numbers in the decoder's when
 * branches. orDefault swaps a null reference for a shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Each field defaults to its proto zero value: 0, the empty string, the enum for value 0, or an
 * empty list, so a decoded message without a field equals one that never set it.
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
     * Computed on first access and then cached for this instance, which is consistent only because
     * every field is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<Decoration> {
        /**
         * One shared all-defaults instance; orDefault returns this instance rather than allocating
         * a new one.
         */
        val defaultInstance by lazy { Decoration() }
        override fun decodeWith(u: MessageDecoder) = Decoration.decodeWithImpl(u)
        /**
         * Built lazily because each FieldDescriptor takes the property reference this::descriptor
         * instead of its value, so building the list does not read the descriptor again.
         */
        override val descriptor: MessageDescriptor<Decoration> by lazy {
            val fieldsList = ArrayList<FieldDescriptor<Decoration, *>>(10)
            // Field 1 is declared UInt64 but is stored in a Long, so wire values above
            // Long.MAX_VALUE read back as negative numbers.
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
            // Enum fields delegate to their companions for value conversion, which is how
            // fromValue(0) gives the default entry.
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
            // The only repeated field, and the only one that merge and decode accumulate rather
            // than replace.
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

public fun Decoration?.orDefault(): cn.bellevio.bibi.proto.Decoration = this ?: cn.bellevio.bibi.proto.Decoration.defaultInstance

/**
 * A non-Decoration or null argument returns this unchanged. Otherwise the other message's scalar
 * and enum values win, even where they are defaults. The price lists are concatenated this-first,
 * so merging a message with 2 prices into one with 1 gives 3. Unknown fields are combined by Map
 * plus, so the other message's entry wins where both share a field number.
 */
private fun Decoration.protoMergeImpl(plus: pbandk.Message?): Decoration = (plus as? Decoration)?.let { o ->
    o.copy(
        decorationPriceList = this.decorationPriceList + o.decorationPriceList,
        unknownFields = this.unknownFields + o.unknownFields
    )
} ?: this

private fun Decoration.Companion.decodeWithImpl(u: pbandk.MessageDecoder): Decoration {
    var id = 0L
    var name = ""
    var type: cn.bellevio.bibi.proto.DecorationType = cn.bellevio.bibi.proto.DecorationType.fromValue(0)
    var imageUrlKey = ""
    var subscriptKey = ""
    var subscriptKeyUse: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var getFrom: cn.bellevio.bibi.proto.DecorationGetFrom = cn.bellevio.bibi.proto.DecorationGetFrom.fromValue(0)
    // Stays null until field 8 first appears, so no builder is allocated for messages without
    // prices.
    var decorationPriceList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.DecorationPrice>? = null
    var activityUrl = ""
    var giveMessage = ""

    // readMessage invokes the lambda once per field read and returns what it collected as unknown
    // fields; numbers not listed below change no local here.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // If a scalar field occurs more than once, each assignment overwrites the last, so the
            // final occurrence wins.
            1 -> id = _fieldValue as kotlin.Long
            2 -> name = _fieldValue as kotlin.String
            3 -> type = _fieldValue as cn.bellevio.bibi.proto.DecorationType
            4 -> imageUrlKey = _fieldValue as kotlin.String
            5 -> subscriptKey = _fieldValue as kotlin.String
            6 -> subscriptKeyUse = _fieldValue as cn.bellevio.bibi.proto.Bool
            7 -> getFrom = _fieldValue as cn.bellevio.bibi.proto.DecorationGetFrom
            // Each occurrence appends its sequence of prices to the same builder, so prices spread
            // across separate occurrences of field 8 end up together in their order on the wire.
            8 -> decorationPriceList = (decorationPriceList ?: pbandk.ListWithSize.Builder()).also { it.addAll(_fieldValue as kotlin.sequences.Sequence<cn.bellevio.bibi.proto.DecorationPrice>) }
            9 -> activityUrl = _fieldValue as kotlin.String
            10 -> giveMessage = _fieldValue as kotlin.String
        }
    }
    // The positional arguments follow the constructor's order, so a field added to the class needs
    // a matching local and argument here.
    return Decoration(id, name, type, imageUrlKey, subscriptKey, subscriptKeyUse, getFrom, pbandk.ListWithSize.Builder.fixed(decorationPriceList), activityUrl, giveMessage, unknownFields)
}
