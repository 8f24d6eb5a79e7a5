/*
 * Defines a protobuf response message carrying a list of treasure boxes plus two unsigned
 * counters, with pbandk handling encoding through the descriptor built here. Decoding accumulates
 * each field into locals and builds one immutable instance, while `plus` merges two messages by
 * concatenating the repeated and unknown fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RspTreasureBoxGet(
    val treasureBoxList: List<TreasureBox> = emptyList(),
    val activeVal: Int = 0,
    val fullVal: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
): Message {
    override operator fun plus(other: Message?): RspTreasureBoxGet = protoMergeImpl(other)
    /**
     * Size is computed at most once per instance, which holds because every field is an immutable
     * val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<RspTreasureBoxGet> {
        val defaultInstance: RspTreasureBoxGet by lazy { RspTreasureBoxGet() }
        override fun decodeWith(u: MessageDecoder): RspTreasureBoxGet = decodeWithImpl(u)

        /**
         * Lazy so that `this::descriptor` can be referenced inside the field descriptors before
         * the descriptor itself exists.
         */
        override val descriptor: MessageDescriptor<RspTreasureBoxGet> by lazy {
            MessageDescriptor(
                RspTreasureBoxGet::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "treasure_box_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(TreasureBox)),
                        value = RspTreasureBoxGet::treasureBoxList,
                        jsonName = "treasureBoxList"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "active_val",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = RspTreasureBoxGet::activeVal,
                        jsonName = "activeVal"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "full_val",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = RspTreasureBoxGet::fullVal,
                        jsonName = "fullVal"
                    )
                )
            )
        }
    }

    override val descriptor: MessageDescriptor<RspTreasureBoxGet>
        get() = RspTreasureBoxGet.descriptor
}

/**
 * A null receiver yields the shared default instance, with an empty list and both counters at 0.
 */
fun RspTreasureBoxGet?.orDefault() = this ?: RspTreasureBoxGet.defaultInstance

@Suppress("UNCHECKED_CAST")
private fun RspTreasureBoxGet.Companion.decodeWithImpl(decoder: MessageDecoder): RspTreasureBoxGet {
	// Stays null until field 1 appears, so a message without boxes allocates no builder.
	var treasureBoxList: ListWithSize.Builder<TreasureBox>? = null
	var activeVal = 0
	var fullVal = 0
	
	val unknownFields = decoder.readMessage(this) { fieldNumber, fieldValue ->
		when (fieldNumber) {
			// Field 1 may arrive in several chunks, so each chunk is appended to one builder
			// rather than replacing earlier entries.
			1 -> treasureBoxList = (treasureBoxList ?: ListWithSize.Builder()).apply { this += fieldValue as Sequence<TreasureBox> }
			// The uint32 wire value is held in a signed Int; a later occurrence of field 2 or 3
			// overwrites the earlier one.
			2 -> activeVal = fieldValue as Int
			3 -> fullVal = fieldValue as Int
		}
	}
	return RspTreasureBoxGet(ListWithSize.Builder.fixed(treasureBoxList), activeVal, fullVal, unknownFields)
}

/**
 * Scalars come from `it`, so the right operand's counters win while lists and unknown fields are
 * concatenated, left entries first; a null or foreign message returns this unchanged.
 */
private fun RspTreasureBoxGet.protoMergeImpl(plus: Message?): RspTreasureBoxGet = (plus as? RspTreasureBoxGet)?.let {
	it.copy(
		treasureBoxList = treasureBoxList + it.treasureBoxList,
		unknownFields = unknownFields + it.unknownFields
	)
} ?: this
