/*
 * Defines a pbandk protobuf message carrying a room id, a forbid type, an optional end timestamp
 * and a sender uid, with a descriptor that maps proto fields 1 to 4 onto these properties.
 * Decoding runs through decodeWithImpl, which collects fields by number into locals and then
 * builds the instance. Merging through plus goes to protoMergeImpl. orDefault turns null into one
 * lazily built shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every default equals the proto3 zero value, so a message built with no arguments matches one
 * decoded from empty input.
 */
data class MQTTGlobalUserForbidSync(
    val roomId: Int = 0,
    val forbidType: UserForbidType = UserForbidType.fromValue(0),
    val forbidEndTime: Timestamp? = null,
    val fromUid: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): MQTTGlobalUserForbidSync = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<MQTTGlobalUserForbidSync> get() = Companion.descriptor

    /**
     * Computed on first access and then reused, which holds because every property is a val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<MQTTGlobalUserForbidSync> {
        val defaultInstance by lazy { MQTTGlobalUserForbidSync() }

        override fun decodeWith(u: MessageDecoder): MQTTGlobalUserForbidSync = decodeWithImpl(u)

        /**
         * Field numbers listed here must match the when branches in decodeWithImpl, or decoded
         * values will land in the wrong property.
         */
        override val descriptor: MessageDescriptor<MQTTGlobalUserForbidSync> by lazy {
            MessageDescriptor(
                messageClass = MQTTGlobalUserForbidSync::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = MQTTGlobalUserForbidSync::roomId,
                        oneofMember = false,
                        jsonName = "roomId"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "forbid_type",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(enumCompanion = UserForbidType.Companion),
                        value = MQTTGlobalUserForbidSync::forbidType,
                        oneofMember = false,
                        jsonName = "forbidType"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "forbid_end_time",
                        number = 3,
                        type = FieldDescriptor.Type.Message(messageCompanion = Timestamp.Companion),
                        value = MQTTGlobalUserForbidSync::forbidEndTime,
                        oneofMember = false,
                        jsonName = "forbidEndTime"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_uid",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = MQTTGlobalUserForbidSync::fromUid,
                        oneofMember = false,
                        jsonName = "fromUid"
                    )
                )
            )
        }
    }
}

public fun MQTTGlobalUserForbidSync?.orDefault(): MQTTGlobalUserForbidSync = this ?: MQTTGlobalUserForbidSync.defaultInstance

/**
 * If the other message is null or of another type, this is returned unchanged. Otherwise the
 * result copies the other message, so its roomId, forbidType and fromUid win even when zero. For
 * example, 5 merged with 0 gives 0. forbidEndTime merges recursively when this side has one. In
 * the unknownFields union, the other message's entries replace ones with the same key.
 */
private fun MQTTGlobalUserForbidSync.protoMergeImpl(plus: pbandk.Message?): MQTTGlobalUserForbidSync = (plus as? MQTTGlobalUserForbidSync)?.let {
    it.copy(
        forbidEndTime = forbidEndTime?.plus(it.forbidEndTime) ?: it.forbidEndTime,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGlobalUserForbidSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGlobalUserForbidSync {
    // The locals start at the same defaults as the constructor, so fields missing from the input
    // keep them.
    var roomId: Int = 0
    var forbidType: cn.bellevio.bibi.proto.UserForbidType = cn.bellevio.bibi.proto.UserForbidType.fromValue(0)
    var forbidEndTime: cn.bellevio.bibi.proto.Timestamp? = null
    var fromUid: Int = 0

    // A field number seen twice keeps only its last value, since each branch assigns and does not
    // merge. That includes field 3.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> roomId = fieldValue as Int
            2 -> forbidType = fieldValue as cn.bellevio.bibi.proto.UserForbidType
            3 -> forbidEndTime = fieldValue as cn.bellevio.bibi.proto.Timestamp
            4 -> fromUid = fieldValue as Int
        }
    }

    return MQTTGlobalUserForbidSync(
        roomId,
        forbidType,
        forbidEndTime,
        fromUid,
        unknownFields
    )
}
