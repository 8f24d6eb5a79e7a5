/*
 * Defines one protobuf message, Honor, with four fields, using the pbandk library. The companion's
 * descriptor ties each field's wire number and JSON name to its property, while decodeWithImpl
 * reads the same numbers back from a decoder. Fields that aren't recognised are carried in
 * unknownFields, so they survive a decode and merge. The merge in plus and the null fallback in
 * orDefault both build on these pieces.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

data class Honor(
    val name: String = "",
    val imageUrl: String = "",
    val type: Int = 0,
    val description: String = "",
    override val unknownFields: kotlin.collections.Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Merging with null or with a message of another type returns this message unchanged.
     */
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * Computed on first access and then cached, which holds only because every property is an
     * immutable val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    
    override fun equals(other: Any?) = other is Honor &&
        name == other.name &&
        imageUrl == other.imageUrl &&
        type == other.type &&
        description == other.description &&
        unknownFields == other.unknownFields
    
    /**
     * Folds every property that equals compares, each step multiplied by 31, so equal messages
     * always hash alike.
     */
    override fun hashCode() = (((name.hashCode() * 31 +
        imageUrl.hashCode()) * 31 +
        type) * 31 +
        description.hashCode()) * 31 +
        unknownFields.hashCode()
    
    override fun toString() = "Honor(name=$name, imageUrl=$imageUrl, type=$type, description=$description, unknownFields=$unknownFields)"
    
    override val descriptor get() = Honor.descriptor
    
    companion object : pbandk.Message.Companion<Honor> {
        /**
         * Built lazily because each field refers back to this descriptor. Numbers 1 to 4 here must
         * match the branches in decodeWithImpl.
         */
        override val descriptor: pbandk.MessageDescriptor<Honor> by lazy {
            pbandk.MessageDescriptor(
                messageClass = Honor::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "name",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "name",
                        value = Honor::name
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "image_url",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "imageUrl",
                        value = Honor::imageUrl
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "type",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "type",
                        value = Honor::type
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "description",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "description",
                        value = Honor::description
                    )
                )
            )
        }
        
        override fun decodeWith(u: pbandk.MessageDecoder) = Honor.decodeWithImpl(u)
        
        /**
         * A single shared instance with every field at its default: empty strings and zero.
         */
        val defaultInstance: Honor by lazy { Honor() }
    }
}

/**
 * A null receiver gets the shared default rather than a new object.
 */
fun Honor?.orDefault(): Honor = this ?: Honor.defaultInstance

/**
 * The other Honor's four values replace this one's outright. Unknown fields are joined, with the
 * other's entry winning on a shared number. For example, {5:a} merged with {5:b, 6:c} gives {5:b,
 * 6:c}.
 */
private fun Honor.protoMergeImpl(plus: Message?): Honor = plus?.let { it as? Honor }?.let {
    it.copy(unknownFields = unknownFields + it.unknownFields) }
        ?: this

private fun Honor.Companion.decodeWithImpl(u: MessageDecoder): Honor {
    var name = ""
    var imageUrl = ""
    var type = 0
    var description = ""
    // Any field absent from the input keeps its default. If a number appears twice, the later
    // value overwrites the earlier one.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> name = fieldValue as String
            2 -> imageUrl = fieldValue as String
            3 -> type = fieldValue as Int
            4 -> description = fieldValue as String
        }
    }
    return Honor(name, imageUrl, type, description, unknownFields)
}
