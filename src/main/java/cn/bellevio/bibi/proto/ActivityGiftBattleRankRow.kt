/*
 * Defines a pbandk protobuf message for one gift-battle ranking row: a gift image URL, a gift id
 * and two lists of ActivityUserPoints. The companion's lazily built descriptor binds proto field
 * numbers 1 to 4 to the properties. decodeWithImpl reads fields from a MessageDecoder into locals
 * and then builds the row. plus merges two rows through protoMergeImpl, and orDefault replaces
 * null with a shared empty instance.
 */
package cn.bellevio.bibi.proto

data class ActivityGiftBattleRankRow(
        val giftImageUrl: String = "",
        val giftId: Int = 0,
        val givenUsers: List<ActivityUserPoints> = emptyList(),
        val receivedUsers: List<ActivityUserPoints> = emptyList(),
        override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    /**
     * A null argument, or one of another message type, returns this row unchanged.
     */
    override operator fun plus(other: pbandk.Message?): ActivityGiftBattleRankRow = protoMergeImpl(other)
    /**
     * Computed once on first access and then cached, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ActivityGiftBattleRankRow> {
        /**
         * Shared all-defaults row, handed out by orDefault.
         */
        val defaultInstance: ActivityGiftBattleRankRow by lazy { ActivityGiftBattleRankRow() }
        override fun decodeWith(u: pbandk.MessageDecoder): ActivityGiftBattleRankRow = ActivityGiftBattleRankRow.decodeWithImpl(u)

        /**
         * The numbers and types here must agree with the when-branches in decodeWithImpl: 1 is a
         * string, 2 is a uint32 held in an Int, and 3 and 4 are repeated ActivityUserPoints.
         */
        override val descriptor: pbandk.MessageDescriptor<ActivityGiftBattleRankRow> by lazy {
            pbandk.MessageDescriptor(
                    messageClass = ActivityGiftBattleRankRow::class,
                    messageCompanion = this,
                    fields = listOf(
                            pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "gift_image_url",
                                    number = 1,
                                    type = pbandk.FieldDescriptor.Type.Primitive.String(),
                                    jsonName = "giftImageUrl",
                                    value = ActivityGiftBattleRankRow::giftImageUrl
                            ),
                            pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "gift_id",
                                    number = 2,
                                    type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                                    jsonName = "giftId",
                                    value = ActivityGiftBattleRankRow::giftId
                            ),
                            pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "given_users",
                                    number = 3,
                                    type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = ActivityUserPoints.Companion)),
                                    jsonName = "givenUsers",
                                    value = ActivityGiftBattleRankRow::givenUsers
                            ),
                            pbandk.FieldDescriptor(
                                    messageDescriptor = this::descriptor,
                                    name = "received_users",
                                    number = 4,
                                    type = pbandk.FieldDescriptor.Type.Repeated(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = ActivityUserPoints.Companion)),
                                    jsonName = "receivedUsers",
                                    value = ActivityGiftBattleRankRow::receivedUsers
                            )
                    )
            )
        }
    }
}

/**
 * A null receiver gets the shared defaultInstance, not a freshly built row.
 */
fun ActivityGiftBattleRankRow?.orDefault(): ActivityGiftBattleRankRow = this ?: ActivityGiftBattleRankRow.defaultInstance

/**
 * Starts from a copy of the incoming row, so its image URL and id win. The lists and unknown
 * fields are concatenated with this row's entries first. For example, givenUsers [a] plus [b]
 * gives [a, b]. On duplicate unknown-field keys, the incoming row's value replaces this row's.
 */
private fun ActivityGiftBattleRankRow.protoMergeImpl(plus: pbandk.Message?): ActivityGiftBattleRankRow = (plus as? ActivityGiftBattleRankRow)?.let {
    it.copy(
        givenUsers = givenUsers + plus.givenUsers,
        receivedUsers = receivedUsers + plus.receivedUsers,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun ActivityGiftBattleRankRow.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ActivityGiftBattleRankRow {
    var giftImageUrl = ""
    // A uint32 is held in a signed Int, so wire values above Int.MAX_VALUE appear as negative
    // numbers.
    var giftId = 0
    var givenUsers: pbandk.ListWithSize.Builder<ActivityUserPoints>? = null
    var receivedUsers: pbandk.ListWithSize.Builder<ActivityUserPoints>? = null

    // The lambda runs once for each decoded field. Repeats of fields 1 and 2 overwrite earlier
    // values, while fields 3 and 4 accumulate. The value returned by readMessage becomes the row's
    // unknownFields.
    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> giftImageUrl = fieldVal as String
            2 -> giftId = fieldVal as Int
            // The builder is created on the first occurrence of the field. Each later occurrence
            // appends its Sequence to the same builder, so entries keep their wire order.
            3 -> givenUsers = (givenUsers ?: pbandk.ListWithSize.Builder()).apply { this += fieldVal as Sequence<ActivityUserPoints> }
            4 -> receivedUsers = (receivedUsers ?: pbandk.ListWithSize.Builder()).apply { this += fieldVal as Sequence<ActivityUserPoints> }
        }
    }
    // fixed accepts a null builder for a list field that never appeared in the input. Arguments
    // are positional, so their order must match the constructor.
    return ActivityGiftBattleRankRow(giftImageUrl, giftId, pbandk.ListWithSize.Builder.fixed(givenUsers), pbandk.ListWithSize.Builder.fixed(receivedUsers), unknownFields)
}
