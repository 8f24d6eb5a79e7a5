package cn.bellevio.bibi.proto

/**
 * Field numbers 1 and 2 are the wire contract, so renumbering breaks existing peers. Both are
 * uint32 held in a Kotlin Int, so values above 2147483647 come back negative. A 0 is never encoded
 * and cannot be told apart from an absent field.
 */
data class ReqRoomGet(
    val roomId: Int = 0,
    val type: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ReqRoomGet = protoMergeImpl(other)
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqRoomGet> {
        val defaultInstance: ReqRoomGet by lazy { ReqRoomGet() }
    
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomGet = ReqRoomGet.decodeWithImpl(u)

        /**
         * Built on first use and then shared by all instances. Each field descriptor points back
         * to it through this::descriptor.
         */
        override val descriptor: pbandk.MessageDescriptor<ReqRoomGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqRoomGet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "roomId",
                        value = ReqRoomGet::roomId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "type",
                        value = ReqRoomGet::type
                    )
                )
            )
        }
    }
}
