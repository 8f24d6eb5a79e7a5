/*
 * Models a three-field protobuf message (room id, stage, welfare type) as an immutable pbandk
 * message. The companion's lazily built descriptor maps wire field numbers 1 to 3 onto the
 * properties. decodeWithImpl fills them from a decoder and keeps the rest as unknownFields. plus
 * returns the other message's values with both unknown-field maps joined, and orDefault turns null
 * into a shared default.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class MQTTSystemWelfareShow(
    val roomId: Int = 0,
    val stage: Int = 0,
    val type: RoomSystemWelfareType = RoomSystemWelfareType.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): MQTTSystemWelfareShow = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<MQTTSystemWelfareShow>
        get() = Companion.descriptor

    /**
     * Computing this once is sound because every property is a val, so the encoded size cannot
     * change later.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<MQTTSystemWelfareShow> {
        /**
         * Built once, so every null receiver of orDefault gets this same object.
         */
        public val defaultInstance: MQTTSystemWelfareShow by lazy { MQTTSystemWelfareShow() }

        override fun decodeWith(u: MessageDecoder): MQTTSystemWelfareShow = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<MQTTSystemWelfareShow> by lazy {
            MessageDescriptor<MQTTSystemWelfareShow>(
                messageClass = MQTTSystemWelfareShow::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "room_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "roomId",
                        value = MQTTSystemWelfareShow::roomId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "stage",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "stage",
                        value = MQTTSystemWelfareShow::stage
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 3,
                        type = FieldDescriptor.Type.Enum(
                            enumCompanion = RoomSystemWelfareType
                        ),
                        jsonName = "type",
                        value = MQTTSystemWelfareShow::type
                    )
                )
            )
        }
    }
}

public fun MQTTSystemWelfareShow?.orDefault(): MQTTSystemWelfareShow = this ?: MQTTSystemWelfareShow.defaultInstance

/**
 * Scalars come wholly from the other message, not field by field; unknown fields are joined with
 * the other's entries winning on equal numbers, e.g. {5:a} plus {5:b, 6:c} gives {5:b, 6:c}.
 */
private fun MQTTSystemWelfareShow.protoMergeImpl(plus: pbandk.Message?): MQTTSystemWelfareShow = (plus as? MQTTSystemWelfareShow)?.let {
    it.copy(
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTSystemWelfareShow.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTSystemWelfareShow {
    // These start at proto3 defaults, so an absent field stays 0 or the enum for value 0.
    var roomId: Int = 0
    var stage: Int = 0
    var type: cn.bellevio.bibi.proto.RoomSystemWelfareType = cn.bellevio.bibi.proto.RoomSystemWelfareType.fromValue(0)

    // A field number seen twice overwrites the earlier value.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // These casts rely on the descriptor's UInt32 and Enum types yielding Int and
            // RoomSystemWelfareType.
            1 -> roomId = fieldValue as Int
            2 -> stage = fieldValue as Int
            3 -> type = fieldValue as cn.bellevio.bibi.proto.RoomSystemWelfareType
        }
    }

    return MQTTSystemWelfareShow(
        roomId,
        stage,
        type,
        unknownFields
    )
}
