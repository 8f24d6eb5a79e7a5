/*
 * Defines a protobuf message for a feedback entry and its reply, built on the pbandk runtime. The
 * companion's descriptor lists the nine fields by number, wire type and JSON name. Decoding goes
 * through decodeWith into decodeWithImpl, which gathers values by field number and builds one
 * immutable instance. The plus operator merges two messages through protoMergeImpl, and orDefault
 * swaps a null reference for one shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * Every field has a proto3 default, so UserFeedback() with no arguments is the empty message;
 * unknownFields keeps entries whose numbers have no branch in decodeWithImpl.
 */
data class UserFeedback(
    val id: Long = 0L,
    val uid: Int = 0,
    val feedbackType: Int = 0,
    val describe: String = "",
    val imageKeys: List<String> = emptyList(),
    val contact: String = "",
    val isReplied: Bool = Bool.fromValue(0),
    val replyContent: String = "",
    val replyTime: Timestamp? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * The field-by-field merge rules live in protoMergeImpl: scalars come from other, image keys
     * are concatenated, reply times are merged and unknown fields are combined.
     */
    override operator fun plus(other: Message?): UserFeedback = protoMergeImpl(this, other)
    override val descriptor: MessageDescriptor<UserFeedback> get() = Companion.descriptor
    /**
     * Computed once per instance by the Message interface's default and then cached, which holds
     * because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : Message.Companion<UserFeedback> {
        /**
         * Built on first access and shared by every orDefault call on a null reference.
         */
        val defaultInstance: UserFeedback by lazy { UserFeedback() }
        override fun decodeWith(u: MessageDecoder): UserFeedback = decodeWithImpl(this, u)

        /**
         * Field numbers here must match the branches in decodeWithImpl, and each cast there must
         * fit the type given here, e.g. number 5, a repeated string, arrives there as a
         * Sequence<String>.
         */
        override val descriptor: MessageDescriptor<UserFeedback> by lazy {
            MessageDescriptor(
                messageClass = UserFeedback::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "id",
                        value = UserFeedback::id
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "uid",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "uid",
                        value = UserFeedback::uid
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "feedback_type",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "feedbackType",
                        value = UserFeedback::feedbackType
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "describe",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "describe",
                        value = UserFeedback::describe
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "image_keys",
                        number = 5,
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Primitive.String()),
                        jsonName = "imageKeys",
                        value = UserFeedback::imageKeys
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "contact",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "contact",
                        value = UserFeedback::contact
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_replied",
                        number = 7,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
                        jsonName = "isReplied",
                        value = UserFeedback::isReplied
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "reply_content",
                        number = 8,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "replyContent",
                        value = UserFeedback::replyContent
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "reply_time",
                        number = 9,
                        type = FieldDescriptor.Type.Message(messageCompanion = Timestamp.Companion),
                        jsonName = "replyTime",
                        value = UserFeedback::replyTime
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields of a possibly null message without null checks, getting proto3 defaults
 * such as 0 and "" instead.
 */
fun UserFeedback?.orDefault(): cn.bellevio.bibi.proto.UserFeedback =
    this ?: cn.bellevio.bibi.proto.UserFeedback.defaultInstance

// Merge and decode helpers for several feedback, property, point and activity
// messages, plus their orDefault fallbacks.
// A merge takes the other message's fields when it has the same type; otherwise
// the current message is returned unchanged.
private fun protoMergeImpl(current: UserFeedback, plus: Message?): UserFeedback = (plus as? UserFeedback)?.copy(
    imageKeys = current.imageKeys + plus.imageKeys,
    replyTime = current.replyTime?.plus(plus.replyTime) ?: plus.replyTime,
    unknownFields = current.unknownFields + plus.unknownFields
) ?: current

/**
 * Starts every field at its proto3 default, then lets the readMessage callback assign each value
 * as it arrives, so a scalar field seen twice keeps its last value, e.g. id records 5 then 7 give
 * 7.
 */
private fun decodeWithImpl(companion: UserFeedback.Companion, u: MessageDecoder):
    UserFeedback {
    var id: Long = 0
    var uid: Int = 0
    var feedbackType: Int = 0
    var describe: String = ""
    // Stays null until the first field 5 arrives, so a message without image keys creates no
    // builder here.
    var imageKeys: ListWithSize.Builder<String>? = null
    var contact: String = ""
    var isReplied: Bool = Bool.fromValue(0)
    var replyContent: String = ""
    var replyTime: Timestamp? = null
    // Numbers with no branch in this when are skipped by the callback; the map that readMessage
    // returns becomes the instance's unknownFields.
    val unknownFields: Map<Int, UnknownField> = u.readMessage(companion) { fieldNum, fieldValue ->
        when (fieldNum) {
            1 -> id = fieldValue as Long
            2 -> uid = fieldValue as Int
            3 -> feedbackType = fieldValue as Int
            4 -> describe = fieldValue as String
            // Appends rather than replaces, so keys split across several field-5 records, e.g. one
            // with [a] and one with [b, c], end up as [a, b, c].
            5 -> imageKeys = (imageKeys ?: ListWithSize.Builder()).apply {
                this.addAll(
                    fieldValue as
                        Sequence<String>
                )
            }

            6 -> contact = fieldValue as String
            7 -> isReplied = fieldValue as Bool
            8 -> replyContent = fieldValue as String
            // A second field-9 record replaces the earlier timestamp here rather than being merged
            // into it.
            9 -> replyTime = fieldValue as Timestamp
        }
    }
    // Turns the builder into the list the instance keeps; arguments are positional, so reordering
    // the constructor's parameters means changing this call too.
    return UserFeedback(
        id, uid, feedbackType, describe, ListWithSize.Builder.fixed(imageKeys), contact,
        isReplied, replyContent, replyTime, unknownFields
    )
}
