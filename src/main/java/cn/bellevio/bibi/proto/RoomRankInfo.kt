/*
 * Defines a pbandk protobuf message for one ranked room entry. A lazily built descriptor maps
 * field numbers 1 to 5 to the class properties. A decode helper fills local variables through the
 * decoder callback and then builds one immutable instance. A merge helper combines the nested room
 * and the unknown fields of two instances.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * rank and value are declared unsigned on the wire (UInt32, UInt64) but held in signed Int and
 * Long.
 */
data class RoomRankInfo(
    val room: RoomBaseInfo? = null,
    val rank: Int = 0,
    val value: Long = 0L,
    val isAttention: Bool = Bool.fromValue(0),
    val isPlay: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Computed once on first access; this relies on the instance being immutable.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor get() = Companion.descriptor

    override fun equals(other: Any?) = other is RoomRankInfo &&
        room == other.room &&
        rank == other.rank &&
        value == other.value &&
        isAttention == other.isAttention &&
        isPlay == other.isPlay &&
        unknownFields == other.unknownFields

    companion object: Message.Companion<RoomRankInfo> {
        /**
         * Created on first use and shared, so orDefault returns the same instance for every null
         * receiver.
         */
        val defaultInstance: RoomRankInfo by lazy { RoomRankInfo() }

        override fun decodeWith(u: MessageDecoder): RoomRankInfo = RoomRankInfo.decodeWithImpl(u)

        /**
         * Lazy because each FieldDescriptor refers back to this::descriptor. Its field numbers
         * must match the branches in decodeWithImpl.
         */
        override val descriptor: MessageDescriptor<RoomRankInfo> by lazy {
            MessageDescriptor(
                messageClass = RoomRankInfo::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room",
                        number = 1,
                        type = FieldDescriptor.Type.Message(RoomBaseInfo),
                        value = RoomRankInfo::room,
                        jsonName = "room"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "rank",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = RoomRankInfo::rank,
                        jsonName = "rank"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "value",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        value = RoomRankInfo::value,
                        jsonName = "value"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_attention",
                        number = 4,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        value = RoomRankInfo::isAttention,
                        jsonName = "isAttention"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_play",
                        number = 5,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        value = RoomRankInfo::isPlay,
                        jsonName = "isPlay"
                    )
                )
            )
        }
    }
}

fun RoomRankInfo?.orDefault(): RoomRankInfo = this ?: RoomRankInfo.defaultInstance

/**
 * Returns this unchanged when other is null or another message type. Otherwise it starts from
 * other's copy, so other's scalars always win: this rank 3 merged with other rank 0 gives rank 0.
 * room merges through RoomBaseInfo.plus when this has one, else takes other's. On duplicate
 * unknown field numbers, other's entries win.
 */
private fun RoomRankInfo.protoMergeImpl(plus: pbandk.Message?): RoomRankInfo = (plus as? RoomRankInfo)?.let {
    it.copy(
        room = room?.plus(plus.room) ?: plus.room,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun RoomRankInfo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RoomRankInfo {
    // Locals start at the proto defaults, so fields absent from the input keep them.
    var room: RoomBaseInfo? = null
    var rank: Int = 0
    var value: Long = 0L
    var isAttention: Bool = Bool.fromValue(0)
    var isPlay: Bool = Bool.fromValue(0)

    // The callback runs for each recognized field, and readMessage returns the rest as
    // unknownFields. Each branch assigns, so a repeated field number leaves its last value.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when(fieldNumber) {
            1 -> room = fieldValue as RoomBaseInfo
            2 -> rank = fieldValue as Int
            3 -> value = fieldValue as Long
            4 -> isAttention = fieldValue as Bool
            5 -> isPlay = fieldValue as Bool
        }
    }
    // Arguments are positional and must follow the constructor order.
    return RoomRankInfo(room, rank, value, isAttention, isPlay, unknownFields)
}
