package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * roomId carries uint32 field 1 in a signed Int, so room ids above 2147483647 show up as negative
 * numbers here.
 */
data class ReqRoomHostList(
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqRoomHostList = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }
    
    companion object : Message.Companion<ReqRoomHostList> {
        val defaultInstance: ReqRoomHostList by lazy { ReqRoomHostList() }
        override fun decodeWith(u: MessageDecoder): ReqRoomHostList = decodeWithImpl(u)
        
        /**
         * Lazy because the field descriptor refers back through this::descriptor, so building it
         * eagerly would reach the companion before it is ready.
         */
        override val descriptor: MessageDescriptor<ReqRoomHostList> by lazy {
            MessageDescriptor(
                ReqRoomHostList::class, this, listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomHostList::roomId
                    )
                )
            )
        }
    }
}
