/*
 * Holds a decoded protobuf response carrying a target score, a current score and a link string.
 * The companion's descriptor maps field numbers 1 to 3 onto these properties as unsigned 32-bit
 * and string types. decodeWithImpl fills local defaults from the decoder's callbacks before
 * building one immutable instance, and plus merges by taking the other message's values. orDefault
 * replaces a null reference with the lazily built default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspGoldSeekerRoomBoxInfoGet(
    val targetScore: Int = 0,
    val currentScore: Int = 0,
    val link: String = "",
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspGoldSeekerRoomBoxInfoGet = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspGoldSeekerRoomBoxInfoGet> get() = Companion.descriptor
    /**
     * Computed on first use and then cached, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspGoldSeekerRoomBoxInfoGet> {
        val defaultInstance: RspGoldSeekerRoomBoxInfoGet by lazy { RspGoldSeekerRoomBoxInfoGet() }

        override fun decodeWith(u: MessageDecoder): RspGoldSeekerRoomBoxInfoGet = RspGoldSeekerRoomBoxInfoGet.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspGoldSeekerRoomBoxInfoGet> by lazy {
            MessageDescriptor(
                messageClass = RspGoldSeekerRoomBoxInfoGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "target_score",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "targetScore",
                        value = RspGoldSeekerRoomBoxInfoGet::targetScore
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "current_score",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "currentScore",
                        value = RspGoldSeekerRoomBoxInfoGet::currentScore
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "link",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(),
                        jsonName = "link",
                        value = RspGoldSeekerRoomBoxInfoGet::link
                    )
                )
            )
        }
    }
}

public fun RspGoldSeekerRoomBoxInfoGet?.orDefault(): RspGoldSeekerRoomBoxInfoGet =
    this ?: RspGoldSeekerRoomBoxInfoGet.defaultInstance

/**
 * Scalar properties come from the argument because copy is called on it, even when they are 0 or
 * empty: this with targetScore 5 plus one with targetScore 0 yields 0. Only unknownFields combine
 * both sides, with the argument winning on equal keys. Null or a different type returns this.
 */
private fun RspGoldSeekerRoomBoxInfoGet.protoMergeImpl(plus: Message?): RspGoldSeekerRoomBoxInfoGet =
    (plus as? RspGoldSeekerRoomBoxInfoGet)?.copy(
        unknownFields = unknownFields + plus.unknownFields
    ) ?: this

private fun RspGoldSeekerRoomBoxInfoGet.Companion.decodeWithImpl(u: MessageDecoder): RspGoldSeekerRoomBoxInfoGet {
    // These defaults stay when a field never appears in the input. If a field number repeats, the
    // last value read overwrites earlier ones: field 1 read as 3 and then 7 gives 7.
    var targetScore = 0
    var currentScore = 0
    var link = ""

    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> targetScore = fieldValue as Int
            2 -> currentScore = fieldValue as Int
            3 -> link = fieldValue as String
        }
    }
    return RspGoldSeekerRoomBoxInfoGet(targetScore, currentScore, link, unknownFields)
}
