/*
 * Defines a pbandk protobuf message holding a string url (field 1) and a MagicalGiftLevel (field
 * 2). The companion's descriptor lists both fields so the library can encode, size and map them to
 * JSON. decodeWithImpl reads wire fields into locals and builds the instance, keeping other field
 * numbers in unknownFields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class MagicalGiftBizData (
    val url: String = "",
    val level: MagicalGiftLevel = MagicalGiftLevel.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): MagicalGiftBizData = protoMergeImpl(other)
    /**
     * The size is computed once on first access; all properties are vals, so the cached value
     * stays current.
     */
    override val protoSize by lazy { super.protoSize }
    /**
     * All three properties are compared, so messages that differ only in unknown fields are not
     * equal.
     */
    override fun equals(other: Any?): Boolean = other is MagicalGiftBizData && this.url == other.url && this.level == other.level && this.unknownFields == other.unknownFields
    override fun hashCode(): Int = ((url.hashCode() * 31 + level.hashCode()) * 31 + unknownFields.hashCode())
    override fun toString(): String = "MagicalGiftBizData(url=$url, level=$level, unknownFields=$unknownFields)"

    companion object : Message.Companion<MagicalGiftBizData> {
        /**
         * This shared instance has an empty url and level value 0, and is created on first use.
         */
        val defaultInstance: MagicalGiftBizData by lazy { MagicalGiftBizData() }
        override fun decodeWith(u: MessageDecoder): MagicalGiftBizData = MagicalGiftBizData.decodeWithImpl(u)

        /**
         * Built lazily so each field descriptor can refer back to this descriptor through
         * this::descriptor.
         */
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

/**
 * A null receiver becomes the shared default instance.
 */
fun MagicalGiftBizData?.orDefault(): MagicalGiftBizData = this ?: MagicalGiftBizData.defaultInstance

/**
 * If plus is null or another type, this is returned unchanged; otherwise this keeps its url and
 * level, and other's unknown fields win on duplicate numbers.
 */
private fun MagicalGiftBizData.protoMergeImpl(plus: Message?): MagicalGiftBizData = (plus as? MagicalGiftBizData)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MagicalGiftBizData.Companion.decodeWithImpl(u: MessageDecoder): MagicalGiftBizData {
    var bizRddData: String = ""
    var bizHitLevel: MagicalGiftLevel = MagicalGiftLevel.fromValue(0)

    // A field missing from the input keeps its default; numbers other than 1 and 2 go into the
    // returned map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> bizRddData = fieldValue as String
            2 -> bizHitLevel = fieldValue as MagicalGiftLevel
        }
    }

    return MagicalGiftBizData(bizRddData, bizHitLevel, unknownFields)
}
