/*
 * Defines a protobuf message for the pbandk runtime that carries one enum field, is_show (number
 * 1). The lazy descriptor ties that field to isShow for encoding and sizing, decodeWithImpl builds
 * instances from a reader callback, and protoMergeImpl combines two instances.
 */
package cn.bellevio.bibi.proto

data class MQTTGlobalMissionAwardSync (
    val isShow: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): MQTTGlobalMissionAwardSync = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Cached after first access, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<MQTTGlobalMissionAwardSync> {
        val defaultInstance by lazy { MQTTGlobalMissionAwardSync() }

        override fun decodeWith(u: pbandk.MessageDecoder): MQTTGlobalMissionAwardSync = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<MQTTGlobalMissionAwardSync> by lazy {
            pbandk.MessageDescriptor(
                messageClass = MQTTGlobalMissionAwardSync::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_show",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isShow",
                        value = MQTTGlobalMissionAwardSync::isShow
                    )
                )
            )
        }
    }
}

public fun MQTTGlobalMissionAwardSync?.orDefault(): MQTTGlobalMissionAwardSync = this ?: MQTTGlobalMissionAwardSync.defaultInstance

/**
 * With another MQTTGlobalMissionAwardSync, the result takes that message's isShow and joins both
 * unknown-field maps, its entries winning on equal keys; a null or a different message type
 * returns this unchanged.
 */
private fun MQTTGlobalMissionAwardSync.protoMergeImpl(plus: pbandk.Message?): MQTTGlobalMissionAwardSync = (plus as? MQTTGlobalMissionAwardSync)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGlobalMissionAwardSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGlobalMissionAwardSync {
    // Stays at value 0 when field 1 is absent from the input.
    var isShow: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Other field numbers fall through, and the map readMessage returns becomes
            // unknownFields.
            1 -> isShow = fieldValue as cn.bellevio.bibi.proto.Bool
        }
    }

    return MQTTGlobalMissionAwardSync(
        isShow,
        unknownFields
    )
}
