package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * A null field is absent on the wire. Tags 1 and 2 below must stay fixed to keep existing encoded
 * data readable.
 */
data class UserDecorationInfoInUse(
    val roomBubbleInfo: UserBubbleInfo? = null,
    val driveInfo: DecorationPreview? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<UserDecorationInfoInUse> get() = Companion.descriptor
    /**
     * Cached on first read. All fields are vals, so a changed message is a new instance (from copy
     * or plus) with its own size.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<UserDecorationInfoInUse> {
        /**
         * Both fields null, no unknown fields.
         */
        val defaultInstance by lazy { UserDecorationInfoInUse() }
        override fun decodeWith(u: MessageDecoder) = UserDecorationInfoInUse.decodeWithImpl(u)

        /**
         * Fields get a reference to descriptor rather than its value, so building this list never
         * reads descriptor while the lazy initializer is still running.
         */
        override val descriptor: MessageDescriptor<UserDecorationInfoInUse> by lazy {
            MessageDescriptor(
                messageClass = UserDecorationInfoInUse::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "room_bubble_info",
                        number = 1,
                        type = FieldDescriptor.Type.Message(
                            messageCompanion = UserBubbleInfo.Companion
                        ),
                        jsonName = "roomBubbleInfo",
                        value = UserDecorationInfoInUse::roomBubbleInfo
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "drive_info",
                        number = 2,
                        type = FieldDescriptor.Type.Message(
                            messageCompanion = DecorationPreview.Companion
                        ),
                        jsonName = "driveInfo",
                        value = UserDecorationInfoInUse::driveInfo
                    )
                )
            )
        }
    }
}
