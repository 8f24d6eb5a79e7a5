/*
 * Defines an immutable protobuf message with five fields, built on the pbandk runtime. The
 * companion's descriptor gives each field's number, wire type and JSON name. Decoding runs through
 * decodeWithImpl, which fills locals by field number and then builds the instance. plus delegates
 * to protoMergeImpl, and orDefault turns a null reference into a lazily built all-default
 * instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * The defaults are the proto3 defaults, so a decoded message that lacks a field equals one built
 * with that parameter omitted. unknownFields holds the field numbers the decoder did not match, so
 * they are kept with the message.
 */
public data class ActivityRewardItem(
    public val imageUrl: String = "",
    val name: String = "",
    val score: Int = 0,
    val type: ActivityPrizeType = ActivityPrizeType.fromValue(0),
    val id: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : Message {
    /**
     * When other is an ActivityRewardItem, the result takes all of other's field values and joins
     * both unknown-field maps, with other's entry winning on a shared number. For null or any
     * other message type, this is returned unchanged.
     */
    override operator fun plus(other: Message?): ActivityRewardItem = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ActivityRewardItem> get() = Companion.descriptor
    /**
     * The size is cached on first access, which holds only because every property is a val and the
     * instance never changes.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ActivityRewardItem> {
        override fun decodeWith(u: MessageDecoder): ActivityRewardItem = ActivityRewardItem.decodeWithImpl(u)
        public val defaultInstance: ActivityRewardItem by lazy { ActivityRewardItem() }

        /**
         * The numbers 1 to 5 here must stay in step with the when branches in decodeWithImpl.
         * score and id are uint32 on the wire but are held in a Kotlin Int.
         */
        override val descriptor: MessageDescriptor<ActivityRewardItem> by lazy {
            MessageDescriptor(
                messageClass = ActivityRewardItem::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_url",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "imageUrl",
                        value = ActivityRewardItem::imageUrl
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "name",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "name",
                        value = ActivityRewardItem::name
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "score",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "score",
                        value = ActivityRewardItem::score
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 4,
                        type = FieldDescriptor.Type.Enum(enumCompanion = ActivityPrizeType),
                        jsonName = "type",
                        value = ActivityRewardItem::type
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "id",
                        value = ActivityRewardItem::id
                    )
                )
            )
        }
    }
}

/**
 * A null item becomes one with empty strings, a score and id of 0, and a type of fromValue(0).
 */
public fun ActivityRewardItem?.orDefault(): ActivityRewardItem = this ?: ActivityRewardItem
    .defaultInstance

// Top-level helpers for several activity and debris message types: the default-instance
// fallback, the merge step that combines two messages, and the decoder that reads a
// message from the wire.

private fun ActivityRewardItem.protoMergeImpl(plus: Message?): ActivityRewardItem = (plus as? ActivityRewardItem)?.copy(
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ActivityRewardItem.Companion.decodeWithImpl(u: MessageDecoder): ActivityRewardItem {
    var imageUrl = ""
    var name = ""
    var score = 0
    // The type starts at fromValue(0), so a message without field 4 gets the same type as the
    // constructor default.
    var type: ActivityPrizeType = ActivityPrizeType.fromValue(0)
    var id = 0

    // The lambda runs once per field read, so a number that appears twice keeps its last value.
    // Numbers outside 1 to 5 fall through the when and end up in the map that readMessage returns.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> imageUrl = _fieldValue as String
            2 -> name = _fieldValue as String
            3 -> score = _fieldValue as Int
            4 -> type = _fieldValue as ActivityPrizeType
            5 -> id = _fieldValue as Int
        }
    }

    return ActivityRewardItem(imageUrl, name, score, type, id, unknownFields)
}
