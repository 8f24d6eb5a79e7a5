/*
 * Models a request that carries a stage number and a room id as an immutable protobuf message for
 * the pbandk runtime. The lazily built companion descriptor maps stage to field 1 and roomId to
 * field 2. pbandk uses that map for encoding, and decodeWith uses it to decode through a
 * MessageDecoder. plus merges two instances, and orDefault replaces null with one shared all-zero
 * instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqGoldSeekerRoomBoxOpen(
    val stage: Int = 0,
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * The copy starts from other, so other's known fields always win. For example, (stage 3,
     * roomId 7) plus (stage 0, roomId 9) gives stage 0, roomId 9. Unknown fields from both are
     * joined, with other's winning on duplicate numbers.
     */
    override operator fun plus(other: Message?): ReqGoldSeekerRoomBoxOpen = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqGoldSeekerRoomBoxOpen> get() = Companion.descriptor
    /**
     * Cached per instance, which is valid because nothing in the message can change after
     * construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqGoldSeekerRoomBoxOpen> {
        override fun decodeWith(u: MessageDecoder): ReqGoldSeekerRoomBoxOpen =
            decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqGoldSeekerRoomBoxOpen> by lazy {
            MessageDescriptor(
                messageClass = ReqGoldSeekerRoomBoxOpen::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = ReqGoldSeekerRoomBoxOpen.Companion::descriptor,
                        name = "stage",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqGoldSeekerRoomBoxOpen::stage,
                        jsonName = "stage"
                    ),
                    FieldDescriptor(
                        messageDescriptor = ReqGoldSeekerRoomBoxOpen.Companion::descriptor,
                        name = "room_id",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqGoldSeekerRoomBoxOpen::roomId,
                        jsonName = "roomId"
                    )
                )
            )
        }

        /**
         * Created on first use and shared by every orDefault call on a null receiver.
         */
        val defaultInstance: ReqGoldSeekerRoomBoxOpen by lazy { ReqGoldSeekerRoomBoxOpen() }
    }
}

public fun ReqGoldSeekerRoomBoxOpen?.orDefault(): ReqGoldSeekerRoomBoxOpen =
    this ?: ReqGoldSeekerRoomBoxOpen.defaultInstance

private fun ReqGoldSeekerRoomBoxOpen.protoMergeImpl(plus: Message?): ReqGoldSeekerRoomBoxOpen =
    (plus as? ReqGoldSeekerRoomBoxOpen)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun ReqGoldSeekerRoomBoxOpen.Companion.decodeWithImpl(u: MessageDecoder): ReqGoldSeekerRoomBoxOpen {
    var stage = 0
    var roomId = 0

    // readMessage passes each field it reads to the lambda and returns whatever it could not map,
    // which becomes unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The cast relies on the descriptor's UInt32 type yielding an Int. If field 1 appears
            // again, the last value wins.
            1 -> stage = fieldValue as Int
            2 -> roomId = fieldValue as Int
        }
    }
    // Fields that never appeared keep 0, so an empty input yields a value equal to
    // defaultInstance.
    return ReqGoldSeekerRoomBoxOpen(stage, roomId, unknownFields)
}
