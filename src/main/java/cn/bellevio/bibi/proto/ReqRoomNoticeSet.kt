/*
 * A protobuf message carrying a room id and notice text, built on the pbandk runtime. The
 * companion's lazy descriptor maps field 1 (uint32) and field 2 (string) to the properties.
 * Decoding collects field values into locals and then builds the message along with the unknown
 * fields the decoder returns.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * 直播间公告设置
 */
data class ReqRoomNoticeSet(
    val roomId: Int = 0,
    val notice: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    /**
     * Merging with another ReqRoomNoticeSet returns that message's room id and notice, with both
     * unknown-field maps joined; for a null or different message type, this instance is returned
     * unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed on first access and then cached, since every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomNoticeSet> {
        @Suppress("RemoveRedundantQualifierName")
        override fun decodeWith(u: MessageDecoder) = ReqRoomNoticeSet.decodeWithImpl(u)

        @Suppress("RemoveRedundantQualifierName")
        val defaultInstance by lazy { ReqRoomNoticeSet() }

        /**
         * Field descriptors point back through the this::descriptor reference, so building the
         * list never reads the lazy value it belongs to.
         */
        override val descriptor: MessageDescriptor<ReqRoomNoticeSet> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomNoticeSet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomNoticeSet::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "notice",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "notice",
                        value = ReqRoomNoticeSet::notice
                    )
                )
            )
        }
    }
}

/**
 * A null receiver yields the shared instance with room id 0 and an empty notice.
 */
public fun ReqRoomNoticeSet?.orDefault(): ReqRoomNoticeSet = this ?: ReqRoomNoticeSet.defaultInstance

private fun ReqRoomNoticeSet.protoMergeImpl(plus: pbandk.Message?): ReqRoomNoticeSet = (plus as? ReqRoomNoticeSet)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this

private fun ReqRoomNoticeSet.Companion.decodeWithImpl(u: MessageDecoder): ReqRoomNoticeSet {
    // Fields missing from the input keep these defaults.
    var room_id_: Int = 0
    var notice_: String = ""

    // If a field number repeats, the later value overwrites the earlier one.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            1 -> room_id_ = _fieldValue as Int
            2 -> notice_ = _fieldValue as String
        }
    }

    return ReqRoomNoticeSet(room_id_, notice_, unknownFields)
}
