/*
 * Models a room gift broadcast as a pbandk protobuf message. The companion descriptor maps each
 * wire field number to a property. decodeWithImpl rebuilds an instance from a decoder,
 * protoMergeImpl backs the plus operator, and orDefault swaps null for one shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Each property defaults to its proto3 zero value, so a field missing on the wire reads as 0, null
 * or an empty list. roomId and giftCount are uint32 on the wire but are kept in a signed Int.
 */
data class MQTTRoomGiftBroadcast(
    val roomId: Int = 0,
    val fromUserBase: UserBase? = null,
    val toUserBaseList: List<UserBase> = emptyList(),
    val giftInfo: Gift? = null,
    val giftCount: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {

    override operator fun plus(other: Message?): MQTTRoomGiftBroadcast = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<MQTTRoomGiftBroadcast> get() = Companion.descriptor
    /**
     * The properties are vals, so the encoded size is worked out at most once per instance and
     * then reused.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<MQTTRoomGiftBroadcast> {
        val defaultInstance: MQTTRoomGiftBroadcast by lazy { MQTTRoomGiftBroadcast() }
        override fun decodeWith(u: MessageDecoder): MQTTRoomGiftBroadcast = MQTTRoomGiftBroadcast.decodeWithImpl(u)

        /**
         * Each field descriptor points back through the property reference this::descriptor rather
         * than a value, so it can name the descriptor that is still being built inside this lazy
         * block.
         */
        override val descriptor: MessageDescriptor<MQTTRoomGiftBroadcast> by lazy {
            MessageDescriptor(
                messageClass = MQTTRoomGiftBroadcast::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = MQTTRoomGiftBroadcast::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_user_base",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserBase),
                        jsonName = "fromUserBase",
                        value = MQTTRoomGiftBroadcast::fromUserBase
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_user_base_list",
                        number = 3,
                        type = FieldDescriptor.Type.Repeated(
                            valueType = FieldDescriptor.Type.Message(messageCompanion = UserBase)
                        ),
                        jsonName = "toUserBaseList",
                        value = MQTTRoomGiftBroadcast::toUserBaseList
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_info",
                        number = 4,
                        type = FieldDescriptor.Type.Message(messageCompanion = Gift),
                        jsonName = "giftInfo",
                        value = MQTTRoomGiftBroadcast::giftInfo
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift_count",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "giftCount",
                        value = MQTTRoomGiftBroadcast::giftCount
                    )
                )
            )
        }
    }
}

public fun MQTTRoomGiftBroadcast?.orDefault(): MQTTRoomGiftBroadcast = this ?: MQTTRoomGiftBroadcast.defaultInstance

/**
 * Scalars come from the other message because copy is called on it. A nested message merges into
 * this one's value when this one has it, and is otherwise taken from the other message. Lists join
 * with this message's entries first, so [A] plus [B] gives [A, B]. For unknown fields, the other
 * message's entry wins on a shared key. A null or differently typed argument returns this message
 * unchanged.
 */
private fun MQTTRoomGiftBroadcast.protoMergeImpl(plus: pbandk.Message?): MQTTRoomGiftBroadcast = (plus as? MQTTRoomGiftBroadcast)?.let {
    it.copy(
        fromUserBase = fromUserBase?.plus(it.fromUserBase) ?: it.fromUserBase,
        toUserBaseList = toUserBaseList + it.toUserBaseList,
        giftInfo = giftInfo?.plus(it.giftInfo) ?: it.giftInfo,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomGiftBroadcast.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomGiftBroadcast {
    // Locals hold the defaults, so any field that never appears in the input keeps its zero or
    // null value.
    var roomId: Int = 0
    var fromUserBase: cn.bellevio.bibi.proto.UserBase? = null
    var toUserBaseList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.UserBase>? = null
    var giftInfo: cn.bellevio.bibi.proto.Gift? = null
    var giftCount: Int = 0

    // readMessage calls the lambda once for each field it reads. It returns the fields that are
    // not in the descriptor, and those go to unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If a field number repeats, each assignment overwrites the last one, so the final
            // occurrence wins. Fields 2 and 4 are replaced, not merged.
            1 -> roomId = fieldValue as Int
            2 -> fromUserBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            // The builder is created when field 3 first appears, and each later chunk is appended
            // to it. Chunks of 2 entries and then 1 entry give 3 entries in the order they
            // arrived.
            3 -> toUserBaseList = (toUserBaseList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.UserBase>) }
            4 -> giftInfo = fieldValue as cn.bellevio.bibi.proto.Gift
            5 -> giftCount = fieldValue as Int
        }
    }

    // The arguments are positional, so their order must match the constructor's parameter order.
    return MQTTRoomGiftBroadcast(
        roomId,
        fromUserBase,
        pbandk.ListWithSize.Builder.fixed(toUserBaseList),
        giftInfo,
        giftCount,
        unknownFields
    )
}
