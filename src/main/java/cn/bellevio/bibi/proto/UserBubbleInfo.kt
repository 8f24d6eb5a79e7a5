/*
 * Message with four scalar fields: uid (uint32, field 1), decorationId (uint64, field 2), name
 * (field 3) and imageUrl (field 4). decodeWithImpl fills four locals from the decoder callback and
 * builds the instance from them. The lazily built descriptor gives pbandk the field numbers and
 * types it needs to encode and size the message, and plus merges two instances. protoSize is
 * cached with lazy, which stays correct because every field is a val.
 */
package cn.bellevio.bibi.proto

data class UserBubbleInfo(
    val uid: Int = 0,
    val decorationId: Long = 0L,
    val name: String = "",
    val imageUrl: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<UserBubbleInfo> {
        val defaultInstance by lazy { UserBubbleInfo() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        /**
         * Each field refers back through this::descriptor, which is a property reference, so
         * building the list does not read the descriptor while it is still being created.
         */
        override val descriptor: pbandk.MessageDescriptor<UserBubbleInfo> by lazy {
            pbandk.MessageDescriptor(
                messageClass = UserBubbleInfo::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = UserBubbleInfo::uid
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "decoration_id",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "decorationId",
                        value = UserBubbleInfo::decorationId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "name",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "name",
                        value = UserBubbleInfo::name
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_url",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "imageUrl",
                        value = UserBubbleInfo::imageUrl
                    )
                )
            )
        }
    }
}

public fun UserBubbleInfo?.orDefault(): UserBubbleInfo = this ?: UserBubbleInfo.defaultInstance

/**
 * This message has no repeated or message fields, so all four scalars come from the incoming
 * message; only unknownFields are combined.
 */
private fun UserBubbleInfo.protoMergeImpl(plus: pbandk.Message?): UserBubbleInfo = (plus as? UserBubbleInfo)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun UserBubbleInfo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): UserBubbleInfo {
    var uid = 0
    var decorationId = 0L
    var name = ""
    var imageUrl = ""

    // A field that appears twice keeps the value read last. Each cast throws ClassCastException if
    // the decoder yields a different type, for example a value that is not a Long for field 2.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> uid = fieldValue as Int
            // The uint64 value is held in a signed Long, so values above Long.MAX_VALUE cannot
            // appear as positive numbers.
            2 -> decorationId = fieldValue as Long
            3 -> name = fieldValue as String
            4 -> imageUrl = fieldValue as String
        }
    }

    // Named arguments make the order of the four locals independent of the constructor's parameter
    // order.
    return UserBubbleInfo (
        uid = uid,
        decorationId = decorationId,
        name = name,
        imageUrl = imageUrl,
        unknownFields = unknownFields
    )
}
