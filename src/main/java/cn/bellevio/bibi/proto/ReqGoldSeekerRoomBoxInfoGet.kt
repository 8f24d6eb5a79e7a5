/*
 * Models a request that carries one room id as an immutable protobuf message for the pbandk
 * runtime. The companion's descriptor tells pbandk how to encode field 1. decodeWith rebuilds an
 * instance from a MessageDecoder, and plus merges another message into this one. Fields this type
 * does not know are kept in unknownFields, so they are not lost.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqGoldSeekerRoomBoxInfoGet(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * If other is the same type, the result is other's roomId plus both unknown-field maps, with
     * other's entries winning on duplicate numbers. If other is null or another type, this is
     * returned unchanged.
     */
    override operator fun plus(other: Message?): ReqGoldSeekerRoomBoxInfoGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqGoldSeekerRoomBoxInfoGet> get() = Companion.descriptor
    /**
     * Computed once per instance, which stays correct because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<ReqGoldSeekerRoomBoxInfoGet> {
        override fun decodeWith(u: MessageDecoder): ReqGoldSeekerRoomBoxInfoGet  =
            decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqGoldSeekerRoomBoxInfoGet> by lazy {
            MessageDescriptor(
                messageClass = ReqGoldSeekerRoomBoxInfoGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = ReqGoldSeekerRoomBoxInfoGet.Companion::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqGoldSeekerRoomBoxInfoGet::roomId,
                        jsonName = "roomId"
                    )
                )
            )
        }

        val defaultInstance: ReqGoldSeekerRoomBoxInfoGet by lazy { ReqGoldSeekerRoomBoxInfoGet() }
    }
}

public fun ReqGoldSeekerRoomBoxInfoGet?.orDefault(): ReqGoldSeekerRoomBoxInfoGet =
    this ?: ReqGoldSeekerRoomBoxInfoGet.defaultInstance

private fun ReqGoldSeekerRoomBoxInfoGet.protoMergeImpl(plus: Message?): ReqGoldSeekerRoomBoxInfoGet =
    (plus as? ReqGoldSeekerRoomBoxInfoGet)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun ReqGoldSeekerRoomBoxInfoGet.Companion.decodeWithImpl(u: MessageDecoder): ReqGoldSeekerRoomBoxInfoGet {
    var roomId = 0

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If field 1 appears again, the later value overwrites the earlier one. If it is
            // absent, roomId stays 0, as in the default instance.
            1 -> roomId = fieldValue as Int
        }
    }
    return ReqGoldSeekerRoomBoxInfoGet(roomId, unknownFields)
}
