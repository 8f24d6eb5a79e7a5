/*
 * Defines a protobuf response message carrying a list of check-in prizes, wired into pbandk for
 * encoding and decoding. The companion lazily builds the descriptor for wire field 1, and
 * decodeWithImpl turns decoder output into one instance. Merging with plus concatenates prize
 * lists and unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RspCheckinRepair(
    public val prize: List<CheckinPrize> = emptyList(),
    public override val unknownFields: Map<Int, UnknownField> = mapOf()
) : Message {
    public override operator fun plus(other: Message?): RspCheckinRepair = protoMergeImpl(other)
    public override val descriptor: MessageDescriptor<RspCheckinRepair>
        get() = Companion.descriptor

    public companion object : Message.Companion<RspCheckinRepair> {
        public val defaultInstance: RspCheckinRepair by lazy { RspCheckinRepair() }

        public override val descriptor: MessageDescriptor<RspCheckinRepair> by lazy {
            MessageDescriptor(
                RspCheckinRepair::class,
                Companion,
                listOf(
                    FieldDescriptor(
                        Companion::descriptor,
                        "prize", 1,
                        FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(CheckinPrize)),
                        RspCheckinRepair::prize,
                        jsonName = "prize"
                    )
                )
            )
        }

        public override fun decodeWith(u: MessageDecoder): RspCheckinRepair = decodeWithImpl(u)
    }
}

/**
 * A null receiver yields the lazily created shared default instance.
 */
fun RspCheckinRepair?.orDefault() = this ?: RspCheckinRepair.defaultInstance

/**
 * copy runs on the other message; prize becomes this list followed by the other's (1 prize + 2
 * gives 3), and on a clashing unknown-field key the other's entry wins; null or a different type
 * returns this.
 */
private fun RspCheckinRepair.protoMergeImpl(plus: pbandk.Message?): RspCheckinRepair = (plus as? RspCheckinRepair)?.copy(
    prize = prize + plus.prize,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspCheckinRepair.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspCheckinRepair {
    var prize: pbandk.ListWithSize.Builder<CheckinPrize>? = null

    // Only field 1 is collected, and each occurrence appends its sequence to one builder created
    // on first use; any other field number ends up in the returned unknown-fields map.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        if (_fieldNumber == 1) prize = (prize ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<CheckinPrize> }
    }

    return RspCheckinRepair(
        prize = pbandk.ListWithSize.Builder.fixed(prize),
        unknownFields = unknownFields
    )
}
