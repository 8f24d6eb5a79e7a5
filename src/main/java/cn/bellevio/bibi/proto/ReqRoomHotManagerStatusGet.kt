/*
 * Models a pbandk protobuf request that carries one room id, field 1, encoded as uint32.
 * decodeWith walks the input fields and keeps the ones it does not recognise. The lazy descriptor
 * drives size and encoding. plus merges two messages, and orDefault maps null to a shared instance
 * whose room id is 0.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class ReqRoomHotManagerStatusGet(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqRoomHotManagerStatusGet = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }
    
    companion object : Message.Companion<ReqRoomHotManagerStatusGet> {
        val defaultInstance: ReqRoomHotManagerStatusGet by lazy { ReqRoomHotManagerStatusGet() }
        override fun decodeWith(u: MessageDecoder): ReqRoomHotManagerStatusGet = decodeWithImpl(u)
        
        /**
         * The field descriptor gets a reference to this property, not its value, so it can point
         * back at the descriptor while that descriptor is still being built.
         */
        override val descriptor: MessageDescriptor<ReqRoomHotManagerStatusGet> by lazy {
            MessageDescriptor(
                ReqRoomHotManagerStatusGet::class, this, listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomHotManagerStatusGet::roomId
                    )
                )
            )
        }
    }
}

private fun ReqRoomHotManagerStatusGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqRoomHotManagerStatusGet {
    var roomId = 0

    // If field 1 is absent, roomId stays 0, and if it appears more than once, the last value read
    // is kept. Any other field number matches no branch and is left to readMessage's returned
    // unknown-field map.
    val unknownFields = u.readMessage(ReqRoomHotManagerStatusGet) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> roomId = fieldVal as Int
        }
    }

    return ReqRoomHotManagerStatusGet(roomId, unknownFields)
}

fun ReqRoomHotManagerStatusGet?.orDefault(): ReqRoomHotManagerStatusGet =
    this ?: ReqRoomHotManagerStatusGet.defaultInstance

private fun ReqRoomHotManagerStatusGet.protoMergeImpl(plus: pbandk.Message?): ReqRoomHotManagerStatusGet = plus?.let { it as? ReqRoomHotManagerStatusGet }?.let {
    it.copy(unknownFields = unknownFields + it.unknownFields)
} ?: this
