/*
 * Defines an immutable protobuf message that holds an optional GameDice and an unsigned 32-bit
 * count, and plugs it into pbandk through a lazily built descriptor. Decoding fills the two known
 * fields and keeps every other field number as unknown fields. Merging with plus combines two
 * instances field by field.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspGameDiceChipClear(
	val gameDice: GameDice? = null,
	val myRm: Int = 0,
	override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
	override operator fun plus(other: Message?) = protoMergeImpl(other)
	/**
	 * Computed once on first access. The data class is immutable, so the cached size stays valid.
	 */
	override val protoSize by lazy { super.protoSize }
	override val descriptor get() = Companion.descriptor

	companion object : Message.Companion<RspGameDiceChipClear> {
		val defaultInstance by lazy { RspGameDiceChipClear() }
		override fun decodeWith(u: MessageDecoder) = RspGameDiceChipClear.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspGameDiceChipClear> by lazy {
			MessageDescriptor(
				messageCompanion = this,
				messageClass = RspGameDiceChipClear::class,
				fields = listOf(
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "game_dice",
						type = FieldDescriptor.Type.Message(GameDice),
                        number = 1,
                        jsonName = "gameDice",
						value = RspGameDiceChipClear::gameDice
					),
					FieldDescriptor(
						messageDescriptor = this::descriptor,
						name = "my_rm",
						type = FieldDescriptor.Type.Primitive.UInt32(),
                        number = 2,
                        jsonName = "myRm",
						value = RspGameDiceChipClear::myRm
					)
				)
			)
		}
	}
}

public fun RspGameDiceChipClear?.orDefault(): RspGameDiceChipClear = this ?: RspGameDiceChipClear.defaultInstance

/**
 * Takes the other message's myRm. When both sides have a gameDice it merges them recursively. It
 * unions the unknown fields, with the other message's entry winning when field numbers match. A
 * null or foreign-type argument returns this unchanged.
 */
private fun RspGameDiceChipClear.protoMergeImpl(plus: pbandk.Message?): RspGameDiceChipClear = (plus as? RspGameDiceChipClear)?.let {
        it.copy(
            gameDice = this.gameDice?.plus(plus.gameDice) ?: plus.gameDice,
            unknownFields = this.unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspGameDiceChipClear.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGameDiceChipClear {
    var gameDice: GameDice? = null
    var myRm = 0

    // A field that appears again overwrites the earlier value. Fields that never appear keep null
    // and 0.
    val unknownFields = u.readMessage(RspGameDiceChipClear) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> gameDice = fieldValue as GameDice
            2 -> myRm = fieldValue as Int
        }
    }
    return RspGameDiceChipClear(gameDice, myRm, unknownFields)
}
