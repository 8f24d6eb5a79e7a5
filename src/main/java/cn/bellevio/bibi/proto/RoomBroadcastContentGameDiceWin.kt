/*
 * Represents a protobuf message announcing a dice game win, with an optional user and an amount,
 * built on pbandk. The companion's descriptor tells the pbandk runtime how to encode and decode
 * each field. Decoding goes through decodeWithImpl, which collects field values from the decoder.
 * Merging goes through protoMergeImpl, which combines two instances of this message.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ListWithSize

data class RoomBroadcastContentGameDiceWin(
    val userBase: UserBase? = null,
    val amount: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor
    /**
     * The size is computed once per instance and cached. This is sound because every property is a
     * val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RoomBroadcastContentGameDiceWin> {
        /**
         * orDefault returns this shared empty instance when the receiver is null.
         */
        val defaultInstance by lazy { RoomBroadcastContentGameDiceWin() }
        override fun decodeWith(u: MessageDecoder) = RoomBroadcastContentGameDiceWin.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<cn.bellevio.bibi.proto.RoomBroadcastContentGameDiceWin> by lazy {
            MessageDescriptor(
                        RoomBroadcastContentGameDiceWin::class,
                        cn.bellevio.bibi.proto.RoomBroadcastContentGameDiceWin.Companion, listOf(
                    FieldDescriptor(
                                messageDescriptor = this@Companion::descriptor,
                                name = "user_base",
                                number = 1,
                                type = FieldDescriptor.Type.Message(cn.bellevio.bibi.proto.UserBase),
                                jsonName = "userBase",
                                value = cn.bellevio.bibi.proto.RoomBroadcastContentGameDiceWin::userBase
                            ),
                    FieldDescriptor(
                                messageDescriptor = this@Companion::descriptor,
                                name = "amount",
                                number = 2,
                                type = FieldDescriptor.Type.Primitive.UInt32(),
                                jsonName = "amount",
                                value = cn.bellevio.bibi.proto.RoomBroadcastContentGameDiceWin::amount
                            )
        )
            )
        }
    }
}

fun RoomBroadcastContentGameDiceWin?.orDefault(): RoomBroadcastContentGameDiceWin = this ?: RoomBroadcastContentGameDiceWin.defaultInstance

/**
 * If the other message is null or of another type, the result is this message unchanged.
 */
private fun RoomBroadcastContentGameDiceWin.protoMergeImpl(plus: Message?): RoomBroadcastContentGameDiceWin = (plus as? RoomBroadcastContentGameDiceWin)?.let {
	// Built from the other message, so its amount wins. userBase is merged recursively when both
	// sides are set. For unknownFields, keys from the other message override keys from this one.
	it.copy(userBase = userBase?.plus(plus.userBase) ?: plus.userBase, unknownFields = unknownFields + plus.unknownFields)
} ?: this

@Suppress("UNCHECKED_CAST")
private fun RoomBroadcastContentGameDiceWin.Companion.decodeWithImpl(decoder: MessageDecoder): RoomBroadcastContentGameDiceWin {
	var userBase: UserBase? = null
	var amount = 0

	// Fields that never appear keep the defaults set above. If a field number repeats, the last
	// value read wins.
	val unknownFields = decoder.readMessage(this) { fieldNum: Int, _fieldValue: Any ->

		when (fieldNum) {
			1 -> userBase = _fieldValue as UserBase
			2 -> amount = _fieldValue as Int

		}
	}

	return RoomBroadcastContentGameDiceWin(userBase, amount, unknownFields)
}
