package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 设置完直接带回
 */
data class RspRoomCoverImageSet(
    val room: RoomBaseInfo? = null,
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    /**
     * Merging follows protobuf rules: a room present in other is merged field by field into this
     * room, not swapped in whole.
     */
    override operator fun plus(other: Message?): RspRoomCoverImageSet = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<RspRoomCoverImageSet> get() = Companion.descriptor

    companion object : Message.Companion<RspRoomCoverImageSet> {
        val defaultInstance: RspRoomCoverImageSet by lazy { RspRoomCoverImageSet() }
        override fun decodeWith(u: MessageDecoder): RspRoomCoverImageSet = decodeWithImpl(u)

        /**
         * Room is field 1, encoded as a nested RoomBaseInfo message. A null room means the field
         * is absent and is left out of the encoding.
         */
        override val descriptor: MessageDescriptor<RspRoomCoverImageSet> by lazy {
            MessageDescriptor(
                RspRoomCoverImageSet::class,
                RspRoomCoverImageSet,
                listOf(
                    FieldDescriptor(
                        this::descriptor, "room", 1,
                        FieldDescriptor.Type.Message(RoomBaseInfo), RspRoomCoverImageSet::room,
                        jsonName = "room"
                    )
                )
            )
        }
    }
}
