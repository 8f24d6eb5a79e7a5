package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * roomId is uint32 on the wire but held in a signed Int, so values above 2147483647 read back as
 * negative. A 0 is not encoded and decodes the same as a missing field.
 */
public data class ReqRoomBlacklistList(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqRoomBlacklistList = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<ReqRoomBlacklistList>
        get() = Companion.descriptor
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ReqRoomBlacklistList> {
        val defaultInstance: ReqRoomBlacklistList by lazy { ReqRoomBlacklistList() }
        override fun decodeWith(u: MessageDecoder): ReqRoomBlacklistList = ReqRoomBlacklistList.decodeWithImpl(u)

        /**
         * Each field refers back through this::descriptor, a reference rather than a value, so the
         * field list can be built before the descriptor itself exists.
         */
        override val descriptor: MessageDescriptor<ReqRoomBlacklistList> by lazy {
            MessageDescriptor(
                messageClass = ReqRoomBlacklistList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomBlacklistList::roomId
                    )
                )
            )
        }
    }
}
