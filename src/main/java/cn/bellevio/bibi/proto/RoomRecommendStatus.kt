package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * An unset start or end time decodes to null; is_recommend falls back to enum value 0.
 */
data class RoomRecommendStatus(
    val isRecommend: Bool = Bool.fromValue(0),
    val startTime: Timestamp? = null,
    val endTime: Timestamp? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message<RoomRecommendStatus> {
    override operator fun plus(other: RoomRecommendStatus?) = protoMergeImpl(other)
    /**
     * Computed once on first access; every field is a val, so the cached size cannot go stale.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<RoomRecommendStatus> get() = Companion.descriptor
    
    companion object : Message.Companion<RoomRecommendStatus> {
        /**
         * Shared all-default instance, built on first access.
         */
        val defaultInstance by lazy { RoomRecommendStatus() }
        override fun decodeWith(u: MessageDecoder) = RoomRecommendStatus.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RoomRecommendStatus> by lazy {
            // Numbers 1 to 3 are the wire tags; changing one breaks reading data already encoded.
            // jsonName sets the JSON key.
            MessageDescriptor(
                RoomRecommendStatus::class,
                RoomRecommendStatus.Companion,
                listOf(
                    FieldDescriptor(
                        RoomRecommendStatus.Companion::descriptor,
                        "is_recommend",
                        1,
                        FieldDescriptor.Type.Enum(Bool),
                        RoomRecommendStatus::isRecommend,
                        jsonName = "isRecommend"
                    ),
                    FieldDescriptor(
                        RoomRecommendStatus.Companion::descriptor,
                        "start_time",
                        2,
                        FieldDescriptor.Type.Message(Timestamp.Companion),
                        RoomRecommendStatus::startTime,
                        jsonName = "startTime"
                    ),
                    FieldDescriptor(
                        RoomRecommendStatus.Companion::descriptor,
                        "end_time",
                        3,
                        FieldDescriptor.Type.Message(Timestamp.Companion),
                        RoomRecommendStatus::endTime,
                        jsonName = "endTime"
                    )
                )
            )
        }
    }
}
