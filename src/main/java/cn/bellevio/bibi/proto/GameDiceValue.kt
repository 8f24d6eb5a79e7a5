/*
 * Protocol-buffer message holding a dice-game result enum (field 1) and a string (field 2), along
 * with any wire fields it does not recognise. Decoding goes through the companion's decodeWith
 * into decodeWithImpl, which reads fields by number. Encoding and size go through the lazily built
 * descriptor, which maps each field number and type to its Kotlin property.
 */
package cn.bellevio.bibi.proto

public data class GameDiceValue(
    val result: cn.bellevio.bibi.proto.GameDiceResult = GameDiceResult.fromValue(0),
    val value: String = "",
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?): GameDiceValue = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<GameDiceValue> get() = Companion.descriptor
    /**
     * The size is computed on first read and then cached; every property is a val, so it cannot
     * change afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : pbandk.Message.Companion<GameDiceValue> {
        public val defaultInstance: GameDiceValue by lazy { GameDiceValue() }
        override fun decodeWith(u: pbandk.MessageDecoder): GameDiceValue = decodeWithImpl(u)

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

inline fun GameDiceValue?.orDefault(): GameDiceValue = this ?: GameDiceValue.defaultInstance

/**
 * Takes result and value from the other message and joins both unknown-field maps, with the
 * other's entry winning on a shared field number. A null or non-GameDiceValue argument returns
 * this unchanged.
 */
private fun GameDiceValue.protoMergeImpl(plus: pbandk.Message?): GameDiceValue = (plus as? GameDiceValue)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun GameDiceValue.Companion.decodeWithImpl(u: pbandk.MessageDecoder): GameDiceValue {
    // Start from the proto3 defaults so that a field absent from the input keeps its default.
    var result = GameDiceResult.fromValue(0)
    var value = ""

    // A field repeated on the wire overwrites the earlier value, and numbers other than 1 and 2
    // are not assigned here. The map that readMessage returns becomes unknownFields.
    return u.readMessage(GameDiceValue) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> result = fieldValue as GameDiceResult
            2 -> value = fieldValue as String
        }
    }.let { GameDiceValue(result, value, it) }
}
