/*
 * Defines a protobuf message on the pbandk library for a reward box with an id, name, level,
 * needed activity value, state and optional fetch time. The companion's descriptor maps each
 * property to its wire number and type. Decoding runs through decodeWithImpl, which fills local
 * defaults and builds an instance from what the decoder reports. plus merges two boxes through
 * protoMergeImpl, and orDefault swaps a null reference for a shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class UserMissionRewardBox(
    val rewardBoxId: Long = 0L,
    val name: String = "",
    val level: Int = 0,
    val needActivityValue: Int = 0,
    val state: UserMissionRewardBoxState = UserMissionRewardBoxState.fromValue(0),
    val fetchTime: Timestamp? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once per instance on first use, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<UserMissionRewardBox> {
        /**
         * Built lazily and shared, so orDefault returns the same object each time.
         */
        val defaultInstance: UserMissionRewardBox by lazy { UserMissionRewardBox() }

        override fun decodeWith(u: MessageDecoder) = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<UserMissionRewardBox> by lazy {
            // Fields 1, 3 and 4 are unsigned on the wire but held as Long and Int, and the numbers
            // 1 to 6 must match the branches in decodeWithImpl.
            MessageDescriptor(
                messageClass = UserMissionRewardBox::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "reward_box_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt64(),
                        jsonName = "rewardBoxId",
                        value = UserMissionRewardBox::rewardBoxId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "name",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "name",
                        value = UserMissionRewardBox::name
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "level",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "level",
                        value = UserMissionRewardBox::level
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "need_activity_value",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "needActivityValue",
                        value = UserMissionRewardBox::needActivityValue
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "state",
                        number = 5,
                        type = FieldDescriptor.Type.Enum(
                            enumCompanion = UserMissionRewardBoxState.Companion
                        ),
                        jsonName = "state",
                        value = UserMissionRewardBox::state
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "fetch_time",
                        number = 6,
                        type = FieldDescriptor.Type.Message(
                            messageCompanion = Timestamp.Companion
                        ),
                        jsonName = "fetchTime",
                        value = UserMissionRewardBox::fetchTime
                    )
                )
            )
        }
    }
}

// Reads the fields by number; anything unrecognised ends up in unknownFields.
private fun UserMissionRewardBox.Companion.decodeWithImpl(u: MessageDecoder): UserMissionRewardBox {
    // Locals start at the constructor defaults, so absent fields keep them; input with only field
    // 2 gives rewardBoxId 0 and a null fetchTime.
    var rewardBoxId = 0L
    var name = ""
    var level = 0
    var needActivityValue = 0
    var state: UserMissionRewardBoxState = UserMissionRewardBoxState.fromValue(0)
    var fetchTime: Timestamp? = null

    // The lambda runs once per field read, so a repeated field number is reassigned and the last
    // value wins.
    val unknownFields = u.readMessage(this) { fieldNum, fieldValue ->
        when (fieldNum) {
            1 -> rewardBoxId = fieldValue as Long
            2 -> name = fieldValue as String
            3 -> level = fieldValue as Int
            4 -> needActivityValue = fieldValue as Int
            5 -> state = fieldValue as UserMissionRewardBoxState
            6 -> fetchTime = fieldValue as Timestamp
        }
    }

    return UserMissionRewardBox(
        rewardBoxId = rewardBoxId,
        name = name,
        level = level,
        needActivityValue = needActivityValue,
        state = state,
        fetchTime = fetchTime,
        unknownFields = unknownFields
    )
}

/**
 * Lets callers read a possibly null box without null checks.
 */
fun UserMissionRewardBox?.orDefault(): cn.bellevio.bibi.proto.UserMissionRewardBox =
    this ?: cn.bellevio.bibi.proto.UserMissionRewardBox.defaultInstance

/**
 * A null or non-box argument returns this unchanged; otherwise the other box's scalar fields are
 * kept even where they hold defaults.
 */
private fun UserMissionRewardBox.protoMergeImpl(plus: Message?): UserMissionRewardBox =
    (plus as? UserMissionRewardBox)?.let {
        // fetchTime uses Timestamp's plus when this side has one, else the other side's value; in
        // the unknownFields union the other box's entries replace this box's on equal field
        // numbers.
        it.copy(
            fetchTime = fetchTime?.plus(it.fetchTime) ?: it.fetchTime,
            unknownFields = unknownFields + it.unknownFields
        )
    } ?: this
