package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Defaults match protobuf's unset values (enum number 0, empty list), so a decoded message lacking
 * both fields equals defaultInstance.
 */
public data class RspCheckinGet(
    public val finishedToday: Bool = Bool.fromValue(0),
    public val dayList: List<CheckinDay> = emptyList(),
    public override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    public override operator fun plus(other: Message?): RspCheckinGet = protoMergeImpl(other)
    public override val descriptor: MessageDescriptor<RspCheckinGet>
        get() = Companion.descriptor

    public companion object : Message.Companion<RspCheckinGet> {
        public val defaultInstance: RspCheckinGet by lazy { RspCheckinGet() }

        /**
         * Tags 1 and 2 are what goes on the wire, and renumbering breaks reading data encoded
         * earlier. Built lazily because each field points back at this property.
         */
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
                        "finishedToday"
                    ),
                    FieldDescriptor(
                        Companion::descriptor,
                        "day_list", 2,
                        FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(CheckinDay)),
                        RspCheckinGet::dayList,
                        "dayList"
                    )
                )
            )
        }

        public override fun decodeWith(u: MessageDecoder): RspCheckinGet = decodeWithImpl(u)
    }
}
