/*
 * Models one entry of a dice-game ranking as a protobuf message holding a nested user record, a
 * win amount and an index, read and written through the pbandk runtime. Decoding hands the shared
 * descriptor to the decoder, collects each field into a local and then builds one immutable
 * instance. Merging through plus combines two entries, and orDefault turns a null entry into a
 * shared empty one.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ByteArr
import pbandk.ListWithSize

public data class GameDiceRankUser(
    public val userBase: UserBase? = null,
    public val winAmount: Int = 0,
    public val index: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): GameDiceRankUser = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<GameDiceRankUser> get() = Companion.descriptor

    /**
     * Computed once on first use; this holds because every property of the data class is
     * read-only.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<GameDiceRankUser> {
        public val defaultInstance: GameDiceRankUser by lazy { GameDiceRankUser() }

        override fun decodeWith(u: MessageDecoder): GameDiceRankUser = decodeWithImpl(u)

        /**
         * Fields point back through the property reference this::descriptor, not its value, so
         * building the list does not re-enter this lazy initializer; both uint32 fields are held
         * in a plain Kotlin Int.
         */
        override val descriptor: MessageDescriptor<GameDiceRankUser> by lazy {
                MessageDescriptor<GameDiceRankUser>(
                messageClass = GameDiceRankUser::class,
                messageCompanion = this,
                fields = listOf(
                FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "user_base",
                number = 1,
                type = FieldDescriptor.Type.Message(messageCompanion = UserBase.Companion),
                jsonName = "userBase",
                value = GameDiceRankUser::userBase
            ),
                FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "win_amount",
                number = 2,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "winAmount",
                value = GameDiceRankUser::winAmount
            ),
                FieldDescriptor(
                messageDescriptor = this::descriptor,
                name = "index",
                number = 3,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "index",
                value = GameDiceRankUser::index
            )
            )
        )
        }
    }
}

/**
 * A null receiver returns the one lazily built default instance, not a new object.
 */
fun GameDiceRankUser?.orDefault(): GameDiceRankUser = this ?: GameDiceRankUser.defaultInstance

private fun GameDiceRankUser.Companion.decodeWithImpl(u: MessageDecoder): GameDiceRankUser {
    var userBase: UserBase? = null
    var winAmount = 0
    var index = 0

    // Named arguments run in the order written, so readMessage fills the locals before userBase,
    // winAmount and index are read below.
    return GameDiceRankUser(
        unknownFields = u.readMessage(this) { fieldNumber, value ->
            when (fieldNumber) {
                // If field 1 appears more than once, the later value replaces the earlier one here
                // rather than being merged.
                1 -> userBase = value as UserBase
                2 -> winAmount = value as Int
                3 -> index = value as Int
            }
        },
        userBase = userBase,
        winAmount = winAmount,
        index = index
    )
}

/**
 * Anything other than a GameDiceRankUser, null included, returns this unchanged; otherwise
 * winAmount and index come from the other message, and the two user records are merged when both
 * exist. If this one has none, the other's record is taken. Unknown fields are joined, and the
 * other message's entries win on equal numbers.
 */
private fun GameDiceRankUser.protoMergeImpl(plus: Message?): GameDiceRankUser = (plus as? GameDiceRankUser)?.let {
    it.copy(
        userBase = (userBase?.plus(it.userBase) ?: it.userBase),
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this
