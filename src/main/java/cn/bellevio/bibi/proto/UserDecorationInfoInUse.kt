/*
 * Defines a protobuf message, built on pbandk, with two optional nested message fields numbered 1
 * and 2 plus any unrecognized fields. Decoding goes from the companion's decodeWith to
 * decodeWithImpl, which lets the decoder walk the wire data and stores each known field by its
 * number. The lazily built descriptor gives each field's name, number, JSON name, type and getter.
 * plus merges two instances field by field, and orDefault turns null into one shared empty
 * instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class UserDecorationInfoInUse(
    val roomBubbleInfo: UserBubbleInfo? = null,
    val driveInfo: DecorationPreview? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<UserDecorationInfoInUse> get() = Companion.descriptor
    /**
     * Computed on first use and then cached, since the instance is immutable.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<UserDecorationInfoInUse> {
        val defaultInstance by lazy { UserDecorationInfoInUse() }
        override fun decodeWith(u: MessageDecoder) = UserDecorationInfoInUse.decodeWithImpl(u)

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

public fun UserDecorationInfoInUse?.orDefault(): UserDecorationInfoInUse = this ?: UserDecorationInfoInUse.defaultInstance

/**
 * If other is null or another message type, this is returned unchanged. A nested field that is
 * null here takes other's value. For unknown fields, the map sum lets other's entry win when both
 * have the same field number.
 */
private fun UserDecorationInfoInUse.protoMergeImpl(plus: pbandk.Message?): UserDecorationInfoInUse = (plus as? UserDecorationInfoInUse)?.let {
    it.copy(
        roomBubbleInfo = roomBubbleInfo?.plus(plus.roomBubbleInfo) ?: plus.roomBubbleInfo,
        driveInfo = driveInfo?.plus(plus.driveInfo) ?: plus.driveInfo,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun UserDecorationInfoInUse.Companion.decodeWithImpl(u: pbandk.MessageDecoder): UserDecorationInfoInUse {
    var roomBubbleInfo: UserBubbleInfo? = null
    var driveInfo: DecorationPreview? = null

    // readMessage calls the lambda once for each decoded field and returns the fields it could not
    // match. If a number appears twice, the variable keeps the last value it was handed.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomBubbleInfo = fieldValue as UserBubbleInfo
            2 -> driveInfo = fieldValue as DecorationPreview
        }
    }

    // A field that never appeared in the input stays null.
    return UserDecorationInfoInUse (
        roomBubbleInfo = roomBubbleInfo,
        driveInfo = driveInfo,
        unknownFields = unknownFields
    )
}
