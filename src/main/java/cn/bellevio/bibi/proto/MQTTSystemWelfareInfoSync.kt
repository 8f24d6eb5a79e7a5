/*
 * Defines a protobuf message for the pbandk runtime that carries a room's welfare progress: room
 * id, target and current score, stage, welfare type and a show flag. The companion's descriptor
 * gives each field's wire number, type and property accessor. decodeWithImpl maps the same numbers
 * back to constructor arguments, so the two must stay in step.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every field has its proto3 zero default, so MQTTSystemWelfareInfoSync() equals defaultInstance.
 * unknownFields keeps undecoded fields, keyed by field number.
 */
data class MQTTSystemWelfareInfoSync(
    val roomId: Int = 0,
    val targetScore: Int = 0,
    val currentScore: Int = 0,
    val stage: Int = 0,
    val type: RoomSystemWelfareType = RoomSystemWelfareType.fromValue(0),
    val showWelfare: Boolean = false,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Delegates to protoMergeImpl; see there for which side wins.
     */
    override operator fun plus(other: Message?): MQTTSystemWelfareInfoSync = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<MQTTSystemWelfareInfoSync> get() = Companion.descriptor
    /**
     * Computed once per instance on first access, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    
    companion object : Message.Companion<MQTTSystemWelfareInfoSync> {
        /**
         * Shared by orDefault and built on first use.
         */
        val defaultInstance: MQTTSystemWelfareInfoSync by lazy { MQTTSystemWelfareInfoSync() }
        override fun decodeWith(u: MessageDecoder): MQTTSystemWelfareInfoSync = MQTTSystemWelfareInfoSync.decodeWithImpl(u)
        
        override val descriptor: MessageDescriptor<MQTTSystemWelfareInfoSync> by lazy {
            // UInt32 fields are held as Kotlin Int, so a wire value above 2147483647, such as
            // 4294967295, reads back as -1.
            MessageDescriptor(
                messageClass = MQTTSystemWelfareInfoSync::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = MQTTSystemWelfareInfoSync::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "target_score",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "targetScore",
                        value = MQTTSystemWelfareInfoSync::targetScore
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "current_score",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "currentScore",
                        value = MQTTSystemWelfareInfoSync::currentScore
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "stage",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "stage",
                        value = MQTTSystemWelfareInfoSync::stage
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "type",
                        number = 5,
                        type = FieldDescriptor.Type.Enum(enumCompanion = RoomSystemWelfareType.Companion),
                        jsonName = "type",
                        value = MQTTSystemWelfareInfoSync::type
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor,
                        name = "show_welfare",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.Bool(),
                        jsonName = "showWelfare",
                        value = MQTTSystemWelfareInfoSync::showWelfare
                    )
                )
            )
        }
    }
}

/**
 * Lets callers treat null as all-zero fields without allocating; for example,
 * null.orDefault().stage is 0.
 */
public fun MQTTSystemWelfareInfoSync?.orDefault(): MQTTSystemWelfareInfoSync = this ?: MQTTSystemWelfareInfoSync.defaultInstance

/**
 * When plus is this message type, the result takes every known field from plus, even zeros, and
 * joins the unknown fields, with plus's entry winning on a shared number. A null or different
 * message returns this unchanged.
 */
private fun MQTTSystemWelfareInfoSync.protoMergeImpl(plus: pbandk.Message?): MQTTSystemWelfareInfoSync = (plus as? MQTTSystemWelfareInfoSync)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

/**
 * Each field starts at its default, so a field missing from the input stays 0, false or
 * fromValue(0).
 */
private fun MQTTSystemWelfareInfoSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTSystemWelfareInfoSync {
    var roomId: Int = 0
    var targetScore: Int = 0
    var currentScore: Int = 0
    var stage: Int = 0
    var type: cn.bellevio.bibi.proto.RoomSystemWelfareType = cn.bellevio.bibi.proto.RoomSystemWelfareType.fromValue(0)
    var showWelfare: Boolean = false

    // A field number seen twice overwrites the earlier value. Numbers outside 1 to 6 match no
    // branch and are left to the returned unknown-field map.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> targetScore = fieldValue as Int
            3 -> currentScore = fieldValue as Int
            4 -> stage = fieldValue as Int
            // This cast relies on the descriptor declaring field 5 as an enum of
            // RoomSystemWelfareType.
            5 -> type = fieldValue as cn.bellevio.bibi.proto.RoomSystemWelfareType
            6 -> showWelfare = fieldValue as Boolean
        }
    }

    // The arguments are positional, so reordering the class's properties requires the same
    // reordering here.
    return MQTTSystemWelfareInfoSync(
        roomId,
        targetScore,
        currentScore,
        stage,
        type,
        showWelfare,
        unknownFields
    )
}
