/*
 * A response message holding one repeated field, prize, made of CheckinPrize messages at field
 * number 1. decodeWithImpl gathers every chunk of field 1 into a builder and freezes it into the
 * list. The descriptor tells pbandk how to encode and size that field, and plus appends one
 * message's prizes after another's.
 */
package cn.bellevio.bibi.proto

data class RspCheckinDo(
    val prize: List<CheckinPrize> = emptyList(),
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    override val protoSize by lazy { super.protoSize }

    companion object : pbandk.Message.Companion<RspCheckinDo> {
        val defaultInstance by lazy { RspCheckinDo() }
        override fun decodeWith(u: pbandk.MessageDecoder) = decodeWithImpl(u)

        override val descriptor: pbandk.MessageDescriptor<RspCheckinDo> by lazy {
            pbandk.MessageDescriptor(
                messageClass = RspCheckinDo::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "prize",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Repeated(pbandk.FieldDescriptor.Type.Message(CheckinPrize)),
                        jsonName = "prize",
                        value = RspCheckinDo::prize
                    )
                )
            )
        }
    }
}

fun RspCheckinDo?.orDefault() = this ?: RspCheckinDo.defaultInstance

/**
 * Prize lists are joined in order, so merging a message holding [a, b] with one holding [c] gives
 * [a, b, c]. Duplicates are kept.
 */
private fun RspCheckinDo.protoMergeImpl(plus: pbandk.Message?): RspCheckinDo = (plus as? RspCheckinDo)?.copy(
    prize = prize + plus.prize,
    unknownFields = unknownFields + plus.unknownFields
) ?: this

private fun RspCheckinDo.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspCheckinDo {
    var prize: pbandk.ListWithSize.Builder<CheckinPrize>? = null

    // Same chunked accumulation as dayList; an absent field 1 leaves prize null before fixed.
    val unknownFields = u.readMessage(this) { _fieldNumber, _fieldValue ->
        if (_fieldNumber == 1) prize = (prize ?: pbandk.ListWithSize.Builder()).apply { this += _fieldValue as kotlin.sequences.Sequence<CheckinPrize> }
    }

    // fixed freezes the builder into the immutable list that the data class holds. When the input
    // has no field 1, prize is still null at this point.
    return RspCheckinDo(
        prize = pbandk.ListWithSize.Builder.fixed(prize),
        unknownFields = unknownFields
    )
}
