package cn.bellevio.bibi.proto

/**
 * id holds an unsigned 64-bit value in a Long, so values from 2^63 up read as negative; sort does
 * the same in Int from 2^31 up.
 */
data class RoomQuickMessage(
    val id: Long = 0L,
    val content: String = "",
    val sort: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
): pbandk.Message {
    override operator fun plus(other: pbandk.Message?): RoomQuickMessage = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<RoomQuickMessage> get() = Companion.descriptor
    /**
     * Computed once per instance; every property is a val, so the cached size cannot go stale.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<RoomQuickMessage> {
        val defaultInstance: RoomQuickMessage by lazy { RoomQuickMessage() }
        override fun decodeWith(u: pbandk.MessageDecoder): RoomQuickMessage = RoomQuickMessage.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RoomQuickMessage> by lazy {
            // Field numbers 1 to 3 identify fields on the wire, so changing one breaks reading
            // existing data. Without presence, zero or empty values are not encoded and decode as
            // the defaults.
            pbandk.MessageDescriptor(
                messageClass = RoomQuickMessage::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt64(hasPresence = false),
                        jsonName = "id",
                        value = RoomQuickMessage::id
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "content",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "content",
                        value = RoomQuickMessage::content
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "sort",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "sort",
                        value = RoomQuickMessage::sort
                    )
                )
            )
        }
    }
}
