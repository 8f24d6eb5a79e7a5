/*
 * Models a reply with one enum field, number 1, for pbandk. The companion's lazy descriptor
 * describes that field to the library, decodeWith and plus hand off to the private helpers below,
 * and orDefault turns a null reply into the shared defaultInstance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 查询开播信息分享是否可大厅推广
 */
data class RspRoomCanShareToBroadcastGet(
    val canShareToBroadcast: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    override operator fun plus(other: Message?): RspRoomCanShareToBroadcastGet = protoMergeImpl(other)
    /**
     * Computed once per instance on first access; since every property is a val, the cached size
     * never goes stale.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<RspRoomCanShareToBroadcastGet> get() = Companion.descriptor

    companion object : Message.Companion<RspRoomCanShareToBroadcastGet> {
        val defaultInstance: RspRoomCanShareToBroadcastGet by lazy { RspRoomCanShareToBroadcastGet() }
        override fun decodeWith(u: MessageDecoder): RspRoomCanShareToBroadcastGet = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspRoomCanShareToBroadcastGet> by lazy {
            MessageDescriptor(
                RspRoomCanShareToBroadcastGet::class,
                RspRoomCanShareToBroadcastGet,
                listOf(
                    FieldDescriptor(
                        this::descriptor, "can_share_to_broadcast", 1,
                        FieldDescriptor.Type.Enum(Bool), RspRoomCanShareToBroadcastGet::canShareToBroadcast,
                        jsonName = "canShareToBroadcast"
                    )
                )
            )
        }
    }
}

fun RspRoomCanShareToBroadcastGet?.orDefault(): RspRoomCanShareToBroadcastGet =
    this ?: RspRoomCanShareToBroadcastGet.defaultInstance

private fun RspRoomCanShareToBroadcastGet.protoMergeImpl(plus: pbandk.Message?): RspRoomCanShareToBroadcastGet =
    (plus as? RspRoomCanShareToBroadcastGet)?.let {
        // The result keeps the other message's enum value and the unknown fields of both, with the
        // other's entry winning on a duplicate field number because Map plus lets the right side
        // override. A null or different message type returns this unchanged.
        it.copy(
            unknownFields = unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspRoomCanShareToBroadcastGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspRoomCanShareToBroadcastGet {
    // Starts from the constructor's default, so input without field 1 gives the same enum value as
    // defaultInstance.
    var canShareToBroadcast: Bool = Bool.fromValue(0)

    val unknownFields =
        u.readMessage(RspRoomCanShareToBroadcastGet) { fieldNumber, fieldValue ->
            when (fieldNumber) {
                // If field 1 appears more than once, each occurrence overwrites the previous one,
                // so the last wins.
                1 -> canShareToBroadcast = fieldValue as Bool
            }
        }

    return RspRoomCanShareToBroadcastGet(canShareToBroadcast, unknownFields)
}
