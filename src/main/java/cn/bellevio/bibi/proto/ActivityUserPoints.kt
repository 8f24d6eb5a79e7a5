package cn.bellevio.bibi.proto

/**
 * Field numbers 1 and 2 in the descriptor identify the fields on the wire; renaming a property
 * keeps decoding intact, renumbering does not.
 */
data class ActivityUserPoints(
    val user: UserBase? = null,
    val activityPoints: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): ActivityUserPoints = protoMergeImpl(other)
    /**
     * Cached on first use; every property is a val, so the size stays fixed.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: pbandk.MessageDescriptor<ActivityUserPoints> get() = Companion.descriptor
    companion object : pbandk.Message.Companion<ActivityUserPoints> {
        val defaultInstance by lazy { ActivityUserPoints() }
        override fun decodeWith(u: pbandk.MessageDecoder): ActivityUserPoints = ActivityUserPoints.decodeWithImpl(u)

        /**
         * activity_points is uint32 on the wire but held in an Int, so values of 2^31 and above
         * read as negative, e.g. 4294967295 becomes -1.
         */
        override val descriptor: pbandk.MessageDescriptor<ActivityUserPoints> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ActivityUserPoints::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = UserBase),
                        jsonName = "user",
                        value = ActivityUserPoints::user
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "activity_points",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "activityPoints",
                        value = ActivityUserPoints::activityPoints
                    )
                )
            )
        }
    }
}
