/*
 * Models one seat emotion sync message as an immutable pbandk protobuf message with six scalar or
 * enum fields plus any fields it does not recognise. The companion's descriptor ties each property
 * to its wire number, type and JSON name. Decoding goes from decodeWith to decodeWithImpl, which
 * fills locals from the decoder and then builds one instance. The plus operator merges through
 * protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every field defaults to zero, and the enum fields default to fromValue(0), so a field that is
 * absent on the wire cannot be told apart from one that was sent as zero.
 */
data class MQTTRoomSeatEmotionSync(
    val seatEmotionType: RoomSeatEmotionType = RoomSeatEmotionType.fromValue(0),
    val emotionId: Int = 0,
    val fromSeatId: RoomSeatId = RoomSeatId.fromValue(0),
    val fromUid: Int = 0,
    val roomId: Int = 0,
    val toolResult: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): MQTTRoomSeatEmotionSync =
        protoMergeImpl(other)

    /**
     * The size is computed on first access and then cached; this holds only because every property
     * is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<MQTTRoomSeatEmotionSync> get() = MQTTRoomSeatEmotionSync.descriptor

    companion object : Message.Companion<MQTTRoomSeatEmotionSync> {
        /**
         * A single shared all-defaults instance, created lazily and handed out by orDefault.
         */
        val defaultInstance: MQTTRoomSeatEmotionSync by lazy { MQTTRoomSeatEmotionSync() }

        override fun decodeWith(u: MessageDecoder): MQTTRoomSeatEmotionSync =
            MQTTRoomSeatEmotionSync.decodeWithImpl(u)

        /**
         * Built lazily, and each field refers back through the property reference this::descriptor
         * so it does not read the descriptor before it exists. The numbers 1 to 6 here must match
         * the when branches in decodeWithImpl.
         */
        override val descriptor: MessageDescriptor<MQTTRoomSeatEmotionSync> by lazy {
            MessageDescriptor(
                messageClass = MQTTRoomSeatEmotionSync::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "seat_emotion_type",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(RoomSeatEmotionType.Companion),
                        value = MQTTRoomSeatEmotionSync::seatEmotionType,
                        jsonName = "seatEmotionType"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "emotion_id",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = MQTTRoomSeatEmotionSync::emotionId,
                        jsonName = "emotionId"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_seat_id",
                        number = 3,
                        type = FieldDescriptor.Type.Enum(RoomSeatId.Companion),
                        value = MQTTRoomSeatEmotionSync::fromSeatId,
                        jsonName = "fromSeatId"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "from_uid",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = MQTTRoomSeatEmotionSync::fromUid,
                        jsonName = "fromUid"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = MQTTRoomSeatEmotionSync::roomId,
                        jsonName = "roomId"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "tool_result",
                        number = 6,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = MQTTRoomSeatEmotionSync::toolResult,
                        jsonName = "toolResult"
                    )
                )
            )
        }
    }
}

/**
 * Turns a null message into the shared default instance instead of allocating a new one.
 */
public fun MQTTRoomSeatEmotionSync?.orDefault(): MQTTRoomSeatEmotionSync = this ?: MQTTRoomSeatEmotionSync.defaultInstance

/**
 * When other is this message type, the result takes all of other's field values, zeros included,
 * and only the unknown-field maps are combined, with other's entry winning on a shared key. A null
 * or foreign message returns this unchanged.
 */
private fun MQTTRoomSeatEmotionSync.protoMergeImpl(plus: pbandk.Message?): MQTTRoomSeatEmotionSync = (plus as? MQTTRoomSeatEmotionSync)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTRoomSeatEmotionSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTRoomSeatEmotionSync {
    var seatEmotionType: cn.bellevio.bibi.proto.RoomSeatEmotionType = cn.bellevio.bibi.proto.RoomSeatEmotionType.fromValue(0)
    var emotionId: Int = 0
    var fromSeatId: cn.bellevio.bibi.proto.RoomSeatId = cn.bellevio.bibi.proto.RoomSeatId.fromValue(0)
    var fromUid: Int = 0
    var roomId: Int = 0
    var toolResult: Int = 0

    // readMessage calls the lambda once per known field it reads and returns the unknown fields.
    // If a number repeats, the last value wins, and missing numbers keep their defaults.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // The casts depend on the decoder producing the Kotlin type that the descriptor
            // declares for that number.
            1 -> seatEmotionType = fieldValue as cn.bellevio.bibi.proto.RoomSeatEmotionType
            2 -> emotionId = fieldValue as Int
            3 -> fromSeatId = fieldValue as cn.bellevio.bibi.proto.RoomSeatId
            4 -> fromUid = fieldValue as Int
            5 -> roomId = fieldValue as Int
            6 -> toolResult = fieldValue as Int
        }
    }

    return MQTTRoomSeatEmotionSync(
        seatEmotionType,
        emotionId,
        fromSeatId,
        fromUid,
        roomId,
        toolResult,
        unknownFields
    )
}
