package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MagicalGiftBizData (
    val url: String = "",
    val level: MagicalGiftLevel = MagicalGiftLevel.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): MagicalGiftBizData = protoMergeImpl(other)
    /**
     * Computed once per instance, since all fields are vals.
     */
    override val protoSize by lazy { super.protoSize }
    /**
     * unknownFields take part in equality, so messages with the same url and level but different
     * unknown fields are not equal.
     */
    override fun equals(other: Any?): Boolean = other is MagicalGiftBizData && this.url == other.url && this.level == other.level && this.unknownFields == other.unknownFields
    override fun hashCode(): Int = ((url.hashCode() * 31 + level.hashCode()) * 31 + unknownFields.hashCode())
    override fun toString(): String = "MagicalGiftBizData(url=$url, level=$level, unknownFields=$unknownFields)"

    companion object : Message.Companion<MagicalGiftBizData> {
        val defaultInstance: MagicalGiftBizData by lazy { MagicalGiftBizData() }
        override fun decodeWith(u: MessageDecoder): MagicalGiftBizData = MagicalGiftBizData.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<MagicalGiftBizData> by lazy {
            val fieldsList = listOf(
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "url",
                    number = 1,
                    type = FieldDescriptor.Type.Primitive.String(),
                    jsonName = "url",
                    value = MagicalGiftBizData::url
                ),
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "level",
                    number = 2,
                    type = FieldDescriptor.Type.Enum(enumCompanion = MagicalGiftLevel),
                    jsonName = "level",
                    value = MagicalGiftBizData::level
                )
            )
            MessageDescriptor(
                messageClass = MagicalGiftBizData::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}
