/*
 * Defines the protobuf message for a gift broadcast in a room, built on the pbandk runtime. The
 * descriptor ties field numbers 1 to 5 to the properties, and the library uses it to encode, size
 * and serialise the message. Decoding goes through decodeWithImpl, which gathers each field from a
 * decoder callback into locals and then builds one immutable instance. The plus operator routes to
 * protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

/**
 * Every property defaults to zero, null or empty, so an absent field reads as its default. roomId
 * and giftCount are uint32 on the wire but are held in a signed Int.
 */
data class RoomBroadcastContentGift(
    val roomId: Int = 0,
    val fromUserBase: UserBase? = null,
    val toUserBaseList: List<UserBase> = emptyList(),
    val giftInfo: Gift? = null,
    val giftCount: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * The size is computed once on first access, which holds because the data class is immutable.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = Companion.descriptor

    companion object : pbandk.Message.Companion<RoomBroadcastContentGift> {
        /**
         * Built once and shared, so orDefault hands out the same instance each time.
         */
        val defaultInstance by lazy { RoomBroadcastContentGift() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RoomBroadcastContentGift.decodeWithImpl(u)

        /**
         * The field numbers listed here must match the branches in decodeWithImpl, or decoded
         * values land in the wrong property.
         */
        override val descriptor: pbandk.MessageDescriptor<RoomBroadcastContentGift> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RoomBroadcastContentGift::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = RoomBroadcastContentGift::roomId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_user_base",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = UserBase),
                        jsonName = "fromUserBase",
                        value = RoomBroadcastContentGift::fromUserBase
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_user_base_list",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Repeated(
                            valueType = pbandk.FieldDescriptor.Type.Message(
                                messageCompanion = UserBase
                            )
                        ),
                        jsonName = "toUserBaseList",
                        value = RoomBroadcastContentGift::toUserBaseList
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_info",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = Gift),
                        jsonName = "giftInfo",
                        value = RoomBroadcastContentGift::giftInfo
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_count",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "giftCount",
                        value = RoomBroadcastContentGift::giftCount
                    )
                )
            )
        }
    }
}

fun RoomBroadcastContentGift?.orDefault(): RoomBroadcastContentGift = this ?: RoomBroadcastContentGift.defaultInstance

/**
 * Takes plus's roomId and giftCount even when they are zero. Nested messages are merged left with
 * right, with plus's value used when the left side is null. Lists are concatenated, so [a] + [b]
 * gives [a, b]. Unknown fields are joined, and plus wins on a shared key. A null or foreign
 * message returns this unchanged.
 */
private fun RoomBroadcastContentGift.protoMergeImpl(plus: Message?): RoomBroadcastContentGift = (plus as? RoomBroadcastContentGift)?.let {
	it.copy(fromUserBase = fromUserBase?.plus(plus.fromUserBase) ?: plus.fromUserBase, toUserBaseList = toUserBaseList + plus.toUserBaseList, giftInfo = giftInfo?.plus(plus.giftInfo) ?: plus.giftInfo, unknownFields = unknownFields + plus.unknownFields)
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RoomBroadcastContentGift.Companion.decodeWithImpl(decoder: MessageDecoder): RoomBroadcastContentGift {
	var roomId = 0
	var fromUserBase: UserBase? = null
	var toUserBaseList: ListWithSize.Builder<UserBase>? = null
	var giftInfo: Gift? = null
	var giftCount = 0

	// readMessage calls the lambda once per recognised field occurrence and returns the fields it
	// could not match.
	val unknownFields = decoder.readMessage(this) { fieldNum: Int, _fieldValue: Any ->

		when (fieldNum) {
			1 -> roomId = _fieldValue as Int
			// A later occurrence of field 2 or 4 replaces the earlier value instead of merging
			// with it.
			2 -> fromUserBase = _fieldValue as UserBase
			// The builder is created on the first occurrence. Each occurrence appends its
			// sequence, so split or packed chunks collect in wire order.
			3 -> toUserBaseList = (toUserBaseList ?: ListWithSize.Builder()).apply { this += (_fieldValue as Sequence<UserBase>) }
			4 -> giftInfo = _fieldValue as Gift
			5 -> giftCount = _fieldValue as Int

		}
	}

	// fixed turns the accumulated builder into the list stored in toUserBaseList.
	return RoomBroadcastContentGift(roomId, fromUserBase, ListWithSize.Builder.fixed(toUserBaseList), giftInfo, giftCount, unknownFields)
}
