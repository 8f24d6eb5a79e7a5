/*
 * Declares a protobuf message holding a gift id, name, image URL and count, wired into pbandk for
 * encoding, decoding and merging. The companion's lazily built descriptor maps field numbers 1 to
 * 4 onto the properties. Decoding fills local defaults from the wire and builds an instance that
 * keeps fields it did not read. Merging takes the other message's known values and joins both
 * unknown-field maps.
 */
package cn.bellevio.bibi.proto

data class ImPackGiftExpired(
    val giftId: Long = 0L,
    val giftName: String = "",
    val giftImageUrl: String = "",
    val count: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    
    override operator fun plus(other: pbandk.Message?): ImPackGiftExpired = protoMergeImpl(other)
    
    override val descriptor: pbandk.MessageDescriptor<ImPackGiftExpired> get() = Companion.descriptor
    
    /**
     * Computed once on first access; the class has only immutable properties, so the cached size
     * cannot go stale.
     */
    override val protoSize: Int by lazy { super.protoSize }
    
    companion object : pbandk.Message.Companion<ImPackGiftExpired> {
        
        /**
         * Shared instance with every field at its default, returned by orDefault for null
         * receivers.
         */
        val defaultInstance: ImPackGiftExpired by lazy { ImPackGiftExpired() }
        
        override fun decodeWith(u: pbandk.MessageDecoder): ImPackGiftExpired = decodeWithImpl(u)
        
        override val descriptor: pbandk.MessageDescriptor<ImPackGiftExpired> by lazy {
            // The field types set the wire encoding: gift_id is uint64 kept in a Long and count is
            // uint32 kept in an Int, so large unsigned values read back as negative numbers.
            pbandk.MessageDescriptor(
                messageClass = ImPackGiftExpired::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt64(hasPresence = false),
                        jsonName = "giftId",
                        value = ImPackGiftExpired::giftId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_name",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "giftName",
                        value = ImPackGiftExpired::giftName
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_image_url",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "giftImageUrl",
                        value = ImPackGiftExpired::giftImageUrl
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "count",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "count",
                        value = ImPackGiftExpired::count
                    )
                )
            )
        }
        
    }
    
}

fun ImPackGiftExpired?.orDefault() = this ?: ImPackGiftExpired.defaultInstance

/**
 * When the other message is the same type, all four known fields come from it, even default ones.
 * The unknown-field maps are joined, and the other's entry wins on a shared key. A null or
 * different message type returns this unchanged.
 */
private fun ImPackGiftExpired.protoMergeImpl(plus: pbandk.Message?): ImPackGiftExpired = (plus as? ImPackGiftExpired)?.let {
    it.copy(
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ImPackGiftExpired.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImPackGiftExpired {
    // These start values match the constructor defaults, so a field missing from the input decodes
    // as 0 or an empty string.
    var giftId: kotlin.Long = 0L
    var giftName: kotlin.String = ""
    var giftImageUrl: kotlin.String = ""
    var count: kotlin.Int = 0

    // The lambda runs once per known field read, and a repeated field number keeps its last value.
    // Numbers outside 1 to 4 come back in the returned map.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> giftId = _fieldValue as kotlin.Long
            2 -> giftName = _fieldValue as kotlin.String
            3 -> giftImageUrl = _fieldValue as kotlin.String
            4 -> count = _fieldValue as kotlin.Int
        }
    }
    return ImPackGiftExpired(giftId, giftName, giftImageUrl, count, unknownFields)
}
