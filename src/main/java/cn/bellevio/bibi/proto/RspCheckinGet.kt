/*
 * Defines a protobuf response message that holds a check-in "finished today" enum flag and a list
 * of check-in days, wired into pbandk for encoding and decoding. The companion lazily builds one
 * descriptor that maps wire field 1 to finishedToday and field 2 to dayList, and the instance
 * descriptor returns it. Decoding goes through decodeWithImpl, which gathers fields as the decoder
 * reports them and then builds one immutable instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RspCheckinGet(
    public val finishedToday: Bool = Bool.fromValue(0),
    public val dayList: List<CheckinDay> = emptyList(),
    public override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    public override operator fun plus(other: Message?): RspCheckinGet = protoMergeImpl(other)
    public override val descriptor: MessageDescriptor<RspCheckinGet>
        get() = Companion.descriptor

    public companion object : Message.Companion<RspCheckinGet> {
        /**
         * Created once on first access and shared by orDefault.
         */
        public val defaultInstance: RspCheckinGet by lazy { RspCheckinGet() }

        public override val descriptor: MessageDescriptor<RspCheckinGet> by lazy {
            MessageDescriptor(
                RspCheckinGet::class,
                Companion,
                listOf(
                    FieldDescriptor(
                        Companion::descriptor,
                        "finished_today", 1,
                        FieldDescriptor.Type.Enum(Bool),
                        RspCheckinGet::finishedToday,
                        jsonName = "finishedToday"
                    ),
                    FieldDescriptor(
                        Companion::descriptor,
                        "day_list", 2,
                        FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(CheckinDay)),
                        RspCheckinGet::dayList,
                        jsonName = "dayList"
                    )
                )
            )
        }

        public override fun decodeWith(u: MessageDecoder): RspCheckinGet = decodeWithImpl(u)
    }
}

/**
 * A null receiver yields the shared default instance, so callers can read fields without null
 * checks.
 */
fun RspCheckinGet?.orDefault() = this ?: RspCheckinGet.defaultInstance

/**
 * copy is called on the other message, so finishedToday comes from it, while dayList is this list
 * followed by the other (2 days + 3 days gives 5) and unknown fields with the other's entries
 * winning on a shared key; a null or differently typed argument returns this unchanged.
 */
private fun RspCheckinGet.protoMergeImpl(plus: pbandk.Message?): RspCheckinGet = (plus as? RspCheckinGet)?.copy(
    dayList = dayList + plus.dayList,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspCheckinGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspCheckinGet {
    // Fields absent from the input keep these starting values.
    var finishedToday: Bool = Bool.fromValue(0)
    var dayList: pbandk.ListWithSize.Builder<CheckinDay>? = null

    // readMessage calls the lambda once per recognised field and returns the fields it could not
    // match as the unknown-fields map.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // If field 1 appears more than once, the last value seen is kept.
            1 -> finishedToday = _fieldValue as Bool
            // The builder is created on the first chunk only, and every later occurrence of field
            // 2 appends to it, so split or repeated entries accumulate in wire order.
            2 -> dayList = (dayList ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<CheckinDay> }
        }
    }

    return RspCheckinGet(
        finishedToday = finishedToday,
        dayList = pbandk.ListWithSize.Builder.fixed(dayList),
        unknownFields = unknownFields
    )
}
