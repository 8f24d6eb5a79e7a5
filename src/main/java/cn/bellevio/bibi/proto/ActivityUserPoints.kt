/*
 * Holds a protobuf message that pairs an optional user with an unsigned 32-bit points count, built
 * on pbandk. The companion's descriptor declares field 1 as a nested UserBase message and field 2
 * as uint32, and pbandk uses it for encoding and for sizing. Decoding collects field values into
 * local variables and then builds one immutable instance, keeping the leftover unknown fields.
 * Merging through plus combines the user messages and the unknown fields, and takes the points
 * from the other message.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.UnknownField

data class ActivityUserPoints(
    val user: UserBase? = null,
    val activityPoints: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ActivityUserPoints = protoMergeImpl(this, other)
    /**
     * The data class is immutable, so the encoded size is computed once on first access and then
     * reused.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: pbandk.MessageDescriptor<ActivityUserPoints> get() = Companion.descriptor
    companion object : pbandk.Message.Companion<ActivityUserPoints> {
        val defaultInstance by lazy { ActivityUserPoints() }
        override fun decodeWith(u: pbandk.MessageDecoder): ActivityUserPoints = decodeWithImpl(this, u)

        override val descriptor: pbandk.MessageDescriptor<ActivityUserPoints> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ActivityUserPoints::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = UserBase),
                        jsonName = "user",
                        value = ActivityUserPoints::user
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "activity_points",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "activityPoints",
                        value = ActivityUserPoints::activityPoints
                    )
                )
            )
        }
    }
}

/**
 * A null receiver gets the shared lazily built default instance rather than a new allocation.
 */
public fun ActivityUserPoints?.orDefault(): ActivityUserPoints = this ?: ActivityUserPoints
    .defaultInstance

/**
 * If plus is null or another message type, current comes back unchanged. Otherwise the copy starts
 * from plus, so activityPoints is taken from plus. The user is merged recursively only when
 * current has one. In the unknown-field map, entries from plus win on duplicate keys.
 */
private fun protoMergeImpl(current: ActivityUserPoints, plus: Message?): ActivityUserPoints =
    (plus as? ActivityUserPoints)?.copy(
        user = current.user?.plus(plus.user) ?: plus.user,
        unknownFields = current.unknownFields + plus.unknownFields
    ) ?: current

private fun decodeWithImpl(companion: ActivityUserPoints.Companion, u: MessageDecoder):
    ActivityUserPoints {
    var user: UserBase? = null
    var activityPoints: Int = 0
    // The callback runs for each decoded field. Numbers other than 1 and 2 fall through the when,
    // and the returned map becomes unknownFields.
    val unknownFields: Map<Int, UnknownField> = u.readMessage(companion) { fieldNum, fieldValue ->
        when (fieldNum) {
            1 -> user = fieldValue as UserBase
            // The uint32 value is held in a signed Int, so wire values above 2147483647 read as
            // negative.
            2 -> activityPoints = fieldValue as Int
        }
    }
    return ActivityUserPoints(user, activityPoints, unknownFields)
}
