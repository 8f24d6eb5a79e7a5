/*
 * Models a protobuf message holding two user records, a gift, a count and a mutual intimacy value,
 * using pbandk. The data class stores the values, and the companion's lazily built descriptor maps
 * field numbers 1 to 5 to properties and wire types. Decoding runs from decodeWith into
 * decodeWithImpl, which collects the fields the decoder reads. Merging runs from plus into
 * protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ImGiveGiftInfo(
    val fromUserBase: UserBase? = null,
    val toUserBase: UserBase? = null,
    val gift: Gift? = null,
    val count: Int = 0,
    val mutualIntimacyValue: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ImGiveGiftInfo = protoMergeImpl(other)
    /**
     * Worked out on first access and then cached, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<ImGiveGiftInfo> get() = Companion.descriptor

    companion object : Message.Companion<ImGiveGiftInfo> {
        /**
         * Every field is at its proto default; orDefault returns this shared instance for a null
         * receiver.
         */
        val defaultInstance by lazy {
            ImGiveGiftInfo()
        }
        override fun decodeWith(u: MessageDecoder): ImGiveGiftInfo = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ImGiveGiftInfo> by lazy {
            MessageDescriptor(
                ImGiveGiftInfo::class,
                ImGiveGiftInfo,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_user_base",
                        number = 1,
                        type = FieldDescriptor.Type.Message(UserBase.Companion),
                        value = ImGiveGiftInfo::fromUserBase,
                        jsonName = "fromUserBase"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_user_base",
                        number = 2,
                        type = FieldDescriptor.Type.Message(UserBase.Companion),
                        value = ImGiveGiftInfo::toUserBase,
                        jsonName = "toUserBase"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift",
                        number = 3,
                        type = FieldDescriptor.Type.Message(Gift.Companion),
                        value = ImGiveGiftInfo::gift,
                        jsonName = "gift"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "count",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ImGiveGiftInfo::count,
                        jsonName = "count"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "mutual_intimacy_value",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.Int32(),
                        value = ImGiveGiftInfo::mutualIntimacyValue,
                        jsonName = "mutualIntimacyValue"
                    )
                )
            )
        }
    }
}

fun ImGiveGiftInfo?.orDefault() = this ?: ImGiveGiftInfo.defaultInstance

/**
 * Only another ImGiveGiftInfo is merged; null or any other message type returns this unchanged.
 */
private fun ImGiveGiftInfo.protoMergeImpl(plus: pbandk.Message?): ImGiveGiftInfo = (plus as? ImGiveGiftInfo)?.let {
    // Built by copying the other message, so its count and mutualIntimacyValue always win, even
    // when zero: merging count 3 with count 0 gives 0. Nested messages are combined with plus when
    // this side has one. Unknown fields from the other side replace entries with the same number.
    it.copy(
            fromUserBase = fromUserBase?.plus(it.fromUserBase) ?: it.fromUserBase,
            toUserBase = toUserBase?.plus(it.toUserBase) ?: it.toUserBase,
            gift = gift?.plus(it.gift) ?: it.gift,
            unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun ImGiveGiftInfo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ImGiveGiftInfo {
    // Locals start at proto defaults, so fields missing from the input stay null or 0.
    var fromUserBase: cn.bellevio.bibi.proto.UserBase? = null
    var toUserBase: cn.bellevio.bibi.proto.UserBase? = null
    var gift: cn.bellevio.bibi.proto.Gift? = null
    var count: kotlin.Int = 0
    var mutualIntimacyValue: kotlin.Int = 0

    // readMessage calls the lambda for each field it reads and returns the fields it leaves
    // unread. If a field number appears twice, the later value replaces the earlier one.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> fromUserBase = _fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> toUserBase = _fieldValue as cn.bellevio.bibi.proto.UserBase
            3 -> gift = _fieldValue as cn.bellevio.bibi.proto.Gift
            4 -> count = _fieldValue as kotlin.Int
            5 -> mutualIntimacyValue = _fieldValue as kotlin.Int
        }
    }
    return ImGiveGiftInfo(fromUserBase, toUserBase, gift, count, mutualIntimacyValue, unknownFields)
}
