/*
 * Defines an immutable protobuf message for one user's decoration record and its pbandk
 * serialization support. The companion's descriptor maps each property to its wire field number
 * and wire type for encoding. decodeWithImpl collects decoded field values into local variables
 * and then builds a single instance from them. protoMergeImpl backs the plus operator, and
 * orDefault replaces null with a lazily built instance holding all default values.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class UserDecorationBaseInfo(
    val id: Long = 0L,
    val name: String = "",
    val type: DecorationType = DecorationType.fromValue(0),
    val imageUrlKey: String = "",
    val inUse: Bool = Bool.fromValue(0),
    val startTime: Timestamp? = null,
    val expireTime: Timestamp? = null,
    val now: Timestamp? = null,
    val getFrom: DecorationGetFrom = DecorationGetFrom.fromValue(0),
    val decorationPrice: List<DecorationPrice> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging is delegated to protoMergeImpl, so the receiver's values are the base and the
     * argument's values are layered on top.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed on first access and then reused, instead of being recomputed each time
     * the message is encoded.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<UserDecorationBaseInfo> {
        val defaultInstance by lazy { UserDecorationBaseInfo() }
        override fun decodeWith(u: MessageDecoder) = UserDecorationBaseInfo.decodeWithImpl(u)

        /**
         * Built lazily because every field descriptor refers back to this descriptor through
         * this::descriptor and also names other message and enum companions.
         */
        override val descriptor: MessageDescriptor<UserDecorationBaseInfo> by lazy {
            MessageDescriptor(
                messageClass = UserDecorationBaseInfo::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(this::descriptor, "id", 1, FieldDescriptor.Type.Primitive.UInt64(), UserDecorationBaseInfo::id),
                    FieldDescriptor(this::descriptor, "name", 2, FieldDescriptor.Type.Primitive.String(), UserDecorationBaseInfo::name),
                    FieldDescriptor(this::descriptor, "type", 3, FieldDescriptor.Type.Enum(enumCompanion = DecorationType), UserDecorationBaseInfo::type),
                    FieldDescriptor(this::descriptor, "image_url_key", 4, FieldDescriptor.Type.Primitive.String(), UserDecorationBaseInfo::imageUrlKey),
                    FieldDescriptor(this::descriptor, "in_use", 5, FieldDescriptor.Type.Enum(enumCompanion = Bool), UserDecorationBaseInfo::inUse),
                    FieldDescriptor(this::descriptor, "start_time", 6, FieldDescriptor.Type.Message(messageCompanion = Timestamp), UserDecorationBaseInfo::startTime),
                    FieldDescriptor(this::descriptor, "expire_time", 7, FieldDescriptor.Type.Message(messageCompanion = Timestamp), UserDecorationBaseInfo::expireTime),
                    FieldDescriptor(this::descriptor, "now", 8, FieldDescriptor.Type.Message(messageCompanion = Timestamp), UserDecorationBaseInfo::now),
                    FieldDescriptor(this::descriptor, "get_from", 9, FieldDescriptor.Type.Enum(enumCompanion = DecorationGetFrom), UserDecorationBaseInfo::getFrom),
                    FieldDescriptor(this::descriptor, "decoration_price", 10, FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Message(messageCompanion = DecorationPrice)), UserDecorationBaseInfo::decorationPrice)
                )
            )
        }
    }
}

private fun UserDecorationBaseInfo.Companion.decodeWithImpl(u: MessageDecoder): UserDecorationBaseInfo {
    var id = 0L
    var name = ""
    var type = DecorationType.fromValue(0)
    var imageUrlKey = ""
    var inUse = Bool.fromValue(0)
    var startTime: Timestamp? = null
    var expireTime: Timestamp? = null
    var now: Timestamp? = null
    var getFrom = DecorationGetFrom.fromValue(0)
    // Stays null until a field 10 entry is read, so a message with no prices never creates a
    // builder.
    var decorationPrice: pbandk.ListWithSize.Builder<DecorationPrice>? = null

    // readMessage calls the lambda once for each known field it decodes and returns the fields it
    // did not recognise, which are kept in the result.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // Each singular field is plain assignment, so if a field number repeats in the input,
            // the last value read wins.
            1 -> id = _fieldValue as Long
            2 -> name = _fieldValue as String
            3 -> type = _fieldValue as DecorationType
            4 -> imageUrlKey = _fieldValue as String
            5 -> inUse = _fieldValue as Bool
            // A repeated nested Timestamp replaces the earlier one here; it is not merged with it.
            6 -> startTime = _fieldValue as Timestamp
            7 -> expireTime = _fieldValue as Timestamp
            8 -> now = _fieldValue as Timestamp
            9 -> getFrom = _fieldValue as DecorationGetFrom
            // A repeated field can arrive in several chunks, so each chunk is appended to the same
            // builder. For example, two tag 10 chunks [a] then [b] yield [a, b].
            10 -> (decorationPrice ?: pbandk.ListWithSize.Builder()).apply { this.addAll(_fieldValue as Sequence<DecorationPrice>) }.also { decorationPrice = it }
        }
    }
    // The arguments are positional, so they must stay in the same order as the constructor
    // parameters.
    return UserDecorationBaseInfo(id, name, type, imageUrlKey, inUse, startTime, expireTime, now, getFrom, pbandk.ListWithSize.Builder.fixed(decorationPrice), unknownFields)
}

public fun UserDecorationBaseInfo?.orDefault(): UserDecorationBaseInfo = this ?: UserDecorationBaseInfo.defaultInstance

/**
 * Scalars and enums come from the other message through copy, while nested Timestamps are merged
 * when both sides are set. Price lists are joined with this message's entries first, and in the
 * unknown-field map the other message wins when both have the same key. If the other message is
 * null or of another type, the receiver is returned unchanged.
 */
private fun UserDecorationBaseInfo.protoMergeImpl(plus: pbandk.Message?): UserDecorationBaseInfo = (plus as? UserDecorationBaseInfo)?.let {
    it.copy(
        startTime = startTime?.plus(plus.startTime) ?: plus.startTime,
        expireTime = expireTime?.plus(plus.expireTime) ?: plus.expireTime,
        now = now?.plus(plus.now) ?: plus.now,
        decorationPrice = decorationPrice + plus.decorationPrice,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
