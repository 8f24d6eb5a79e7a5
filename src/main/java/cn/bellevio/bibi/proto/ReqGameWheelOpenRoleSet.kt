package cn.bellevio.bibi.proto

/**
 * Field numbers 1 and 2 in the descriptor fix the wire format, so renumbering them breaks decoding
 * of messages from existing peers.
 */
data class ReqGameWheelOpenRoleSet(
    val gameId: Int = 0,
    val openRole: GameWheelOpenRole = GameWheelOpenRole.fromValue(0),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance, which holds because every property is a val and the encoded size
     * cannot change.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<ReqGameWheelOpenRoleSet> {
        val defaultInstance by lazy { ReqGameWheelOpenRoleSet() }
        override fun decodeWith(u: pbandk.MessageDecoder) = ReqGameWheelOpenRoleSet.decodeWithImpl(u)

        /**
         * Lazy, and fields refer back through this::descriptor, so building it does not depend on
         * initialization order.
         */
        override val descriptor: pbandk.MessageDescriptor<ReqGameWheelOpenRoleSet> by lazy {
            pbandk.MessageDescriptor<ReqGameWheelOpenRoleSet>(
                messageClass = ReqGameWheelOpenRoleSet::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "gameId",
                        value = ReqGameWheelOpenRoleSet::gameId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "open_role",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = GameWheelOpenRole.Companion),
                        jsonName = "openRole",
                        value = ReqGameWheelOpenRoleSet::openRole
                    )
                )
            )
        }
    }
}
