/*
 * Defines an immutable protobuf message, built on pbandk, that reports a gift sent in a room: the
 * room, the sender and recipients with their seat ids, the gift's id, info, count and amount, and
 * its magical-gift flag and level. The companion's descriptor lists each field's wire number, type
 * and JSON name, and pbandk uses that list to encode, size and print instances. Decoding goes from
 * the companion's decodeWith to decodeWithImpl, which gathers fields into locals and builds one
 * instance at the end. Merging goes from plus to protoMergeImpl, which returns a new copy and
 * never changes either input.
 */
package cn.bellevio.bibi.proto

/**
 * Each default is the proto3 zero value, so a freshly built instance matches a message with no
 * fields set; enum fields default to the entry for wire value 0.
 */
data class MQTTRoomGiftSync(
    val roomId: Int = 0,
    val fromUserBase: UserBase? = null,
    val toUserBaseList: List<UserBase> = emptyList(),
    val fromSeatId: RoomSeatId = RoomSeatId.fromValue(0),
    val toSeatIdList: List<RoomSeatId> = emptyList(),
    val giftId: Long = 0L,
    val giftInfo: Gift? = null,
    val giftCount: Int = 0,
    val giftAmount: Int = 0,
    val isMagicalGift: Bool = Bool.fromValue(0),
    val magicalGiftLevel: MagicalGiftLevel = MagicalGiftLevel.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * Goes through protoMergeImpl, so passing null or a message of another type gives back this
     * unchanged.
     */
    override operator fun plus(other: pbandk.Message?): MQTTRoomGiftSync = protoMergeImpl(other)
    /**
     * Computed on first access and then cached; this relies on every field being a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: pbandk.MessageDescriptor<MQTTRoomGiftSync> get() = Companion.descriptor
    companion object : pbandk.Message.Companion<MQTTRoomGiftSync> {
        /**
         * A single shared all-default instance, built on first use; orDefault hands it out in
         * place of null.
         */
        val defaultInstance: MQTTRoomGiftSync by lazy { MQTTRoomGiftSync() }
        override fun decodeWith(u: pbandk.MessageDecoder): MQTTRoomGiftSync = MQTTRoomGiftSync.decodeWithImpl(u)

        /**
         * Each field entry holds the property reference this::descriptor rather than its value, so
         * entries can point back at the descriptor while it is still being built.
         */
        override val descriptor: pbandk.MessageDescriptor<MQTTRoomGiftSync> by lazy {
            // Numbers 1 to 11 are the wire identity of the fields, and decodeWithImpl matches on
            // the same numbers. UInt32 fields are held in Kotlin Int and gift_id (UInt64) in Long,
            // so a wire value of 4294967295 reads back as -1. to_seat_id_list is marked packed by
            // the true argument.
            pbandk.MessageDescriptor(
                messageClass = MQTTRoomGiftSync::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roomId",
                        value = MQTTRoomGiftSync::roomId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_user_base",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Message(UserBase),
                        jsonName = "fromUserBase",
                        value = MQTTRoomGiftSync::fromUserBase
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_user_base_list",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(UserBase)),
                        jsonName = "toUserBaseList",
                        value = MQTTRoomGiftSync::toUserBaseList
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_seat_id",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Enum(RoomSeatId),
                        jsonName = "fromSeatId",
                        value = MQTTRoomGiftSync::fromSeatId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_seat_id_list",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Enum(RoomSeatId), true),
                        jsonName = "toSeatIdList",
                        value = MQTTRoomGiftSync::toSeatIdList
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_id",
                        number = 6,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt64(hasPresence = false),
                        jsonName = "giftId",
                        value = MQTTRoomGiftSync::giftId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_info",
                        number = 7,
                        type = pbandk.FieldDescriptor.Type.Message(Gift),
                        jsonName = "giftInfo",
                        value = MQTTRoomGiftSync::giftInfo
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_count",
                        number = 8,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "giftCount",
                        value = MQTTRoomGiftSync::giftCount
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_amount",
                        number = 9,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "giftAmount",
                        value = MQTTRoomGiftSync::giftAmount
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_magical_gift",
                        number = 10,
                        type = pbandk.FieldDescriptor.Type.Enum(Bool),
                        jsonName = "isMagicalGift",
                        value = MQTTRoomGiftSync::isMagicalGift
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "magical_gift_level",
                        number = 11,
                        type = pbandk.FieldDescriptor.Type.Enum(MagicalGiftLevel),
                        jsonName = "magicalGiftLevel",
                        value = MQTTRoomGiftSync::magicalGiftLevel
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields without null checks; a null receiver yields defaultInstance, which is
 * shared, not a fresh object.
 */
public fun MQTTRoomGiftSync?.orDefault(): MQTTRoomGiftSync = this ?: MQTTRoomGiftSync.defaultInstance

/**
 * The result starts as a copy of the other message, so its scalar and enum fields always win, even
 * when they are zero. Nested messages are merged with their own plus when this side has one;
 * otherwise the other's value is used. Lists are joined with this side first, so [A] merged with
 * [B] gives [A, B]. In unknownFields, the other's entry replaces this side's entry when both use
 * the same number.
 */
private fun MQTTRoomGiftSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomGiftSync = (plus as? MQTTRoomGiftSync)?.let {
    it.copy(
        fromUserBase = fromUserBase?.plus(it.fromUserBase) ?: it.fromUserBase,
        toUserBaseList = toUserBaseList + it.toUserBaseList,
        toSeatIdList = toSeatIdList + it.toSeatIdList,
        giftInfo = giftInfo?.plus(it.giftInfo) ?: it.giftInfo,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Each local starts at the same default as the constructor, so a field absent from the input keeps
 * its zero value.
 */
private fun MQTTRoomGiftSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomGiftSync {
    var roomId: Int = 0
    var fromUserBase: cn.bellevio.bibi.proto.UserBase? = null
    var toUserBaseList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.UserBase>? = null
    var fromSeatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    var toSeatIdList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.RoomSeatId>? = null
    var giftId: Long = 0L
    var giftInfo: cn.bellevio.bibi.proto.Gift? = null
    var giftCount: Int = 0
    var giftAmount: Int = 0
    var isMagicalGift: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto.Bool.fromValue(0)
    var magicalGiftLevel: cn.bellevio.bibi.proto.MagicalGiftLevel = cn.bellevio.bibi.proto.MagicalGiftLevel.fromValue(0)

    // readMessage calls the lambda once for each field it reads. Numbers not handled by the when
    // are skipped here, and what readMessage returns becomes the message's unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each cast depends on the descriptor's declared type for that number; for example,
            // field 1 is UInt32 and arrives as Int. If a singular field appears more than once,
            // the last value read wins.
            1 -> roomId = fieldValue as Int
            // A repeated occurrence of this message field replaces the earlier value; it is not
            // merged with it.
            2 -> fromUserBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            // A repeated field can arrive in several chunks, and each chunk's sequence is
            // appended. The builder is created only when the first chunk arrives.
            3 -> toUserBaseList = (toUserBaseList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.UserBase>) }
            4 -> fromSeatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            5 -> toSeatIdList = (toSeatIdList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.RoomSeatId>) }
            6 -> giftId = fieldValue as Long
            7 -> giftInfo = fieldValue as cn.bellevio.bibi.proto.Gift
            8 -> giftCount = fieldValue as Int
            9 -> giftAmount = fieldValue as Int
            10 -> isMagicalGift = fieldValue as cn.bellevio.bibi.proto.Bool
            11 -> magicalGiftLevel = fieldValue as cn.bellevio.bibi.proto.MagicalGiftLevel
        }
    }

    // fixed turns each list builder into the list that is stored; a builder stays null if its
    // field never appeared.
    return MQTTRoomGiftSync(
        roomId,
        fromUserBase,
        pbandk.ListWithSize.Builder.fixed(toUserBaseList),
        fromSeatId,
        pbandk.ListWithSize.Builder.fixed(toSeatIdList),
        giftId,
        giftInfo,
        giftCount,
        giftAmount,
        isMagicalGift,
        magicalGiftLevel,
        unknownFields
    )
}
