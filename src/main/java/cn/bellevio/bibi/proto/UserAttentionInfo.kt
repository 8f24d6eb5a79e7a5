/*
 * Defines a protobuf message, built on pbandk, that pairs an optional nested UserBase with two
 * Bool enum flags and an unsigned 32-bit intimacy value. Decoding fills locals that start at
 * default values and then builds the immutable data class. Merging combines the nested UserBase
 * and the unknown fields, and takes every other field from the incoming message. The lazily built
 * descriptor ties each field number to its property, wire type and JSON name.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class UserAttentionInfo(
    val userBase: UserBase? = null,
    val isAttentionEachOther: Bool = Bool.fromValue(0),
    val intimacyValue: Int = 0,
    val isAttention: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl, so merging with null or with a message of another type returns
     * this instance unchanged.
     */
    override operator fun plus(other: Message?): UserAttentionInfo = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<UserAttentionInfo> get() = Companion.descriptor

    public companion object : Message.Companion<UserAttentionInfo> {
        /**
         * Built only on first access; orDefault returns this same shared instance for every null
         * receiver.
         */
        public val defaultInstance: UserAttentionInfo by lazy { UserAttentionInfo() }

        override fun decodeWith(u: MessageDecoder): UserAttentionInfo = UserAttentionInfo.decodeWithImpl(u)

        /**
         * Lazy because each FieldDescriptor points back to this descriptor through a property
         * reference.
         */
        override val descriptor: MessageDescriptor<UserAttentionInfo> by lazy {
            MessageDescriptor(
                messageClass = UserAttentionInfo::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_base",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserBase.Companion),
                        jsonName = "userBase",
                        value = UserAttentionInfo::userBase
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_attention_each_other",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isAttentionEachOther",
                        value = UserAttentionInfo::isAttentionEachOther
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "intimacy_value",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "intimacyValue",
                        value = UserAttentionInfo::intimacyValue
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_attention",
                        number = 4,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isAttention",
                        value = UserAttentionInfo::isAttention
                    )
                )
            )
        }
    }
}

val UserAttentionInfo?.orDefault: UserAttentionInfo
    get() = this?:UserAttentionInfo.defaultInstance

/**
 * copy starts from plus, so scalar and enum fields come from plus even when they hold defaults.
 * For example, this.intimacyValue 5 merged with plus.intimacyValue 0 gives 0. When plus has keys
 * that also exist in unknownFields, the entries from plus win.
 */
private fun UserAttentionInfo.protoMergeImpl(plus: Message?): UserAttentionInfo =
    (plus as? UserAttentionInfo)?.copy(
        userBase = this.userBase?.plus(plus.userBase) ?: plus.userBase,
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun UserAttentionInfo.Companion.decodeWithImpl(decoder: MessageDecoder): UserAttentionInfo {
    var userBase: UserBase? = null
    var isAttentionEachOther = Bool.fromValue(0)
    var intimacyValue = 0
    var isAttention = Bool.fromValue(0)
    // The callback runs once per recognized field. Field numbers other than 1 to 4 match no
    // branch, and readMessage returns the unknown fields it collected.
    val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Plain assignment, so a later occurrence of the same field replaces an earlier one.
            1 -> userBase = fieldValue as UserBase
            2 -> isAttentionEachOther = fieldValue as Bool
            3 -> intimacyValue = fieldValue as Int
            4 -> isAttention = fieldValue as Bool
        }
    }
    return UserAttentionInfo(userBase, isAttentionEachOther, intimacyValue, isAttention, unknownFields)
}
