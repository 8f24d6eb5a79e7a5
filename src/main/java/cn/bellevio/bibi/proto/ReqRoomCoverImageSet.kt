/*
 * Defines a pbandk protobuf message with a room id (field 1, uint32) and a cover image string
 * (field 2), keeping unrecognised fields. The companion's decodeWith reads fields into locals and
 * builds one immutable instance. plus merges two instances, and orDefault puts the shared default
 * instance in place of null.
 */
package cn.bellevio.bibi.proto

import pbandk.ListWithSize
import pbandk.Message
import pbandk.MessageDecoder

data class ReqRoomCoverImageSet(
    val roomId: Int = 0,
    val coverImage: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqRoomCoverImageSet = protoMergeImpl(other)
    /**
     * Computed on first read and then kept, which holds because every property of the class is a
     * val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor get() = ReqRoomCoverImageSet.descriptor

    companion object : pbandk.Message.Companion<ReqRoomCoverImageSet> {
        val defaultInstance by lazy { ReqRoomCoverImageSet() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<ReqRoomCoverImageSet> by lazy {
            // Field descriptors refer back through the property reference this::descriptor, not
            // its value, because the value is still being built inside this lazy initializer.
            pbandk.MessageDescriptor(
                messageClass = ReqRoomCoverImageSet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomCoverImageSet::roomId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "cover_image",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "coverImage",
                        value = ReqRoomCoverImageSet::coverImage
                    )
                )
            )
        }
    }
}

// endregion

// region ReqRoomCoverImageSet

public fun ReqRoomCoverImageSet?.orDefault(): ReqRoomCoverImageSet = this ?: ReqRoomCoverImageSet.defaultInstance

private fun ReqRoomCoverImageSet.protoMergeImpl(plus: Message?): ReqRoomCoverImageSet = (plus as? ReqRoomCoverImageSet)?.let {
    // Scalar fields are taken from plus, and the unknown-field maps are joined with plus winning
    // on equal keys. A null or different message type returns this as is.
    it.copy(unknownFields = this.unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomCoverImageSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomCoverImageSet {
    var roomId = 0
    var coverImage = ""

    // Each field read is passed to the callback, so a repeated field keeps its last value. Fields
    // missing from the input keep the defaults set above, and the map that readMessage returns
    // becomes unknownFields.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> coverImage = fieldValue as String
        }
    }

    return ReqRoomCoverImageSet(
        roomId,
        coverImage,
        unknownFields
    )
}
