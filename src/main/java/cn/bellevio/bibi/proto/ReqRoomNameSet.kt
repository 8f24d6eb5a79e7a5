/*
 * Defines a protobuf message holding a room id and a name, with its descriptor, decoding and
 * merging. The companion's descriptor maps field 1 (uint32) to roomId and field 2 (string) to
 * name. decodeWith builds instances through decodeWithImpl, and plus merges through
 * protoMergeImpl. orDefault turns null into one shared default instance that is built lazily.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class ReqRoomNameSet(
    val roomId: Int = 0,
    val name: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    override operator fun plus(other: Message?): ReqRoomNameSet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRoomNameSet>
        get() = ReqRoomNameSet.descriptor
    /**
     * Cached after first access, which holds only because every property is an immutable val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomNameSet> {
        val defaultInstance: ReqRoomNameSet by lazy { ReqRoomNameSet() }
        override fun decodeWith(u: MessageDecoder): ReqRoomNameSet = ReqRoomNameSet.decodeWithImpl(u)
        override val descriptor: MessageDescriptor<ReqRoomNameSet> by lazy {
            MessageDescriptor(
                ReqRoomNameSet::class, this, listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomNameSet::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "name",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "name",
                        value = ReqRoomNameSet::name
                    )
                )
            )
        }
    }
}

// endregion

// region ReqRoomNameSet

public fun ReqRoomNameSet?.orDefault(): ReqRoomNameSet = this ?: ReqRoomNameSet.defaultInstance

/**
 * A null or non-ReqRoomNameSet argument returns this unchanged; otherwise roomId and name come
 * from other, and unknown fields from both are combined, with other's entry replacing one of the
 * same field number.
 */
private fun ReqRoomNameSet.protoMergeImpl(plus: Message?): ReqRoomNameSet = (plus as? ReqRoomNameSet)?.let {
    it.copy(unknownFields = this.unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomNameSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomNameSet {
    var roomId = 0
    var name = ""

    // Fields absent from the input keep 0 and ""; if a field number repeats, the last value read
    // wins; numbers other than 1 and 2 match no branch here.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> name = fieldValue as String
        }
    }

    return ReqRoomNameSet(
        roomId,
        name,
        unknownFields
    )
}
