/*
 * Defines a protobuf message holding two optional UserBase values, numbered 1 and 2, for pbandk's
 * encode and decode runtime. The companion's lazily built descriptor lists both fields, decoding
 * goes through decodeWithImpl, and plus hands off to protoMergeImpl. orDefault swaps null for one
 * shared, empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ActivityLoveDanceCandidate(
    val first: UserBase? = null,
    val second: UserBase? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Size is computed on first access and then reused.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ActivityLoveDanceCandidate> {
        val defaultInstance by lazy { ActivityLoveDanceCandidate() }

        override fun decodeWith(u: MessageDecoder) = ActivityLoveDanceCandidate.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ActivityLoveDanceCandidate> by lazy {
            MessageDescriptor(
                messageClass = ActivityLoveDanceCandidate::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "first",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserBase),
                        jsonName = "first",
                        value = ActivityLoveDanceCandidate::first
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "second",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = UserBase),
                        jsonName = "second",
                        value = ActivityLoveDanceCandidate::second
                    )
                )
            )
        }
    }
}

fun ActivityLoveDanceCandidate?.orDefault(): ActivityLoveDanceCandidate = this ?: ActivityLoveDanceCandidate.defaultInstance

/**
 * Null or another message type returns this unchanged. A UserBase present on both sides is merged
 * with its own plus, and one present on only one side is taken as is. For duplicate unknown field
 * numbers the other's entry wins, since Map plus keeps the right-hand value.
 */
private fun ActivityLoveDanceCandidate.protoMergeImpl(plus: Message?): ActivityLoveDanceCandidate = (plus as? ActivityLoveDanceCandidate)?.let {
    it.copy(
        first = first?.plus(plus.first) ?: plus.first,
        second = second?.plus(plus.second) ?: plus.second,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ActivityLoveDanceCandidate.Companion.decodeWithImpl(u: MessageDecoder): ActivityLoveDanceCandidate {
    var first: UserBase? = null
    var second: UserBase? = null

    // readMessage passes each decoded field to the lambda and returns those it could not match;
    // the when skips numbers other than 1 and 2.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // The descriptor types both fields as UserBase messages, so the decoder yields
            // UserBase here.
            1 -> first = _fieldValue as UserBase
            2 -> second = _fieldValue as UserBase
        }
    }
    return ActivityLoveDanceCandidate(first, second, unknownFields)
}
