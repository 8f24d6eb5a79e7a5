package cn.bellevio.bibi.proto

/**
 * points is a protobuf uint32 held in a signed Int, so a wire value above 2147483647 reads back
 * negative. A null gift means field 1 was absent.
 */
public data class ActivityPointGift(
    public val gift: Gift? = null,
    public val points: Int = 0,
    public override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    public override operator fun plus(other: pbandk.Message?): ActivityPointGift = protoMergeImpl(other)
    public override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.ActivityPointGift> get() = Companion.descriptor
    /**
     * Cached on first use, which holds because every field is a val, so the encoded size cannot
     * change afterwards.
     */
    public override val protoSize: Int by lazy { super.protoSize }
    public companion object : pbandk.Message.Companion<cn.bellevio.bibi.proto.ActivityPointGift> {
        public override fun decodeWith(u: pbandk.MessageDecoder): ActivityPointGift = ActivityPointGift.decodeWithImpl(u)

        public val defaultInstance: ActivityPointGift by lazy { ActivityPointGift() }
        public override val descriptor: pbandk.MessageDescriptor<cn.bellevio.bibi.proto.ActivityPointGift> by lazy {
            // Field numbers here are the wire identity; renumbering breaks decoding of data
            // already encoded.
            pbandk.MessageDescriptor(
                cn.bellevio.bibi.proto.ActivityPointGift::class,
                this,
                listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "gift",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.Gift.Companion),
                        jsonName = "gift",
                        value = cn.bellevio.bibi.proto.ActivityPointGift::gift
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "points",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "points",
                        value = cn.bellevio.bibi.proto.ActivityPointGift::points
                    )
                )
            )
        }
    }
}
