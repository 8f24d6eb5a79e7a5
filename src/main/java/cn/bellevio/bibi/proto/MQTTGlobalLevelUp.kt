/*
 * Defines a pbandk protobuf message for a level-up event, carrying an optional UserBase, the old
 * and new level, and a next-XP value. The companion's decodeWith passes decoding to
 * decodeWithImpl, which fills locals from the decoder field by field. The plus operator merges two
 * messages through protoMergeImpl. The lazily built descriptor maps each property to its wire
 * number and type, and pbandk uses it to encode, size and convert the message to JSON.
 */
package cn.bellevio.bibi.proto

import kotlin.collections.emptyMap
import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MQTTGlobalLevelUp(
    val userBase: UserBase? = null,
    val oldLevel: Int = 0,
    val newLevel: Int = 0,
    val nextXp: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {

    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed on first access and then cached; every property is a val, so the cached
     * value stays valid.
     */
    override val protoSize by lazy { super.protoSize }

    override fun equals(other: Any?) = other is MQTTGlobalLevelUp &&
            userBase == other.userBase &&
            oldLevel == other.oldLevel &&
            newLevel == other.newLevel &&
            nextXp == other.nextXp &&
            unknownFields == other.unknownFields

    /**
     * Folds the same five properties that equals compares, using a multiplier of 31 at each step,
     * so equal messages give equal hashes.
     */
    override fun hashCode() = 31 * (31 * (31 * (31 * userBase.hashCode() + oldLevel.hashCode()) + newLevel.hashCode()) + nextXp.hashCode()) + unknownFields.hashCode()

    override fun toString() = "MQTTGlobalLevelUp(userBase=$userBase, oldLevel=$oldLevel, newLevel=$newLevel, nextXp=$nextXp, unknownFields=$unknownFields)"

    companion object : Message.Companion<MQTTGlobalLevelUp> {
        val defaultInstance by lazy { MQTTGlobalLevelUp() }

        override fun decodeWith(u: MessageDecoder) = MQTTGlobalLevelUp.decodeWithImpl(u)

        /**
         * Built lazily because each FieldDescriptor points back to this descriptor through
         * this::descriptor.
         */
        override val descriptor: MessageDescriptor<MQTTGlobalLevelUp> by lazy {
            MessageDescriptor(
                MQTTGlobalLevelUp::class,
                this,
                listOf(
                    FieldDescriptor(
                        this::descriptor,
                        "user_base",
                        1,
                        FieldDescriptor.Type.Message(UserBase.Companion),
                        MQTTGlobalLevelUp::userBase,
                        jsonName = "userBase"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "old_level",
                        2,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        MQTTGlobalLevelUp::oldLevel,
                        jsonName = "oldLevel"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "new_level",
                        3,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        MQTTGlobalLevelUp::newLevel,
                        jsonName = "newLevel"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "next_xp",
                        4,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        MQTTGlobalLevelUp::nextXp,
                        jsonName = "nextXp"
                    )
                )
            )
        }
    }
}

/**
 * A null receiver gets the shared default instance: null userBase, zero numbers and no unknown
 * fields.
 */
public fun MQTTGlobalLevelUp?.orDefault(): MQTTGlobalLevelUp = this ?: MQTTGlobalLevelUp.defaultInstance

/**
 * If plus is null or another type, this is returned unchanged. Otherwise the result starts from
 * the other message, so its numbers always win, even zeros: oldLevel 3 merged with 5 gives 5.
 * userBase is merged recursively when this one has a value, and in unknownFields a key present in
 * both takes the other message's entry.
 */
private fun MQTTGlobalLevelUp.protoMergeImpl(plus: pbandk.Message?): MQTTGlobalLevelUp = (plus as? MQTTGlobalLevelUp)?.let {
    it.copy(
        userBase = userBase?.plus(it.userBase) ?: it.userBase,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGlobalLevelUp.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGlobalLevelUp {
    var userBase: cn.bellevio.bibi.proto.UserBase? = null
    var oldLevel: Int = 0
    var newLevel: Int = 0
    var nextLevelExperience: Int = 0

    // Field numbers not listed below end up in the returned unknownFields. Absent fields keep 0 or
    // null, and a repeated number keeps its last value.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> userBase = fieldValue as cn.bellevio.bibi.proto.UserBase
            2 -> oldLevel = fieldValue as Int
            3 -> newLevel = fieldValue as Int
            4 -> nextLevelExperience = fieldValue as Int
        }
    }

    return MQTTGlobalLevelUp(
        userBase,
        oldLevel,
        newLevel,
        nextLevelExperience,
        unknownFields
    )
}
