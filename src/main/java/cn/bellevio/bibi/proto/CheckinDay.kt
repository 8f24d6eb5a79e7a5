/*
 * Defines the protobuf message for one check-in day and its binding to the pbandk runtime. The
 * immutable data class holds the field values. The companion's lazily built descriptor ties each
 * field number to a wire type and a property, and pbandk works from it when encoding and sizing.
 * Decoding runs through decodeWithImpl, which fills local variables from the decoder and then
 * builds the class. Merging with plus runs through protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Each enum field starts at fromValue(0), the proto3 zero value. indexDate is nullable, so a
 * missing submessage stays distinct from an empty one.
 */
data class CheckinDay(
    val indexDate: Timestamp? = null,
    val isCheckin: Bool = Bool.fromValue(0),
    val isSameDay: Bool = Bool.fromValue(0),
    val isExpire: Bool = Bool.fromValue(0),
    val dayIndex: CheckinDayType = CheckinDayType.fromValue(0),
    val prize: List<CheckinPrize> = emptyList(),
    val showImageUrl: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): CheckinDay = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<CheckinDay> get() = Companion.descriptor

    /**
     * Computed from the descriptor on first access and then reused for this instance.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<CheckinDay> {
        /**
         * Shared empty instance that orDefault hands out in place of null.
         */
        val defaultInstance: CheckinDay by lazy { CheckinDay() }

        override fun decodeWith(u: MessageDecoder): CheckinDay = CheckinDay.decodeWithImpl(u)

        /**
         * Lazy because every FieldDescriptor points back through this::descriptor. The field
         * numbers 1 to 7 here must match the when branches in decodeWithImpl.
         */
        override val descriptor: MessageDescriptor<CheckinDay> by lazy {
            MessageDescriptor(
                CheckinDay::class,
                this,
                listOf(
                    FieldDescriptor(
                        this::descriptor,
                        "index_date",
                        1,
                        FieldDescriptor.Type.Message(Timestamp.Companion),
                        CheckinDay::indexDate,
                        jsonName = "indexDate"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "is_checkin",
                        2,
                        FieldDescriptor.Type.Enum(Bool.Companion),
                        CheckinDay::isCheckin,
                        jsonName = "isCheckin"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "is_same_day",
                        3,
                        FieldDescriptor.Type.Enum(Bool.Companion),
                        CheckinDay::isSameDay,
                        jsonName = "isSameDay"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "is_expire",
                        4,
                        FieldDescriptor.Type.Enum(Bool.Companion),
                        CheckinDay::isExpire,
                        jsonName = "isExpire"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "day_index",
                        5,
                        FieldDescriptor.Type.Enum(CheckinDayType.Companion),
                        CheckinDay::dayIndex,
                        jsonName = "dayIndex"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "prize",
                        6,
                        FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(CheckinPrize.Companion)),
                        CheckinDay::prize,
                        jsonName = "prize"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "show_image_url",
                        7,
                        FieldDescriptor.Type.Primitive.String(),
                        CheckinDay::showImageUrl,
                        jsonName = "showImageUrl"
                    )
                )
            )
        }
    }
}

/**
 * Never returns null. A null receiver yields the shared defaultInstance rather than a new object.
 */
fun CheckinDay?.orDefault(): cn.bellevio.bibi.proto.CheckinDay =
    this ?: cn.bellevio.bibi.proto.CheckinDay.defaultInstance

/**
 * Returns this unchanged when plus is null or not a CheckinDay. Otherwise it copies plus, so
 * plus's enum and string values win. indexDate is merged recursively when this has one; if not,
 * plus's is taken. The prize lists are concatenated, so [a] merged with [b] gives [a, b]. Unknown
 * fields are combined, and plus's entry wins on a duplicate key.
 */
private fun CheckinDay.protoMergeImpl(plus: Message?): CheckinDay = (plus as? CheckinDay)?.let {
    it.copy(
        indexDate = indexDate?.plus(it.indexDate) ?: it.indexDate,
        prize = prize + it.prize,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun CheckinDay.Companion.decodeWithImpl(u: MessageDecoder): CheckinDay {
    var indexDate: cn.bellevio.bibi.proto.Timestamp? = null
    var isCheckin: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto
        .Bool.fromValue(0)
    var isSameDay: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto
        .Bool.fromValue(0)
    var isExpire: cn.bellevio.bibi.proto.Bool = cn.bellevio.bibi.proto
        .Bool.fromValue(0)
    var dayIndex: cn.bellevio.bibi.proto.CheckinDayType = cn.bellevio.bibi.proto
        .CheckinDayType
        .fromValue(0)
    // Stays null until the first field 6 arrives. It is created once and then reused, so each
    // occurrence of field 6 appends to the same builder.
    var prize: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.CheckinPrize>? = null
    var showImageUrl: String = ""

    // readMessage calls the lambda once per recognised field in wire order and returns whatever it
    // could not match as the unknown-field map.
    val unknownFields = u.readMessage(this) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            // A repeated field 1 overwrites the earlier value, so the last Timestamp read is the
            // one kept.
            1 -> indexDate = _fieldValue as cn.bellevio.bibi.proto.Timestamp
            2 -> isCheckin = _fieldValue as cn.bellevio.bibi.proto.Bool
            3 -> isSameDay = _fieldValue as cn.bellevio.bibi.proto.Bool
            4 -> isExpire = _fieldValue as cn.bellevio.bibi.proto.Bool
            5 -> dayIndex = _fieldValue as cn.bellevio.bibi.proto.CheckinDayType
            // The decoder delivers a repeated field as a Sequence, which is added in full to the
            // shared builder.
            6 -> (prize ?: pbandk.ListWithSize.Builder()).apply {
                addAll(_fieldValue as Sequence<cn.bellevio.bibi.proto.CheckinPrize>)
            }.also { prize = it }
            7 -> showImageUrl = _fieldValue as String
        }
    }

    // The arguments are positional and must keep the constructor's declaration order.
    return cn.bellevio.bibi.proto.CheckinDay(
        indexDate,
        isCheckin,
        isSameDay,
        isExpire,
        dayIndex,
        pbandk.ListWithSize.Builder.fixed(prize),
        showImageUrl,
        unknownFields
    )
}
