package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * id is uint64 and uid and feedbackType are uint32 on the wire but held in signed Long and Int, so
 * values above Long.MAX_VALUE or Int.MAX_VALUE read back as negative. A null replyTime means the
 * field is absent, and isReplied defaults to enum value 0.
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
     * Merges other into this message and returns a new instance; this one is left unchanged.
     */
    override operator fun plus(other: Message?): UserFeedback = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<UserFeedback> get() = Companion.descriptor
    /**
     * Computed once per instance; every field is a val, so the cached size cannot go stale.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : Message.Companion<UserFeedback> {
        /**
         * Shared all-defaults instance, built only on first use.
         */
        val defaultInstance: UserFeedback by lazy { UserFeedback() }
        override fun decodeWith(u: MessageDecoder): UserFeedback = UserFeedback.decodeWithImpl(u)

        /**
         * Each field passes this::descriptor as a reference rather than a value, because the
         * descriptor is still being built while its fields are created. The field numbers are the
         * wire tags: renumbering one breaks reading of already encoded data, while renaming a
         * Kotlin property does not.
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
                        type = FieldDescriptor.Type.Repeated<String>(valueType = FieldDescriptor.Type.Primitive.String()),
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
