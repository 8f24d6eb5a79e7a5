package cn.bellevio.bibi.proto

/**
 * The string field has no presence tracking, so a value equal to its default cannot be told apart
 * from an absent field.
 */
public data class GameDiceValue(
    val result: cn.bellevio.bibi.proto.GameDiceResult = GameDiceResult.fromValue(0),
    val value: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): GameDiceValue = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<GameDiceValue> get() = Companion.descriptor
    /**
     * Computed once on first access. Every field is a val, so the encoded size cannot change after
     * construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : pbandk.Message.Companion<GameDiceValue> {
        /**
         * Shared instance with every field at its default; orDefault-style helpers return it in
         * place of null.
         */
        public val defaultInstance: GameDiceValue by lazy { GameDiceValue() }
        override fun decodeWith(u: pbandk.MessageDecoder): GameDiceValue = decodeWithImpl(u)

        /**
         * Built lazily because each field descriptor points back to this descriptor through
         * this::descriptor.
         */
        override val descriptor: pbandk.MessageDescriptor<GameDiceValue> by lazy {
            pbandk.MessageDescriptor<GameDiceValue>(
                messageClass = GameDiceValue::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "result",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Enum(enumCompanion = GameDiceResult),
                        jsonName = "result",
                        value = GameDiceValue::result
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "value",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.String(hasPresence = false),
                        jsonName = "value",
                        value = GameDiceValue::value
                    )
                )
            )
        }
    }
}
