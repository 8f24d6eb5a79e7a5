/*
 * Defines the UserReport protobuf message on the pbandk runtime: an immutable data class, a lazily
 * built descriptor that maps its seven wire fields to properties, and private helpers for merging
 * and decoding. Decoding reads each field into local variables and then builds one instance;
 * merging copies one instance over another. Field numbers in the descriptor and in the decode
 * branches must stay in step.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * Every property has a default, so an absent field on the wire yields the same value as a freshly
 * built UserReport().
 */
data class UserReport(
    val fromUid: Int = 0,
    val toUid: Int = 0,
    val reason: UserReportReason = UserReportReason.fromValue(0),
    val fromType: Int = 0,
    val fingerId: Long = 0L,
    val reportPicKey: List<String> = emptyList(),
    val describe: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    @Suppress("UNCHECKED_CAST", "DEPRECATION", "OVERRIDE_DEPRECATION")
    override operator fun plus(other: Message?): UserReport = protoMergeImpl(other)
    /**
     * Computed once per instance on first access; every property is a val, so the cached size
     * cannot go stale.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = Companion.descriptor
    
    companion object : Message.Companion<UserReport> {
        /**
         * Shared empty instance that orDefault falls back to.
         */
        val defaultInstance by lazy { UserReport() }
        override fun decodeWith(u: MessageDecoder): UserReport = UserReport.decodeWithImpl(u)

        /**
         * Built lazily, and each field refers back through the property reference this::descriptor
         * rather than the value, so building it does not recurse into itself.
         */
        override val descriptor: MessageDescriptor<UserReport> by lazy {
            MessageDescriptor(
                messageClass = UserReport::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_uid",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "fromUid",
                        value = UserReport::fromUid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_uid",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "toUid",
                        value = UserReport::toUid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "reason",
                        number = 3,
                        type = FieldDescriptor.Type.Enum(enumCompanion = UserReportReason),
                        jsonName = "reason",
                        value = UserReport::reason
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_type",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "fromType",
                        value = UserReport::fromType
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "finger_id",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "fingerId",
                        value = UserReport::fingerId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "report_pic_key",
                        number = 6,
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Primitive.String()),
                        jsonName = "reportPicKey",
                        value = UserReport::reportPicKey
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "describe",
                        number = 7,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "describe",
                        value = UserReport::describe
                    ),
                )
            )
        }
    }
}

fun UserReport?.orDefault(): UserReport = this ?: UserReport.defaultInstance

/**
 * The other message's scalar and enum values replace this one's, even where they are defaults.
 * Lists are appended in order, so ["a"] plus ["b"] gives ["a","b"]. Unknown fields are combined by
 * map plus, so the other's entry wins on a duplicate field number.
 */
private fun UserReport.protoMergeImpl(plus: Message?): UserReport = (plus as? UserReport)?.let {
    it.copy(
        reportPicKey = this.reportPicKey + it.reportPicKey,
        unknownFields = this.unknownFields + it.unknownFields
    )
} ?: this

private fun UserReport.Companion.decodeWithImpl(u: MessageDecoder): UserReport {
    var fromUid = 0
    var toUid = 0
    // Matches the constructor default, so a message without field 3 decodes the same as one built
    // with no reason.
    var reason = UserReportReason.fromValue(0)
    var fromType = 0
    var fingerId = 0L
    // Stays null until field 6 is seen, so no builder is created for messages without picture
    // keys.
    var reportPicKey: ListWithSize.Builder<String>? = null
    var describe = ""

    // The callback gets each recognised field as a decoded value. Fields it does not match are
    // collected and returned as the unknown-field map.
    val unknownFields = u.readMessage(this) { fieldNum, value ->
        when (fieldNum) {
            1 -> fromUid = value as Int
            2 -> toUid = value as Int
            3 -> reason = value as UserReportReason
            4 -> fromType = value as Int
            5 -> fingerId = value as Long
            // A repeated field can arrive in several chunks, so each chunk is appended to the same
            // builder rather than replacing it.
            6 -> reportPicKey = (reportPicKey ?: ListWithSize.Builder()).apply { addAll(value as Sequence<String>) }
            7 -> describe = value as String
        }
    }

    // Arguments are positional and must follow the constructor's property order.
    return UserReport(fromUid, toUid, reason, fromType, fingerId, ListWithSize.Builder.fixed(reportPicKey), describe, unknownFields)
}
