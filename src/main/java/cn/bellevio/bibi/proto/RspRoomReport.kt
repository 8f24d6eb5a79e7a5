/*
 * Defines a response message carrying an optional room and an optional last action time, plus the
 * pbandk glue to decode, merge and describe it. decodeWith routes through decodeWithImpl and plus
 * through protoMergeImpl, while the lazily built descriptor gives each field's number, JSON name
 * and nested message type to the library's generic encoder.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspRoomReport(
    val room: RoomBaseInfo? = null,
    val lastActionTime: Timestamp? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspRoomReport = protoMergeImpl(other)
    /**
     * Computed on first access and then cached; every property is a val, so the size computed once
     * stays correct.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomReport> {
        /**
         * Shared empty instance that orDefault returns in place of null.
         */
        val defaultInstance by lazy { RspRoomReport() }
        override fun decodeWith(u: MessageDecoder): RspRoomReport = RspRoomReport.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomReport> by lazy {
            MessageDescriptor(
                messageClass = RspRoomReport::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = RoomBaseInfo.Companion),
                        value = RspRoomReport::room,
                        jsonName = "room"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "last_action_time",
                        number = 2,
                        type = FieldDescriptor.Type.Message(messageCompanion = Timestamp.Companion),
                        value = RspRoomReport::lastActionTime,
                        jsonName = "lastActionTime"
                    )
                )
            )
        }
    }

    override val descriptor get() = RspRoomReport.descriptor
}

fun RspRoomReport?.orDefault(): RspRoomReport =
    this ?: RspRoomReport.defaultInstance

/**
 * Null or non-RspRoomReport input returns this unchanged. Otherwise each field is merged through
 * its own plus when this side is set, else the other side's value is taken. Unknown fields are
 * joined, with the other message's entries winning on equal field numbers.
 */
private fun RspRoomReport.protoMergeImpl(plus: pbandk.Message?): RspRoomReport = plus?.let { it as? RspRoomReport }?.let {
    it.copy(room = room?.plus(it.room) ?: it.room, lastActionTime = lastActionTime?.plus(it.lastActionTime) ?: it.lastActionTime, unknownFields = unknownFields + it.unknownFields)
} ?: this

private fun RspRoomReport.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomReport {
    var room: RoomBaseInfo? = null
    var lastActionTime: Timestamp? = null

    // readMessage calls back once per known field and returns unmatched numbers as unknown fields;
    // a repeated field number overwrites the earlier value, so the last one wins.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> room = fieldValue as RoomBaseInfo
            2 -> lastActionTime = fieldValue as Timestamp
        }
    }

    return RspRoomReport(room = room, lastActionTime = lastActionTime, unknownFields = unknownFields)
}
