package cn.bellevio.bibi.proto

/**
 * A null selfRank means field 2 is absent, and an empty userRankList means no entries.
 */
data class GameDiceRank(
    val userRankList: List<GameDiceRankUser> = emptyList(),
    val selfRank: GameDiceRankUser? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap<Int, pbandk.UnknownField>()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): GameDiceRank = protoMergeImpl(other)

    /**
     * Computed once on first access and then reused, which relies on every property being
     * read-only.
     */
    override val protoSize by lazy { super.protoSize }

    override val descriptor get() = GameDiceRank.descriptor

    /**
     * Unknown fields count toward equality, so messages whose known fields match but whose unknown
     * data differs compare unequal.
     */
    override fun equals(other: Any?) = this === other || other is GameDiceRank &&
            unknownFields == other.unknownFields &&
            userRankList == other.userRankList &&
            selfRank == other.selfRank

    companion object : pbandk.Message.Companion<GameDiceRank> {
        val defaultInstance by lazy { GameDiceRank() }

        override fun decodeWith(u: pbandk.MessageDecoder) = GameDiceRank.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<GameDiceRank> by lazy {
            // Field numbers are the wire tags, so renumbering breaks decoding of data already
            // encoded.
            pbandk.MessageDescriptor(
                messageClass = GameDiceRank::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_rank_list",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated<GameDiceRankUser>(valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = GameDiceRankUser.Companion)),
                        jsonName = "userRankList",
                        value = GameDiceRank::userRankList
                    ),

                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "self_rank",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = GameDiceRankUser.Companion),
                        jsonName = "selfRank",
                        value = GameDiceRank::selfRank
                    )
                )
            )
        }
    }
}
