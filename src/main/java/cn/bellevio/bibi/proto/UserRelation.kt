/*
 * Defines a four-field protobuf message with pbandk: three enum fields and one uint32 intimacy
 * value, plus any unknown fields it carries. The companion's lazily built descriptor tells the
 * decoder each field's number and type. decodeWith hands off to decodeWithImpl, which maps those
 * numbers back to properties, so both lists must agree. plus merges two messages, and orDefault
 * turns null into a shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class UserRelation(
    val userAttentionStatus: UserAttentionStatus = UserAttentionStatus.fromValue(0),
    val intimacyValue: Int = 0,
    val thresholdGiftStatus: ThresholdGiftStatus = ThresholdGiftStatus.fromValue(0),
    val userBlackStatus: UserBlackStatus = UserBlackStatus.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): UserRelation = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<UserRelation> get() = Companion.descriptor
    /**
     * Computed once on first access, which holds because every property is a read-only val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<UserRelation> {
        val defaultInstance: UserRelation by lazy { UserRelation() }
        override fun decodeWith(u: MessageDecoder): UserRelation = UserRelation.decodeWithImpl(u)

        /**
         * Built lazily; each field refers back through this::descriptor as a reference, so the
         * fields can be created before the descriptor they point to exists.
         */
        override val descriptor: MessageDescriptor<UserRelation> by lazy {
            val fieldsList = listOf(
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "user_attention_status",
                    number = 1,
                    type = FieldDescriptor.Type.Enum(enumCompanion = UserAttentionStatus.Companion),
                    jsonName = "userAttentionStatus",
                    value = UserRelation::userAttentionStatus
                ),
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "intimacy_value",
                    number = 2,
                    type = FieldDescriptor.Type.Primitive.UInt32(),
                    jsonName = "intimacyValue",
                    value = UserRelation::intimacyValue
                ),
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "threshold_gift_status",
                    number = 3,
                    type = FieldDescriptor.Type.Enum(enumCompanion = ThresholdGiftStatus.Companion),
                    jsonName = "thresholdGiftStatus",
                    value = UserRelation::thresholdGiftStatus
                ),
                FieldDescriptor(
                    messageDescriptor = this::descriptor,
                    name = "user_black_status",
                    number = 4,
                    type = FieldDescriptor.Type.Enum(enumCompanion = UserBlackStatus.Companion),
                    jsonName = "userBlackStatus",
                    value = UserRelation::userBlackStatus
                )
            )
            MessageDescriptor(
                messageClass = UserRelation::class,
                messageCompanion = this,
                fields = fieldsList
            )
        }
    }
}

/**
 * When the argument is a UserRelation, all four known fields come from it, even where it holds
 * defaults. Unknown fields are joined, and on the same key the argument's entry replaces this
 * one's. Null or any other message type returns this unchanged.
 */
private fun UserRelation.protoMergeImpl(plus: Message?): UserRelation = (plus as? UserRelation)?.let {
    it.copy(
        unknownFields = (unknownFields + plus.unknownFields)
    )
} ?: this

private fun UserRelation.Companion.decodeWithImpl(u: MessageDecoder): UserRelation {
    // These match the constructor defaults, so an absent field decodes equal to the default
    // instance.
    var userAttentionStatus = UserAttentionStatus.fromValue(0)
    var intimacyValue = 0
    var thresholdGiftStatus = ThresholdGiftStatus.fromValue(0)
    var userBlackStatus = UserBlackStatus.fromValue(0)

    // The lambda runs once per field read, and a repeated number overwrites the earlier value.
    // Numbers outside 1–4 fall through the when and end up in the returned unknown-field map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userAttentionStatus = fieldValue as UserAttentionStatus
            2 -> intimacyValue = fieldValue as Int
            3 -> thresholdGiftStatus = fieldValue as ThresholdGiftStatus
            4 -> userBlackStatus = fieldValue as UserBlackStatus
        }
    }

    return UserRelation(
        userAttentionStatus = userAttentionStatus,
        intimacyValue = intimacyValue,
        thresholdGiftStatus = thresholdGiftStatus,
        userBlackStatus = userBlackStatus,
        unknownFields = unknownFields,
    )
}

/**
 * Every null caller gets the same lazily created instance.
 */
fun UserRelation?.orDefault(): UserRelation = this ?: UserRelation.defaultInstance
