package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Field numbers 1 to 5 below are the wire identity. unknownFields keeps fields this schema doesn't
 * know, so they survive a decode and re-encode.
 */
public data class ActivityRewardItem(
    public val imageUrl: String = "",
    val name: String = "",
    val score: Int = 0,
    val type: ActivityPrizeType = ActivityPrizeType.fromValue(0),
    val id: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap(),
) : Message {
    override operator fun plus(other: Message?): ActivityRewardItem = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ActivityRewardItem> get() = Companion.descriptor
    /**
     * Computed once on first access. This is sound because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ActivityRewardItem> {
        override fun decodeWith(u: MessageDecoder): ActivityRewardItem = ActivityRewardItem.decodeWithImpl(u)

        /**
         * Built lazily because each FieldDescriptor points back through this::descriptor, which
         * must not be read while the list is still being built.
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
