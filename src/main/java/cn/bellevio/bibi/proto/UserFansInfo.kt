/*
 * Defines a protobuf message pairing an optional nested UserBase with an enum flag and an unsigned
 * 32-bit number, and wires it into pbandk. Decoding runs through decodeWithImpl, which gathers
 * fields by number into locals and then builds one instance. Merging with plus keeps the other
 * message's scalar fields, merges the nested userBase and combines unknown fields. The descriptor
 * maps field numbers 1 to 3 to their names, types and JSON names.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.Message

data class UserFansInfo(
    /**
     * 用户基本信息
     */
    val userBase: UserBase? = null,
    val isAttentionEachOther: Bool = Bool.fromValue(0),
    val intimacyValue: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): UserFansInfo = protoMergeImpl(other)
    /**
     * Computed once on first access; the instance is immutable, so the cached size stays valid.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<UserFansInfo> {
        val defaultInstance: UserFansInfo by lazy { UserFansInfo() }
        override fun decodeWith(u: MessageDecoder): UserFansInfo = UserFansInfo.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<UserFansInfo> by lazy {
            MessageDescriptor(
                messageClass = UserFansInfo::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_base",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = UserBase),
                        jsonName = "userBase",
                        value = UserFansInfo::userBase
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_attention_each_other",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "isAttentionEachOther",
                        value = UserFansInfo::isAttentionEachOther
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "intimacy_value",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "intimacyValue",
                        value = UserFansInfo::intimacyValue
                    )
                )
            )
        }
    }
}

/**
 * Turns a null message into the shared default instance, so callers can read fields without null
 * checks.
 */
val UserFansInfo?.orDefault: UserFansInfo
    get() = this ?: UserFansInfo.defaultInstance

/**
 * Returns this unchanged when plus is null or another message type. Otherwise it copies plus, so
 * fields 2 and 3 always take plus's values. userBase merges when this side has one and falls back
 * to plus.userBase otherwise. On a duplicate unknown field number, plus's entry wins.
 */
private fun UserFansInfo.protoMergeImpl(plus: Message?): UserFansInfo =
    (plus as? UserFansInfo)?.copy(
        userBase = this.userBase?.plus(plus.userBase) ?: plus.userBase,
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun UserFansInfo.Companion.decodeWithImpl(decoder: MessageDecoder): UserFansInfo {
    var userBase: UserBase? = null
    var isAttentionEachOther = Bool.fromValue(0)
    var intimacyValue = 0
    // The lambda runs once per known field read; field numbers it does not match come back as the
    // unknown-fields map.
    val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // Each assignment replaces the earlier value, so a field repeated on the wire keeps
            // the last one read.
            1 -> userBase = fieldValue as UserBase
            2 -> isAttentionEachOther = fieldValue as Bool
            // The uint32 is held in a signed Int, so wire values above 2147483647 come out
            // negative.
            3 -> intimacyValue = fieldValue as Int
        }
    }
    return UserFansInfo(userBase, isAttentionEachOther, intimacyValue, unknownFields)
}
