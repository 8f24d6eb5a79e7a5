/*
 * Defines a protobuf message for a lobby carousel entry (image URL, sort value, link) on top of
 * the pbandk runtime. The companion's descriptor maps wire field numbers to properties,
 * decodeWithImpl builds an instance from a MessageDecoder, and protoMergeImpl backs the plus
 * operator.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class LobbyCarouse(
    val imageUrl: String = "",
    val sort: Int = 0,
    val link: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging with null or with a non-LobbyCarouse message returns this instance unchanged.
     */
    override operator fun plus(other: Message?): LobbyCarouse = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<LobbyCarouse> get() = Companion.descriptor

    /**
     * Computed on first access and then cached, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<LobbyCarouse> {
        val defaultInstance: LobbyCarouse by lazy { LobbyCarouse() }

        override fun decodeWith(u: MessageDecoder): LobbyCarouse = decodeWithImpl(u)

        /**
         * The field numbers 1 to 3 here must match the when branches in decodeWithImpl, or decoded
         * values would land in the wrong property.
         */
        override val descriptor: MessageDescriptor<LobbyCarouse> by lazy {
            MessageDescriptor(
                messageClass = LobbyCarouse::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_url",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "imageUrl",
                        value = LobbyCarouse::imageUrl
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "sort",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "sort",
                        value = LobbyCarouse::sort
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "link",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "link",
                        value = LobbyCarouse::link
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the shared lazily built instance, whose fields are all at their defaults.
 */
fun LobbyCarouse?.orDefault(): LobbyCarouse = this ?: LobbyCarouse.defaultInstance

/**
 * The result takes all three fields from the other message, even default ones, and combines
 * unknownFields so the other message's entry wins on a shared key.
 */
private fun LobbyCarouse.protoMergeImpl(plus: Message?): LobbyCarouse = (plus as? LobbyCarouse)?.let {
    it.copy(
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun LobbyCarouse.Companion.decodeWithImpl(u: MessageDecoder): LobbyCarouse {
    var imageUrl = ""
    var sort = 0
    var link = ""

    // Each field starts at its default, so an absent field stays empty or zero, and a repeated
    // number keeps its last value; numbers outside 1 to 3 fall through the when and end up in the
    // returned unknownFields.
    val unknownFields = u.readMessage(this) { fieldNum, value ->
        when (fieldNum) {
            1 -> imageUrl = value as String
            2 -> sort = value as Int
            3 -> link = value as String
        }
    }

    return LobbyCarouse(imageUrl, sort, link, unknownFields)
}
