/*
 * Protobuf message, read and written through pbandk, with one uint32 field: create_room_level,
 * number 1, stored as an Int that defaults to 0. Fields it doesn't know are kept in unknownFields.
 */
package cn.bellevio.bibi.proto

data class AppConfig(
    val createRoomLevel: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed on first read and then reused; the message is immutable, so the size stays valid.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<AppConfig> {
        val defaultInstance by lazy { AppConfig() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<AppConfig> by lazy {
            pbandk.MessageDescriptor(
                messageClass = AppConfig::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "create_room_level",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "createRoomLevel",
                        value = AppConfig::createRoomLevel
                    )
                )
            )
        }
    }
}

/**
 * A null config reads as the shared all-default instance.
 */
fun AppConfig?.orDefault(): AppConfig = this ?: AppConfig.defaultInstance

/**
 * a + b returns b's createRoomLevel, even when that is 0, with both unknown-field maps joined and
 * b's entries winning on equal numbers. A b that is null or not an AppConfig returns a unchanged.
 */
private fun AppConfig.protoMergeImpl(plus: pbandk.Message?): AppConfig = (plus as? AppConfig)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun AppConfig.Companion.decodeWithImpl(u: pbandk.MessageDecoder): AppConfig {
    var createRoomLevel = 0

    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> createRoomLevel = fieldVal as Int
        }
    }
    return AppConfig(createRoomLevel, unknownFields)
}
