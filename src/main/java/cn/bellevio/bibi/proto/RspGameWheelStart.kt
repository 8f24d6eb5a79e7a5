package cn.bellevio.bibi.proto

/**
 * Absent fields decode to these defaults: null for game_wheel and empty lists for the two user
 * lists. unknownFields keeps field numbers not listed in the descriptor, so they survive
 * re-encoding.
 */
data class RspGameWheelStart(
    val gameWheel: GameWheel? = null,
    val userList: List<GameWheelUser> = emptyList(),
    val roundUserList: List<GameWheelUser> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    /**
     * Computed once per instance and cached, which relies on every property being a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspGameWheelStart> {
        val defaultInstance by lazy { RspGameWheelStart() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspGameWheelStart.decodeWithImpl(u)

        /**
         * Lazy, because each field descriptor points back to this descriptor and to other message
         * companions. The field numbers and JSON names are the wire contract, so renumbering
         * breaks existing encoded data.
         */
        override val descriptor: pbandk.MessageDescriptor<RspGameWheelStart> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspGameWheelStart::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_wheel",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(messageCompanion = GameWheel.Companion),
                        jsonName = "gameWheel",
                        value = RspGameWheelStart::gameWheel
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_list",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Repeated<GameWheelUser>(
                            valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = GameWheelUser.Companion)
                        ),
                        jsonName = "userList",
                        value = RspGameWheelStart::userList
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "round_user_list",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Repeated<GameWheelUser>(
                            valueType = pbandk.FieldDescriptor.Type.Message(messageCompanion = GameWheelUser.Companion)
                        ),
                        jsonName = "roundUserList",
                        value = RspGameWheelStart::roundUserList
                    )
                )
            )
        }
    }
}
