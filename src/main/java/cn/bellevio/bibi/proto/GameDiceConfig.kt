/*
 * Defines a protobuf message with six configuration fields and wires it into the pbandk runtime.
 * The data class holds the decoded values. The companion's descriptor maps each property to its
 * wire number, type and JSON name. Decoding goes through decodeWithImpl, which gathers field
 * values into locals and then builds one immutable instance. Merging through plus goes to
 * protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * Each default is the proto3 zero value, so a field absent on the wire decodes the same as one set
 * to its default. The uint32 fields are held in a signed Int.
 */
data class GameDiceConfig(
    val canOpen: Bool = Bool.fromValue(0),
    val chipAmountList: List<Int> = emptyList(),
    val roundTime: Int = 0,
    val betTime: Int = 0,
    val animateTime: Int = 0,
    val settleTime: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
): Message {
    /**
     * Delegates to protoMergeImpl, so the merge semantics are defined there.
     */
    override operator fun plus(other: Message?): GameDiceConfig = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<GameDiceConfig> get() = Companion.descriptor
    /**
     * Computed on first access and then cached; this is sound only because every property is a
     * val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<GameDiceConfig> {
        /**
         * One shared empty instance, returned by orDefault for any null receiver.
         */
        val defaultInstance: GameDiceConfig by lazy { GameDiceConfig() }
        override fun decodeWith(u: MessageDecoder): GameDiceConfig = GameDiceConfig.decodeWithImpl(u)

        /**
         * Each field refers back through the property reference this::descriptor rather than its
         * value, since the descriptor is still being built. Numbers 1 to 6 here must match the
         * when branches in decodeWithImpl.
         */
        override val descriptor: MessageDescriptor<GameDiceConfig> by lazy {
            MessageDescriptor(
                messageClass = GameDiceConfig::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "can_open",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool.Companion),
                        jsonName = "canOpen",
                        value = GameDiceConfig::canOpen
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "chip_amount_list",
                        number = 2,
                        type = FieldDescriptor.Type.Repeated(
                            valueType = FieldDescriptor.Type.Primitive.UInt32(),
                            packed = true
                        ),
                        jsonName = "chipAmountList",
                        value = GameDiceConfig::chipAmountList
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "round_time",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roundTime",
                        value = GameDiceConfig::roundTime
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "bet_time",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "betTime",
                        value = GameDiceConfig::betTime
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "animate_time",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "animateTime",
                        value = GameDiceConfig::animateTime
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "settle_time",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "settleTime",
                        value = GameDiceConfig::settleTime
                    )
                )
            )
        }
    }
}

/**
 * readMessage calls the lambda once per known field occurrence and returns the fields it did not
 * recognise. A repeated scalar field overwrites the earlier value, so the last one wins. Field 2
 * arrives as a Sequence, possibly in several packed chunks, and each chunk is appended to the
 * builder.
 */
private fun GameDiceConfig.Companion.decodeWithImpl(u: MessageDecoder): GameDiceConfig { var canOpen: Bool = Bool.fromValue(0); var chipAmountList: ListWithSize.Builder<Int>? = null; var roundTime: Int = 0; var betTime: Int = 0; var animateTime: Int = 0; var settleTime: Int = 0; val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue -> when (_fieldNumber) { 1 -> canOpen = _fieldValue as Bool; 2 -> chipAmountList = (chipAmountList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Int> }; 3 -> roundTime = _fieldValue as Int; 4 -> betTime = _fieldValue as Int; 5 -> animateTime = _fieldValue as Int; 6 -> settleTime = _fieldValue as Int } }; return GameDiceConfig(canOpen, ListWithSize.Builder.fixed(chipAmountList), roundTime, betTime, animateTime, settleTime, unknownFields) }

/**
 * Lets callers read fields from an optional message without null checks.
 */
fun GameDiceConfig?.orDefault(): GameDiceConfig = this ?: GameDiceConfig.defaultInstance

/**
 * Scalars and canOpen come from the other message, lists are concatenated, and unknownFields keeps
 * the other's entry for any duplicate key. For example, chips [1, 2] plus [5] gives [1, 2, 5]. A
 * null or non-GameDiceConfig argument returns this unchanged.
 */
private fun GameDiceConfig.protoMergeImpl(plus: Message?): GameDiceConfig =
    (plus as? GameDiceConfig)?.let {
        it.copy(
            chipAmountList = chipAmountList + it.chipAmountList,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
