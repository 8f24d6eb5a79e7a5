package cn.bellevio.bibi.proto

data class ReqRoomJoin(
    val roomId: Int = 0,
    val password: String = "",
    val from: JoinRoomFrom = JoinRoomFrom.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    companion object : pbandk.Message.Companion<ReqRoomJoin> {
        override fun decodeWith(u: pbandk.MessageDecoder): ReqRoomJoin =
            ReqRoomJoin.decodeWithImpl(u)

        val defaultInstance: ReqRoomJoin by lazy { ReqRoomJoin() }

        /**
         * Lazy because each field descriptor refers back to this descriptor through
         * Companion::descriptor.
         */
        override val descriptor: pbandk.MessageDescriptor<ReqRoomJoin> by lazy {
            // Field numbers 1 to 3 are the wire tags, so renumbering breaks decoding of messages
            // already encoded. room_id goes on the wire as uint32 although it is held as a Kotlin
            // Int.
            pbandk.MessageDescriptor(
                enclosingType = ReqRoomJoin::class,
                companionBase = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "room_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = ReqRoomJoin::roomId
                    )
                    ,pbandk.FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "password",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(),
                        jsonName = "password",
                        value = ReqRoomJoin::password
                    )
                    ,pbandk.FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "from",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = JoinRoomFrom),
                        jsonName = "from",
                        value = ReqRoomJoin::from
                    )
                )
            )
        }
    }

    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)

    override val descriptor: pbandk.MessageDescriptor<ReqRoomJoin> get() = Companion.descriptor

    /**
     * Computed once on first access; every field is a val, so the cached size stays valid for the
     * life of the instance.
     */
    override val protoSize: Int by lazy { super.protoSize }

}
