/*
 * Defines an immutable protobuf message for a mission record with eleven fields, built on the
 * pbandk runtime. The companion's descriptor pairs each wire field number with its protobuf type,
 * property getter and JSON name, and the library uses that table for encoding, sizing and JSON.
 * Decoding goes through decodeWithImpl: the decoder reports each field it reads to a callback,
 * which fills local variables, and a new instance is built once reading ends. Unrecognized fields
 * are kept in unknownFields so they survive a decode and re-encode.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class NewMission(
    val missionId: Int = 0,
    val name: String = "",
    val diamond: Int = 0,
    val crystal: Int = 0,
    val activeVal: Int = 0,
    val missionKey: String = "",
    val status: NewMissionStatus = NewMissionStatus.fromValue(0),
    val fullValue: Int = 0,
    val processValue: Int = 0,
    val jumpType: MissionJump = MissionJump.fromValue(0),
    val iconUrl: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging is handled by protoMergeImpl below, so the result depends on whether other is a
     * NewMission.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Cached on first access, which is valid because every property is a val and the size cannot
     * change afterwards.
     */
    override val protoSize by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<NewMission> get() = Companion.descriptor
    companion object : Message.Companion<NewMission> {
        /**
         * One shared empty instance, created lazily and returned by orDefault for null receivers.
         */
        val defaultInstance by lazy { NewMission() }
        override fun decodeWith(u: MessageDecoder): NewMission = NewMission.decodeWithImpl(u)

        /**
         * Lazy, so the field list is built only when first needed; each entry refers back to this
         * descriptor through this::descriptor.
         */
        override val descriptor: MessageDescriptor<NewMission> by lazy {
            MessageDescriptor(
                messageClass = NewMission::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        this::descriptor,
                        "mission_id",
                        1,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        NewMission::missionId,
                        jsonName = "missionId"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "name",
                        2,
                        FieldDescriptor.Type.Primitive.String(),
                        NewMission::name,
                        jsonName = "name"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "diamond",
                        3,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        NewMission::diamond,
                        jsonName = "diamond"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "crystal",
                        4,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        NewMission::crystal,
                        jsonName = "crystal"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "active_val",
                        5,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        NewMission::activeVal,
                        jsonName = "activeVal"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "mission_key",
                        6,
                        FieldDescriptor.Type.Primitive.String(),
                        NewMission::missionKey,
                        jsonName = "missionKey"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "status",
                        7,
                        FieldDescriptor.Type.Enum(NewMissionStatus),
                        NewMission::status,
                        jsonName = "status"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "full_value",
                        8,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        NewMission::fullValue,
                        jsonName = "fullValue"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "process_value",
                        9,
                        FieldDescriptor.Type.Primitive.UInt32(),
                        NewMission::processValue,
                        jsonName = "processValue"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "jump_type",
                        10,
                        FieldDescriptor.Type.Enum(MissionJump),
                        NewMission::jumpType,
                        jsonName = "jumpType"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "icon_url",
                        11,
                        FieldDescriptor.Type.Primitive.String(),
                        NewMission::iconUrl,
                        jsonName = "iconUrl"
                    )
                )
            )
        }
    }
}

/**
 * Lets callers treat a missing message as one holding all default values, without allocating a new
 * instance.
 */
fun NewMission?.orDefault(): NewMission = this ?: NewMission.defaultInstance

/**
 * When plus is a NewMission, the result takes every known field from plus and combines both
 * unknown-field maps, with plus winning on a shared field number; when plus is null or another
 * message type, the receiver is returned unchanged.
 */
private fun NewMission.protoMergeImpl(plus: pbandk.Message?): NewMission = (plus as? NewMission)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun NewMission.Companion.decodeWithImpl(u: pbandk.MessageDecoder): NewMission {
    // Each local starts at the same default as the constructor, so a field absent from the input
    // keeps that default.
    var missionId = 0
    var name = ""
    var diamond = 0
    var crystal = 0
    var activeVal = 0
    var missionKey = ""
    // Enum fields default to the constant for wire value 0, as for the constructor defaults.
    var status = NewMissionStatus.fromValue(0)
    var fullValue = 0
    var processValue = 0
    var jumpType = MissionJump.fromValue(0)
    var iconUrl = ""

    // readMessage calls the lambda for each recognized field and returns the map of fields that
    // had no descriptor entry.
    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            // If a field number repeats in the input, the later value overwrites the earlier one.
            // uint32 values arrive as Int, so values above Int.MAX_VALUE read as negative.
            1 -> missionId = fieldVal as Int
            2 -> name = fieldVal as String
            3 -> diamond = fieldVal as Int
            4 -> crystal = fieldVal as Int
            5 -> activeVal = fieldVal as Int
            6 -> missionKey = fieldVal as String
            // The cast depends on the descriptor declaring field 7 as an Enum of NewMissionStatus,
            // so the decoder hands over a status constant.
            7 -> status = fieldVal as NewMissionStatus
            8 -> fullValue = fieldVal as Int
            9 -> processValue = fieldVal as Int
            10 -> jumpType = fieldVal as MissionJump
            11 -> iconUrl = fieldVal as String
        }
    }
    // Arguments are passed by position and must stay in the constructor's parameter order. For
    // example, swapping diamond and crystal here would compile but silently exchange their values.
    return NewMission(missionId, name, diamond, crystal, activeVal, missionKey, status, fullValue, processValue, jumpType, iconUrl, unknownFields)
}
