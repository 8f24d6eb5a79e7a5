package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class GameWheelConfig(
    val canOpen: Bool = Bool.fromValue(0),
    val joinFeeList: List<Int> = emptyList(),
    val playerCountList: List<Int> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): GameWheelConfig = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance; copy() builds a new instance, so a copy never reuses a stale
     * cached size.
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
     * Uses the same four fields as equals, so equal messages hash alike.
     */
    override fun hashCode(): Int = 31 * (31 * (31 * canOpen.hashCode() + joinFeeList.hashCode()) + playerCountList.hashCode()) + unknownFields.hashCode()
    override fun toString(): String = "GameWheelConfig(canOpen=$canOpen, joinFeeList=$joinFeeList, playerCountList=$playerCountList, unknownFields=$unknownFields)"

    companion object : Message.Companion<GameWheelConfig> {
        val defaultInstance: GameWheelConfig by lazy { GameWheelConfig() }
        override fun decodeWith(u: MessageDecoder): GameWheelConfig = GameWheelConfig.decodeWithImpl(u)

        /**
         * Lazy because each field descriptor points back to this descriptor through
         * this::descriptor.
         */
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
