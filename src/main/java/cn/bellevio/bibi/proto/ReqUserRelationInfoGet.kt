package cn.bellevio.bibi.proto

/**
 * uid travels as protobuf uint32, field 1, but is held in a signed Int. A value such as 3000000000
 * therefore reads back as -1294967296.
 */
data class ReqUserRelationInfoGet(
    val uid: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override fun plus(other: pbandk.Message?): ReqUserRelationInfoGet = protoMergeImpl(this, other)
    override val descriptor: pbandk.MessageDescriptor<ReqUserRelationInfoGet> get() = ReqUserRelationInfoGet.descriptor
    /**
     * The size is cached on first access. This holds only while the message stays immutable.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<ReqUserRelationInfoGet> {
        override fun decodeWith(u: pbandk.MessageDecoder): ReqUserRelationInfoGet = ReqUserRelationInfoGet.decodeWithImpl(u)

        val defaultInstance: ReqUserRelationInfoGet by lazy { ReqUserRelationInfoGet() }

        /**
         * The field descriptor refers back here through a property reference, so the lazy build
         * never reads this descriptor before it exists.
         */
        override val descriptor: pbandk.MessageDescriptor<ReqUserRelationInfoGet> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqUserRelationInfoGet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "uid",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        value = ReqUserRelationInfoGet::uid,
                        oneofMember = false,
                        jsonName = "uid"
                    )
                )
            )
        }
    }

    override fun toString(): String {
        return "ReqUserRelationInfoGet(" + 
            "uid=$uid, " + 
            "unknownFields=${unknownFields}" + 
        ")"
    }
}
