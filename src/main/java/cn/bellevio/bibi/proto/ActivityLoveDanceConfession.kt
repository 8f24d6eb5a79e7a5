/*
 * Defines a protobuf message, serialized with pbandk, that pairs a sending and a receiving
 * UserBase with a uint32 count. The companion descriptor maps field numbers 1 to 3 onto the
 * properties, and decodeWith builds instances from the decoder's callbacks. The plus operator
 * merges two instances, and orDefault turns null into a shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ActivityLoveDanceConfession(
    val fromUser: UserBase? = null,
    val toUser: UserBase? = null,
    val times: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ActivityLoveDanceConfession = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ActivityLoveDanceConfession> get() = Companion.descriptor
    /**
     * Cached on first use; every property is a val, so the size cannot change afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ActivityLoveDanceConfession> {
        val defaultInstance: ActivityLoveDanceConfession by lazy { ActivityLoveDanceConfession() }

        override fun decodeWith(u: MessageDecoder): ActivityLoveDanceConfession = ActivityLoveDanceConfession.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ActivityLoveDanceConfession> by lazy {
            // The field numbers here must match the cases in decodeWithImpl, or decoded values go
            // to the wrong property.
            MessageDescriptor(
                messageClass = ActivityLoveDanceConfession::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_user",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserBase),
                        jsonName = "fromUser",
                        value = ActivityLoveDanceConfession::fromUser
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_user",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserBase),
                        jsonName = "toUser",
                        value = ActivityLoveDanceConfession::toUser
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "times",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "times",
                        value = ActivityLoveDanceConfession::times
                    )
                )
            )
        }
    }
}

/**
 * Returns the shared defaultInstance for null, so callers read 0 and null fields instead of
 * handling a missing message.
 */
fun ActivityLoveDanceConfession?.orDefault(): ActivityLoveDanceConfession = this ?: ActivityLoveDanceConfession.defaultInstance

/**
 * Starts from a copy of the argument, so its times always wins. The user fields are merged
 * recursively, or taken from the argument when this side is null. In unknownFields the argument's
 * entry wins on a shared key. An argument that is null or of another type returns this unchanged.
 */
private fun ActivityLoveDanceConfession.protoMergeImpl(plus: Message?): ActivityLoveDanceConfession = (plus as? ActivityLoveDanceConfession)?.let {
    it.copy(
        fromUser = fromUser?.plus(plus.fromUser) ?: plus.fromUser,
        toUser = toUser?.plus(plus.toUser) ?: plus.toUser,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ActivityLoveDanceConfession.Companion.decodeWithImpl(u: MessageDecoder): ActivityLoveDanceConfession {
    var fromUser: UserBase? = null
    var toUser: UserBase? = null
    var times = 0

    // Field numbers not matched below are left to readMessage, which returns them as
    // unknownFields. A repeated field 1 or 2 keeps only the last value read.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> fromUser = _fieldValue as UserBase
            2 -> toUser = _fieldValue as UserBase
            // A uint32 on the wire is held in a Kotlin Int here.
            3 -> times = _fieldValue as Int
        }
    }
    return ActivityLoveDanceConfession(fromUser, toUser, times, unknownFields)
}
