/*
 * Defines a protobuf message that wraps an optional CheckinDay as message field 1, for the pbandk
 * runtime. Decoding fills day from the nested message, and merging with + folds two requests' days
 * together through CheckinDay's own plus.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqCheckinDo(
    val day: CheckinDay? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqCheckinDo = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ReqCheckinDo> get() = Companion.descriptor

    /**
     * Cached on first access, which relies on the data class holding only vals.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqCheckinDo> {
        override val descriptor: MessageDescriptor<ReqCheckinDo> by lazy {
            MessageDescriptor(
                messageClass = ReqCheckinDo::class,
                messageCompanion = Companion,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "day",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = CheckinDay),
                        jsonName = "day",
                        value = ReqCheckinDo::day)
                )
            )
        }

        val defaultInstance: ReqCheckinDo by lazy { ReqCheckinDo() }

        override fun decodeWith(u: MessageDecoder): ReqCheckinDo = decodeWithImpl(u)
    }
}

/**
 * Maps null to a shared instance whose day is null.
 */
fun ReqCheckinDo?.orDefault() = this ?: ReqCheckinDo.defaultInstance

/**
 * When this side has a day, CheckinDay.plus is called with the other's day, which may be null.
 * When this side has no day, the other's day is taken as is. Unknown fields are joined, with the
 * argument's entry winning on a shared number. An argument of another type leaves this unchanged.
 */
private fun ReqCheckinDo.protoMergeImpl(plus: pbandk.Message?): ReqCheckinDo = (plus as? ReqCheckinDo)?.copy(
    day = day?.plus(plus.day) ?: plus.day,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun ReqCheckinDo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqCheckinDo {
    // Remains null if field 1 never appears; a repeated field 1 keeps the last decoded value.
    var day: CheckinDay? = null

    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        if (_fieldNumber == 1) day = _fieldValue as CheckinDay
    }

    return ReqCheckinDo(
        day = day,
        unknownFields = unknownFields
    )
}
