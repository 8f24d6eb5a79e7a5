/*
 * Represents a wheel-game configuration as an immutable protobuf message, with one enum flag and
 * two repeated uint32 lists, and converts it to and from the wire format through pbandk. Decoding
 * is done by decodeWithImpl and merging by protoMergeImpl. The companion's lazy descriptor maps
 * field numbers 1 to 3 onto the properties for encoding and JSON names.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

/**
 * Both lists hold uint32 values in a signed Int, so a wire value of 2^31 or more reads back as a
 * negative number.
 */
data class GameWheelConfig(
    val canOpen: Bool = Bool.fromValue(0),
    val joinFeeList: List<Int> = emptyList(),
    val playerCountList: List<Int> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl, so a null argument or one of another message type returns this
     * instance unchanged.
     */
    override operator fun plus(other: Message?): GameWheelConfig = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed on the first read and then reused for every later call.
     */
    override val protoSize by lazy { super.protoSize }
    override fun equals(other: Any?): Boolean {
        return other is GameWheelConfig &&
                canOpen == other.canOpen &&
                joinFeeList == other.joinFeeList &&
                playerCountList == other.playerCountList &&
                unknownFields == other.unknownFields
    }
    /**
     * Folds the four hashes with multiplier 31, so hashes of 1, 2, 3 and 4 give
     * 31*(31*(31*1+2)+3)+4 = 31810.
     */
    override fun hashCode(): Int = 31 * (31 * (31 * canOpen.hashCode() + joinFeeList.hashCode()) + playerCountList.hashCode()) + unknownFields.hashCode()
    override fun toString(): String = "GameWheelConfig(canOpen=$canOpen, joinFeeList=$joinFeeList, playerCountList=$playerCountList, unknownFields=$unknownFields)"

    companion object : Message.Companion<GameWheelConfig> {
        /**
         * Built on first access with all default values, and shared by every orDefault call on
         * null.
         */
        val defaultInstance: GameWheelConfig by lazy { GameWheelConfig() }
        override fun decodeWith(u: MessageDecoder): GameWheelConfig = GameWheelConfig.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<GameWheelConfig> by lazy {
            MessageDescriptor(
                messageClass = GameWheelConfig::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "can_open",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enumCompanion = Bool),
                        jsonName = "canOpen",
                        value = GameWheelConfig::canOpen
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "join_fee_list",
                        number = 2,
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Primitive.UInt32(), packed = true),
                        jsonName = "joinFeeList",
                        value = GameWheelConfig::joinFeeList
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "player_count_list",
                        number = 3,
                        type = FieldDescriptor.Type.Repeated(valueType = FieldDescriptor.Type.Primitive.UInt32(), packed = true),
                        jsonName = "playerCountList",
                        value = GameWheelConfig::playerCountList
                    )
                )
            )
        }
    }
}

fun GameWheelConfig?.orDefault(): GameWheelConfig = this ?: GameWheelConfig.defaultInstance

/**
 * Lists are concatenated with this message's entries first, so [10] merged with [20] gives [10,
 * 20]. canOpen is taken from the argument. In unknownFields the argument's entry wins when a field
 * number appears in both maps.
 */
private fun GameWheelConfig.protoMergeImpl(plus: pbandk.Message?): GameWheelConfig = (plus as? GameWheelConfig)?.let {
    it.copy(
        joinFeeList = joinFeeList + it.joinFeeList,
        playerCountList = playerCountList + it.playerCountList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

@Suppress("UNCHECKED_CAST")
private fun GameWheelConfig.Companion.decodeWithImpl(u: MessageDecoder): GameWheelConfig {
    var canOpen: Bool = Bool.fromValue(0)
    var joinFeeList: ListWithSize.Builder<Int>? = null
    var playerCountList: ListWithSize.Builder<Int>? = null

    // readMessage calls the lambda once per recognised field in wire order, and its return value
    // becomes unknownFields. Field numbers outside 1 to 3 do not reach the when branches.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        when (_fieldNumber) {
            // A repeated field 1 overwrites the earlier value, so the last occurrence wins.
            1 -> canOpen = _fieldValue as Bool
            // The builder is created on the first occurrence and reused afterwards, so several
            // packed or unpacked chunks of field 2 end up in one list.
            2 -> joinFeeList = (joinFeeList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Int> }
            3 -> playerCountList = (playerCountList ?: ListWithSize.Builder()).apply { this += _fieldValue as Sequence<Int> }
        }
    }
    return GameWheelConfig(
        canOpen,
        ListWithSize.Builder.fixed(joinFeeList),
        ListWithSize.Builder.fixed(playerCountList),
        unknownFields
    )
}
