/*
 * Defines one user level configuration record as an immutable protobuf message on pbandk, mixing
 * uint32 numeric values with display strings such as a text color and asset URLs. Decoding goes
 * from the companion's decodeWith into decodeWithImpl, which fills local variables from the wire
 * and then builds a single instance. The descriptor ties each property to its field number for
 * size, encoding and JSON. Merging with plus takes the other message's fields and combines unknown
 * fields, and orDefault lets callers treat a missing message as the shared default.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every property defaults to 0 or the empty string, the proto3 defaults, so UserLevelConfig()
 * equals a decoded empty message. unknownFields carries wire fields whose numbers fall outside 1
 * to 14.
 */
data class UserLevelConfig(
    val level: Int = 0,
    val xp: Int = 0,
    val rewardRm: Int = 0,
    val rewardVm: Int = 0,
    val textColor: String = "",
    val maleRewardHeadPendantUrl: String = "",
    val maleRewardEntryEffectUrl: String = "",
    val femaleRewardHeadPendantUrl: String = "",
    val femaleRewardEntryEffectUrl: String = "",
    val limitActiveTaskXpPerDay: Int = 0,
    val levelIconUrl: String = "",
    val onlineTaskXpOnce: Int = 0,
    val messageTaskXpOnce: Int = 0,
    val consumeTaskXpOnce: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {
    /**
     * Delegates to protoMergeImpl, so a null or non-UserLevelConfig argument returns this instance
     * unchanged.
     */
    override operator fun plus(other: Message?): UserLevelConfig = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance on first access. The cached value holds because every property is
     * a val set at construction.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : Message.Companion<UserLevelConfig> {
        /**
         * A single instance is created on first use, and orDefault returns it for null receivers.
         */
        val defaultInstance by lazy { UserLevelConfig() }
        override fun decodeWith(u: MessageDecoder): UserLevelConfig = UserLevelConfig.decodeWithImpl(u)
        /**
         * Built lazily, and each FieldDescriptor gets this::descriptor, a reference to the
         * property rather than its value, because the value is still being built inside this
         * initializer. The numbers 1 to 14 and their types must match the when branches in
         * decodeWithImpl, or decoded values land in the wrong property or fail their cast.
         */
        override val descriptor: MessageDescriptor<UserLevelConfig> by lazy {
            MessageDescriptor(
                UserLevelConfig::class,
                UserLevelConfig.Companion,
                listOf(
                    FieldDescriptor(
                        this::descriptor,
                        "level",
                        1,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        UserLevelConfig::level,
                        jsonName = "level"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "xp",
                        2,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        UserLevelConfig::xp,
                        jsonName = "xp"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "reward_rm",
                        3,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        UserLevelConfig::rewardRm,
                        jsonName = "rewardRm"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "reward_vm",
                        4,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        UserLevelConfig::rewardVm,
                        jsonName = "rewardVm"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "text_color",
                        5,
                        FieldDescriptor.Type.Primitive.String(),
                        UserLevelConfig::textColor,
                        jsonName = "textColor"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "male_reward_head_pendant_url",
                        6,
                        FieldDescriptor.Type.Primitive.String(),
                        UserLevelConfig::maleRewardHeadPendantUrl,
                        jsonName = "maleRewardHeadPendantUrl"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "male_reward_entry_effect_url",
                        7,
                        FieldDescriptor.Type.Primitive.String(),
                        UserLevelConfig::maleRewardEntryEffectUrl,
                        jsonName = "maleRewardEntryEffectUrl"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "female_reward_head_pendant_url",
                        8,
                        FieldDescriptor.Type.Primitive.String(),
                        UserLevelConfig::femaleRewardHeadPendantUrl,
                        jsonName = "femaleRewardHeadPendantUrl"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "female_reward_entry_effect_url",
                        9,
                        FieldDescriptor.Type.Primitive.String(),
                        UserLevelConfig::femaleRewardEntryEffectUrl,
                        jsonName = "femaleRewardEntryEffectUrl"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "limit_active_task_xp_per_day",
                        10,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        UserLevelConfig::limitActiveTaskXpPerDay,
                        jsonName = "limitActiveTaskXpPerDay"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "level_icon_url",
                        11,
                        FieldDescriptor.Type.Primitive.String(),
                        UserLevelConfig::levelIconUrl,
                        jsonName = "levelIconUrl"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "online_task_xp_once",
                        12,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        UserLevelConfig::onlineTaskXpOnce,
                        jsonName = "onlineTaskXpOnce"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "message_task_xp_once",
                        13,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        UserLevelConfig::messageTaskXpOnce,
                        jsonName = "messageTaskXpOnce"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "consume_task_xp_once",
                        14,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        UserLevelConfig::consumeTaskXpOnce,
                        jsonName = "consumeTaskXpOnce"
                    )
                )
            )
        }
    }
}

// Default-value, merge and decode helpers for the user level, share, relation, live start and game messages.
private fun UserLevelConfig.protoMergeImpl(plus: Message?): UserLevelConfig = (plus as? UserLevelConfig)?.let {
    // Every declared field is taken from the other message as it is, even a 0 or empty string, and
    // only unknownFields is combined. On a shared field number, Map plus keeps the other message's
    // entry. Example: this has unknown fields 20 and 21 and other has 21, so the result keeps 20
    // from this and 21 from other.
    it.copy(
        unknownFields = (unknownFields + plus.unknownFields)
    )
} ?: this

/**
 * Reads one message from u and builds an instance from it. Any field absent from the input keeps
 * its starting value below, 0 or the empty string.
 */
private fun UserLevelConfig.Companion.decodeWithImpl(u: MessageDecoder): UserLevelConfig {
    var level = 0
    var xp = 0
    var rewardRm = 0
    var rewardVm = 0
    var textColor = ""
    var maleRewardHeadPendantUrl = ""
    var maleRewardEntryEffectUrl = ""
    var femaleRewardHeadPendantUrl = ""
    var femaleRewardEntryEffectUrl = ""
    var limitActiveTaskXpPerDay = 0
    var levelIconUrl = ""
    var onlineTaskXpOnce = 0
    var messageTaskXpOnce = 0
    var consumeTaskXpOnce = 0

    // readMessage calls the lambda once per field it reads, in wire order. A repeated field number
    // overwrites the earlier value, so the last occurrence wins. Numbers without a branch fall to
    // else and end up only in the map that readMessage returns.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A uint32 arrives as a signed Kotlin Int, so a wire value of 3000000000 reads as
            // -1294967296. The cast throws ClassCastException if the descriptor type for this
            // number yields anything other than Int.
            1 -> level = fieldValue as Int
            2 -> xp = fieldValue as Int
            3 -> rewardRm = fieldValue as Int
            4 -> rewardVm = fieldValue as Int
            5 -> textColor = fieldValue as String
            6 -> maleRewardHeadPendantUrl = fieldValue as String
            7 -> maleRewardEntryEffectUrl = fieldValue as String
            8 -> femaleRewardHeadPendantUrl = fieldValue as String
            9 -> femaleRewardEntryEffectUrl = fieldValue as String
            10 -> limitActiveTaskXpPerDay = fieldValue as Int
            11 -> levelIconUrl = fieldValue as String
            12 -> onlineTaskXpOnce = fieldValue as Int
            13 -> messageTaskXpOnce = fieldValue as Int
            14 -> consumeTaskXpOnce = fieldValue as Int
            else -> Unit
        }
    }

    // The instance is built only after readMessage returns, so an exception thrown while reading
    // leaves no partly filled object.
    return UserLevelConfig(
        level = level,
        xp = xp,
        rewardRm = rewardRm,
        rewardVm = rewardVm,
        textColor = textColor,
        maleRewardHeadPendantUrl = maleRewardHeadPendantUrl,
        maleRewardEntryEffectUrl = maleRewardEntryEffectUrl,
        femaleRewardHeadPendantUrl = femaleRewardHeadPendantUrl,
        femaleRewardEntryEffectUrl = femaleRewardEntryEffectUrl,
        limitActiveTaskXpPerDay = limitActiveTaskXpPerDay,
        levelIconUrl = levelIconUrl,
        onlineTaskXpOnce = onlineTaskXpOnce,
        messageTaskXpOnce = messageTaskXpOnce,
        consumeTaskXpOnce = consumeTaskXpOnce,
        unknownFields = unknownFields,
    )
}

/**
 * A null receiver maps to defaultInstance, so every caller without a value shares that one object
 * instead of allocating a new one.
 */
fun UserLevelConfig?.orDefault(): UserLevelConfig = this ?: UserLevelConfig.defaultInstance
