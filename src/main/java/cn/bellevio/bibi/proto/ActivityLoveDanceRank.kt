/*
 * Defines a protobuf message that pairs two UserBase records with two point counts, along with the
 * pbandk code to decode, merge and describe it. The companion's lazily built descriptor maps field
 * numbers 1 to 4 to properties and wire types. Decoding goes through decodeWithImpl, which gathers
 * values by field number. The plus operator goes through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ActivityLoveDanceRank(
    val fromUser: UserBase? = null,
    val toUser: UserBase? = null,
    val fromPoint: Int = 0,
    val toPoint: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once, on first access. Every property is a val, so the cached size stays valid.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ActivityLoveDanceRank> {
        override fun decodeWith(u: MessageDecoder): ActivityLoveDanceRank = ActivityLoveDanceRank.decodeWithImpl(u)

        /**
         * A single shared empty instance, returned by orDefault for null receivers.
         */
        val defaultInstance by lazy { ActivityLoveDanceRank() }
        override val descriptor: MessageDescriptor<ActivityLoveDanceRank> by lazy {
            MessageDescriptor(
                messageClass = ActivityLoveDanceRank::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_user",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserBase.Companion),
                        jsonName = "fromUser",
                        value = ActivityLoveDanceRank::fromUser
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_user",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserBase.Companion),
                        jsonName = "toUser",
                        value = ActivityLoveDanceRank::toUser
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_point",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "fromPoint",
                        value = ActivityLoveDanceRank::fromPoint
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "to_point",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "toPoint",
                        value = ActivityLoveDanceRank::toPoint
                    )
                )
            )
        }
    }
}

fun ActivityLoveDanceRank?.orDefault(): ActivityLoveDanceRank = this ?: ActivityLoveDanceRank.defaultInstance

/**
 * A non-matching or null argument returns this unchanged. Otherwise the result starts as a copy of
 * the argument, so its point values win. Nested users are merged recursively, falling back to the
 * argument's user when this one is null. In the unknown-fields map, the argument's entries
 * override equal keys.
 */
private fun ActivityLoveDanceRank.protoMergeImpl(plus: Message?): ActivityLoveDanceRank = (plus as? ActivityLoveDanceRank)?.let {
    it.copy(
        fromUser = fromUser?.plus(plus.fromUser) ?: plus.fromUser,
        toUser = toUser?.plus(plus.toUser) ?: plus.toUser,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ActivityLoveDanceRank.Companion.decodeWithImpl(u: MessageDecoder): ActivityLoveDanceRank {
    var fromUser: UserBase? = null
    var toUser: UserBase? = null
    var fromPoint = 0
    var toPoint = 0

    // The lambda runs once for each decoded field. Numbers other than 1 to 4 match no branch. A
    // repeated field number overwrites its earlier value, so the last occurrence wins. The
    // returned map becomes the message's unknownFields.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> fromUser = _fieldValue as UserBase
            2 -> toUser = _fieldValue as UserBase
            // UInt32 fields reach this code as Kotlin Int values, so they are cast to Int.
            3 -> fromPoint = _fieldValue as Int
            4 -> toPoint = _fieldValue as Int
        }
    }
    // Fields missing from the input keep their defaults of null or 0.
    return ActivityLoveDanceRank(fromUser, toUser, fromPoint, toPoint, unknownFields)
}
