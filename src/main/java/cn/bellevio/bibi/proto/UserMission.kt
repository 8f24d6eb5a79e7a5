/*
 * Defines a protobuf message, on the pbandk runtime, that pairs a user id with a mission, its
 * state and a finish timestamp. The companion's descriptor links each property to its wire field
 * number and type. Decoding goes through decodeWithImpl, which gathers fields into locals and then
 * builds one immutable instance. The plus operator merges two messages through protoMergeImpl, and
 * both paths carry unknown fields along.
 */
package cn.bellevio.bibi.proto

import pbandk.Message
import pbandk.MessageDecoder

data class UserMission(
    val uid: Int = 0,
    val mission: Mission? = null,
    val state: MissionState = MissionState.fromValue(0),
    val finishedTime: Timestamp? = null,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed on first access and then reused, which holds because every property is a val and
     * cannot change afterwards.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<UserMission> {
        /**
         * One shared empty instance, returned by orDefault in place of null.
         */
        val defaultInstance by lazy { UserMission() }
        override fun decodeWith(u: pbandk.MessageDecoder) = UserMission.decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<UserMission> by lazy {
            pbandk.MessageDescriptor(
                messageClass = UserMission::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "uid",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        value = UserMission::uid,
                        jsonName = "uid"
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "mission",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Message(Mission.Companion),
                        value = UserMission::mission,
                        jsonName = "mission"
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "state",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Enum(MissionState.Companion),
                        value = UserMission::state,
                        jsonName = "state"
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "finished_time",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Message(Timestamp.Companion),
                        value = UserMission::finishedTime,
                        jsonName = "finishedTime"
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields of a possibly null message without null checks, using the all-default
 * instance.
 */
fun UserMission?.orDefault(): cn.bellevio.bibi.proto.UserMission =
    this ?: cn.bellevio.bibi.proto.UserMission.defaultInstance

/**
 * A null or non-UserMission argument returns this unchanged. Otherwise uid and state come from
 * other via copy. If this.mission is null, other's mission is used; otherwise this's mission is
 * the base for plus. Unknown-field maps are joined, and other's entry wins on the same key.
 */
private fun UserMission.protoMergeImpl(plus: Message?): UserMission = (plus as? UserMission)?.let {
    it.copy(
        mission = mission?.plus(it.mission) ?: it.mission,
        finishedTime = finishedTime?.plus(it.finishedTime) ?: it.finishedTime,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun UserMission.Companion.decodeWithImpl(u: MessageDecoder): UserMission {
    var uid: Int = 0
    var mission: cn.bellevio.bibi.proto.Mission? = null
    // Starts from enum value 0, the same default the constructor uses, so an absent field 3
    // decodes to the default.
    var state: cn.bellevio.bibi.proto.MissionState = cn.bellevio.bibi.proto
        .MissionState
        .fromValue(0)
    var finishedTime: cn.bellevio.bibi.proto.Timestamp? = null

    // readMessage calls the lambda once per field read. Numbers outside 1..4 match no branch and
    // are returned as unknownFields. If a field repeats on the wire, the later value overwrites
    // the earlier one.
    val unknownFields = u.readMessage(this) { fieldNumber, _fieldValue ->
        when (fieldNumber) {
            1 -> uid = _fieldValue as Int
            2 -> mission = _fieldValue as cn.bellevio.bibi.proto.Mission
            3 -> state = _fieldValue as cn.bellevio.bibi.proto.MissionState
            4 -> finishedTime = _fieldValue as cn.bellevio.bibi.proto.Timestamp
        }
    }

    return cn.bellevio.bibi.proto.UserMission(
        uid,
        mission,
        state,
        finishedTime,
        unknownFields
    )
}
