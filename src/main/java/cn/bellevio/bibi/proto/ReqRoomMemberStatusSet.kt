package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Both fields are protobuf uint32 values held in a Kotlin Int, so wire values above Int.MAX_VALUE
 * read back as negative numbers.
 */
data class ReqRoomMemberStatusSet(
    val roomId: Int = 0,
    val type: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(this, other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance, which holds only because every property is a val and the encoded
     * size cannot change after construction.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<ReqRoomMemberStatusSet> {
        val defaultInstance by lazy { ReqRoomMemberStatusSet() }
        override fun decodeWith(u: MessageDecoder) = ReqRoomMemberStatusSet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<ReqRoomMemberStatusSet> by lazy {
            MessageDescriptor(
                ReqRoomMemberStatusSet::class,
                ReqRoomMemberStatusSet.Companion,
                listOf(
                    FieldDescriptor(
                        this::descriptor, "room_id", 1, FieldDescriptor.Type.Primitive.UInt32(),
                        ReqRoomMemberStatusSet::roomId, jsonName = "roomId"
                    ),
                    FieldDescriptor(
                        this::descriptor, "type", 2, FieldDescriptor.Type.Primitive.UInt32(),
                        ReqRoomMemberStatusSet::type, jsonName = "type"
                    )
                )
            )
        }
    }
}
