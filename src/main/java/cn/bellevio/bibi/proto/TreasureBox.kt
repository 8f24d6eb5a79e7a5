/*
 * Holds a box record of three numbered fields and converts it to and from protobuf through pbandk.
 * The companion's descriptor lists field numbers 1–3 with their wire types. decodeWithImpl reads
 * those same numbers back into constructor arguments, so the two must change together. Merging
 * through plus keeps the other message's known fields and joins the unknown fields, while
 * orDefault replaces null with a shared default instance.
 */
package cn.bellevio.bibi.proto

data class TreasureBox(
    val boxId: Int = 0, // uint32
    val awardValue: Int = 0, // uint32
    val status: cn.bellevio.bibi.proto.TreasureBoxStatus = cn.bellevio.bibi.proto.TreasureBoxStatus.fromValue(0), // enum
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
): pbandk.Message {
    override operator fun plus(other: pbandk.Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * Computed once on first access; the class is immutable, so the cached size stays valid.
     */
    override val protoSize by lazy { super.protoSize }
    companion object : pbandk.Message.Companion<TreasureBox> {
        val defaultInstance by lazy { TreasureBox() }
        override fun decodeWith(u: pbandk.MessageDecoder) = TreasureBox.decodeWithImpl(u)
        override val descriptor: pbandk.MessageDescriptor<TreasureBox> by lazy {
            pbandk.MessageDescriptor(
                messageClass = TreasureBox::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "box_id",
                        number = 1,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "boxId",
                        value = TreasureBox::boxId
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "award_value",
                        number = 2,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "awardValue",
                        value = TreasureBox::awardValue
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "status",
                        number = 3,
                        type = pbandk.FieldDescriptor.Type.Enum(cn.bellevio.bibi.proto.TreasureBoxStatus),
                        jsonName = "status",
                        value = TreasureBox::status
                    )
                )
            )
        }

    }

}

fun TreasureBox?.orDefault(): TreasureBox = this ?: TreasureBox.defaultInstance

/**
 * Example: merging a with b yields b's boxId, awardValue and status, and the unknown fields of
 * both are joined, with b's entry winning on a shared field number. A null or non-TreasureBox
 * argument returns this unchanged.
 */
private fun TreasureBox.protoMergeImpl(plus: pbandk.Message?): TreasureBox = (plus as? TreasureBox)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

private fun TreasureBox.Companion.decodeWithImpl(u: pbandk.MessageDecoder): TreasureBox {
    // These defaults stay when a field is absent from the input; status 0 resolves to
    // BOX_UN_FINISH.
    var boxId = 0
    var awardValue = 0
    var status = TreasureBoxStatus.fromValue(0)

    val unknownFields = u.readMessage(this) { fieldNum, fieldVal ->
        when (fieldNum) {
            1 -> boxId = fieldVal as Int
            2 -> awardValue = fieldVal as Int
            3 -> status = fieldVal as TreasureBoxStatus
        }
    }
    return TreasureBox(boxId, awardValue, status, unknownFields)
}
