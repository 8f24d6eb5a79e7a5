/*
 * Models a response carrying at most one RoomUser, with pbandk-based decoding and merging. The
 * companion descriptor maps field 1 to roomUser. Decoding runs through decodeWithImpl, and plus
 * hands off to protoMergeImpl; orDefault turns null into one shared, lazily built empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class RspRoomUserGet(
    val roomUser: RoomUser? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {

    override operator fun plus(other: pbandk.Message?): RspRoomUserGet = protoMergeImpl(other)

    /**
     * Caching holds because every property is a val, so the encoded size cannot change after
     * construction.
     */
    override val protoSize by lazy { super.protoSize }

    override val descriptor: pbandk.MessageDescriptor<RspRoomUserGet>
        get() = RspRoomUserGet.descriptor

    companion object : pbandk.Message.Companion<RspRoomUserGet> {
        val defaultInstance: RspRoomUserGet by lazy { RspRoomUserGet() }

        override fun decodeWith(u: pbandk.MessageDecoder) = RspRoomUserGet.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspRoomUserGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspRoomUserGet::class,
                messageCompanion = this,
                fields = listOf(
                        pbandk.FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "room_user",
                            number = 1,
                            type = pbandk.FieldDescriptor.Type.Message(messageCompanion = RoomUser),
                            jsonName = "roomUser",
                            value = RspRoomUserGet::roomUser
                        )
                    )
            )
        }
    }
}

// endregion

// region RspRoomUserGet

public fun RspRoomUserGet?.orDefault(): RspRoomUserGet = this ?: RspRoomUserGet.defaultInstance

/**
 * A null or non-RspRoomUserGet argument returns this unchanged. Otherwise the two roomUsers are
 * merged through RoomUser.plus, falling back to the other one when this has none. Map addition
 * lets the argument's unknown field win when both share a key.
 */
private fun RspRoomUserGet.protoMergeImpl(plus: Message?): RspRoomUserGet = (plus as? RspRoomUserGet)?.let {
    it.copy(
        roomUser = this.roomUser?.plus(plus.roomUser) ?: plus.roomUser,
        unknownFields = this.unknownFields + plus.unknownFields
    )
} ?: this

private fun RspRoomUserGet.Companion.decodeWithImpl(u: MessageDecoder): RspRoomUserGet {
    var roomUser: RoomUser? = null

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If field 1 appears more than once, the last value read overwrites the earlier ones.
            1 -> roomUser = fieldValue as RoomUser
        }
    }

    return RspRoomUserGet(
        roomUser,
        unknownFields
    )
}
