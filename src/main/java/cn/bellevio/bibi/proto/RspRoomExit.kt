package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Both fields are optional, and null means the field is absent. unknownFields holds tags this
 * class does not declare.
 */
data class RspRoomExit(
    val room: RoomBaseInfo? = null,
    val lastActionTime: Timestamp? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance; this is valid only because the fields are immutable.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspRoomExit> {
        val defaultInstance by lazy { RspRoomExit() }
        override fun decodeWith(u: MessageDecoder) = RspRoomExit.decodeWithImpl(u)

        /**
         * Tags 1 and 2 are fixed wire numbers. The proto name last_action_time maps to the JSON
         * key lastActionTime, so changing either one breaks existing binary or JSON data.
         */
        override val descriptor: MessageDescriptor<RspRoomExit> by lazy {
            MessageDescriptor(
                RspRoomExit::class,
                RspRoomExit,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "room",
                        number = 1,
                        type = FieldDescriptor.Type.Message(RoomBaseInfo),
                        value = RspRoomExit::room,
                        jsonName = "room"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "last_action_time",
                        number = 2,
                        type = FieldDescriptor.Type.Message(Timestamp),
                        value = RspRoomExit::lastActionTime,
                        jsonName = "lastActionTime"
                    )
                )
            )
        }
    }
}
