package cn.bellevio.bibi.proto

/**
 * Field numbers 1 and 2 in the descriptor are the wire tags. An absent gameWheel stays null, an
 * absent user_list becomes an empty list, and unrecognised tags are kept in unknownFields.
 */
data class RspGameWheelJoin(
    val gameWheel: GameWheel? = null,
    val userList: List<GameWheelUser> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance and cached, since every property is a val.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<RspGameWheelJoin> {
        val defaultInstance by lazy { RspGameWheelJoin() }
        override fun decodeWith(u: pbandk.MessageDecoder) = RspGameWheelJoin.decodeWithImpl(u)

        /**
         * Lazy because each field descriptor points back to this descriptor through a property
         * reference, so it is built on first use.
         */
        override val descriptor: pbandk.MessageDescriptor<RspGameWheelJoin> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspGameWheelJoin::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "game_wheel",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Message(
                            messageCompanion = GameWheel
                        ),
                        jsonName = "gameWheel",
                        value = RspGameWheelJoin::gameWheel
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "user_list",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Repeated(
                            valueType = pbandk.FieldDescriptor.Type.Message(
                                messageCompanion = GameWheelUser
                            )
                        ),
                        jsonName = "userList",
                        value = RspGameWheelJoin::userList
                    )
                )
            )
        }
    }
}
