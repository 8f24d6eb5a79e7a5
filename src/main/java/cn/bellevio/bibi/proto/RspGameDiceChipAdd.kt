/*
 * Defines a pbandk message holding an optional GameDice at field 1 and a uint32 my_rm at field 2.
 * The companion's lazy descriptor lists both fields for encoding and sizing. decodeWith collects
 * the fields into locals and builds the instance only after reading ends. plus merges two
 * instances, and orDefault turns null into a shared empty instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspGameDiceChipAdd(
    val gameDice: GameDice? = null,
    val myRm: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = Companion.descriptor

    /**
     * The size is computed once per instance on first access, which holds because every field is a
     * read-only val.
     */
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspGameDiceChipAdd> {
        val defaultInstance by lazy { RspGameDiceChipAdd() }

        override fun decodeWith(u: MessageDecoder) = RspGameDiceChipAdd.decodeWithImpl(u)

        /**
         * This descriptor is lazy because each field descriptor refers back to it through
         * this::descriptor while it is being built.
         */
        override val descriptor: MessageDescriptor<RspGameDiceChipAdd> by lazy {
            MessageDescriptor(
                RspGameDiceChipAdd::class,
                Companion,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_dice",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = GameDice.Companion),
                        jsonName = "gameDice",
                        value = RspGameDiceChipAdd::gameDice
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "my_rm",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        jsonName = "myRm",
                        value = RspGameDiceChipAdd::myRm
                    )
                )
            )
        }
    }
}

public fun RspGameDiceChipAdd?.orDefault(): RspGameDiceChipAdd = this ?: RspGameDiceChipAdd.defaultInstance

private fun RspGameDiceChipAdd.protoMergeImpl(plus: pbandk.Message?): RspGameDiceChipAdd = (plus as? RspGameDiceChipAdd)?.let {
        // copy starts from the other message, so its myRm is kept. gameDice is merged when this
        // has one, otherwise the other's is taken. The other's unknown-field entries replace this
        // one's at equal numbers.
        it.copy(
            gameDice = this.gameDice?.plus(plus.gameDice) ?: plus.gameDice,
            unknownFields = this.unknownFields + plus.unknownFields
        )
    } ?: this

private fun RspGameDiceChipAdd.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGameDiceChipAdd {
    var gameDice: GameDice? = null
    // If field 2 never arrives, myRm stays 0, which matches the constructor default.
    var myRm = 0

    val unknownFields = u.readMessage(RspGameDiceChipAdd) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> gameDice = fieldValue as GameDice
            // The descriptor declares field 2 as UInt32, but it is stored in an Int, so the
            // decoded value is cast to Int.
            2 -> myRm = fieldValue as Int
        }
    }
    // The positional arguments follow the constructor order: gameDice, myRm, unknownFields.
    return RspGameDiceChipAdd(gameDice, myRm, unknownFields)
}
