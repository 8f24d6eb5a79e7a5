/*
 * Defines a protobuf message for the pbandk runtime that carries a user, a gift, a room number and
 * a gift level. Decoding goes from the companion's decodeWith to decodeWithImpl, which gathers
 * field values from the decoder and then builds one immutable instance. The + operator goes to
 * protoMergeImpl. The descriptor's field numbers, wire types and JSON names drive the runtime's
 * encoding, decoding and JSON mapping.
 */
package cn.bellevio.bibi.proto

data class MQTTRoomMagicalGiftSync(
    val userBase: cn.bellevio.bibi.proto.UserBase? = null,
    val gift: cn.bellevio.bibi.proto.Gift? = null,
    val roomId: Int = 0,
    val magicalGiftLevel: cn.bellevio.bibi.proto.MagicalGiftLevel = cn.bellevio.bibi.proto.MagicalGiftLevel.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * A null argument, or a message of another type, yields this instance unchanged.
     */
    override operator fun plus(other: pbandk.Message?): MQTTRoomMagicalGiftSync = protoMergeImpl(other)
    /**
     * The size is computed on first access and then cached; the data class has only vals, so the
     * cached value stays correct.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor get() = MQTTRoomMagicalGiftSync.descriptor

    companion object : pbandk.Message.Companion<MQTTRoomMagicalGiftSync> {
        override fun decodeWith(u: pbandk.MessageDecoder): MQTTRoomMagicalGiftSync = MQTTRoomMagicalGiftSync.decodeWithImpl(u)

        /**
         * Every field holds its default: both messages are null, the room is 0 and the level is
         * fromValue(0).
         */
        val defaultInstance: MQTTRoomMagicalGiftSync by lazy { MQTTRoomMagicalGiftSync() }

        /**
         * Each field refers back through a property reference, so building this lazy descriptor
         * does not recurse into itself.
         */
        override val descriptor: pbandk.MessageDescriptor<MQTTRoomMagicalGiftSync> by lazy {
            pbandk.MessageDescriptor(
                messageClass = MQTTRoomMagicalGiftSync::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "user_base",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.UserBase.Companion),
                        jsonName = "userBase",
                        value = MQTTRoomMagicalGiftSync::userBase
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "gift",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.Gift.Companion),
                        jsonName = "gift",
                        value = MQTTRoomMagicalGiftSync::gift
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "room_id",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = MQTTRoomMagicalGiftSync::roomId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "magical_gift_level",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = cn.bellevio.bibi.proto.MagicalGiftLevel.Companion),
                        jsonName = "magicalGiftLevel",
                        value = MQTTRoomMagicalGiftSync::magicalGiftLevel
                    )
                )
            )
        }
    }
}

/**
 * Lets callers treat a missing message as the shared default instance instead of handling null.
 */
public fun MQTTRoomMagicalGiftSync?.orDefault(): MQTTRoomMagicalGiftSync = this ?: MQTTRoomMagicalGiftSync.defaultInstance

/**
 * copy starts from the other message, so the other message's roomId and magicalGiftLevel win. Each
 * nested message is merged as this.value.plus(other.value) when this side is set, and otherwise
 * taken from the other side. On duplicate keys, the other side's unknownFields entries replace
 * this side's.
 */
private fun MQTTRoomMagicalGiftSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomMagicalGiftSync = (plus as? MQTTRoomMagicalGiftSync)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        gift = gift?.plus(it.gift) ?: it.gift,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomMagicalGiftSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomMagicalGiftSync {
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var gift: cn.bellevio.bibi.proto.Gift? = null
    var roomId: Int = 0
    var magicalGiftLevel: cn.bellevio.bibi.proto.MagicalGiftLevel = cn.bellevio.bibi.proto.MagicalGiftLevel.fromValue(0)

    // The callback runs once per decoded field. A repeated field number overwrites the earlier
    // value, so the last one wins. Numbers the when does not match are left out and come back in
    // the unknownFields result.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> gift = fieldValue as cn.bellevio.bibi.proto.Gift
            // room_id is unsigned 32-bit but is held in an Int, so values above Int.MAX_VALUE come
            // out negative.
            3 -> roomId = fieldValue as Int
            4 -> magicalGiftLevel = fieldValue as cn.bellevio.bibi.proto.MagicalGiftLevel
        }
    }

    // The arguments are positional, so their order must match the constructor's parameter order.
    return MQTTRoomMagicalGiftSync(
        userBase,
        gift,
        roomId,
        magicalGiftLevel,
        unknownFields
    )
}
