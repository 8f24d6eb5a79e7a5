package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Proto3 message; each default (enum value 0, empty list, empty string) is what decoding yields
 * for an absent field, and unknownFields keeps unrecognised field numbers so they survive
 * re-encoding.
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
    /**
     * Merges other into this copy, returning a new instance.
     */
    override operator fun plus(other: Message?): CheckinDay = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<CheckinDay> get() = Companion.descriptor

    /**
     * Computed once per instance; this holds because every field is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<CheckinDay> {
        /**
         * Shared all-default instance, built on first use.
         */
        val defaultInstance: CheckinDay by lazy { CheckinDay() }

        override fun decodeWith(u: MessageDecoder): CheckinDay = CheckinDay.decodeWithImpl(u)

        /**
         * Lazy because each FieldDescriptor refers back through this::descriptor; eager
         * initialisation would read the property before it is assigned.
         */
        override val descriptor: MessageDescriptor<CheckinDay> by lazy {
            // Field numbers 1 to 7 are the wire identity: renumbering or reusing one breaks
            // decoding of existing data, while jsonName only affects JSON mapping.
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
                        FieldDescriptor.Type.Repeated<CheckinPrize>(FieldDescriptor.Type.Message(CheckinPrize.Companion)),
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
