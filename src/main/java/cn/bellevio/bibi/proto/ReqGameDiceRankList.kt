/*
 * Defines a paged request message for a dice rank list that carries an offset and a limit, and
 * plugs it into pbandk's encoding. The companion's lazily built descriptor maps wire fields 4 and
 * 5 to the two properties as unsigned 32-bit values. decodeWith passes the decoder to
 * decodeWithImpl, which rebuilds an instance. The plus operator merges two messages, and orDefault
 * substitutes a shared default for null.
 */
package cn.bellevio.bibi.proto

import pbandk.Message

public data class ReqGameDiceRankList(
    public val offset: Int = 0,
    public val limit: Int = 0,
    override val unknownFields: Map<Int, pbandk.UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): ReqGameDiceRankList = protoMergeImpl(other)
    override val descriptor: pbandk.MessageDescriptor<ReqGameDiceRankList> get() = Companion.descriptor
    /**
     * The size is computed on first access and then reused, which works because every property is
     * a val and the encoded size cannot change afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<ReqGameDiceRankList> {
        /**
         * orDefault returns this one shared instance, whose offset and limit are both 0.
         */
        public val defaultInstance: ReqGameDiceRankList by lazy { ReqGameDiceRankList() }
        override fun decodeWith(u: pbandk.MessageDecoder): ReqGameDiceRankList = ReqGameDiceRankList.decodeWithImpl(u)

        /**
         * Each FieldDescriptor points back through this::descriptor, a reference that is only
         * followed later, so building the list does not re-enter this lazy value.
         */
        override val descriptor: pbandk.MessageDescriptor<ReqGameDiceRankList> by lazy {
            pbandk.MessageDescriptor(
                messageClass = ReqGameDiceRankList::class,
                messageCompanion = this,
                fields = listOf(
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "offset",
                        number = 4,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "offset",
                        value = ReqGameDiceRankList::offset
                    ),
                    pbandk.FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "limit",
                        number = 5,
                        type = pbandk.FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        jsonName = "limit",
                        value = ReqGameDiceRankList::limit
                    )
                )
            )
        }
    }
}

public fun ReqGameDiceRankList?.orDefault(): ReqGameDiceRankList = this ?: ReqGameDiceRankList.defaultInstance

/**
 * When other is a ReqGameDiceRankList, its offset and limit win and the two unknown-field maps are
 * joined, with other's entry kept on a shared field number. Null or any other message type returns
 * this unchanged.
 */
private fun ReqGameDiceRankList.protoMergeImpl(plus: pbandk.Message?): ReqGameDiceRankList = (plus as? ReqGameDiceRankList)?.let {
        it.copy(unknownFields = this.unknownFields + plus.unknownFields)
    } ?: this

private fun ReqGameDiceRankList.Companion.decodeWithImpl(u: pbandk.MessageDecoder): ReqGameDiceRankList {
    var offset = 0
    var limit = 0

    // readMessage calls the lambda for each field it reads and returns the fields it could not
    // map. A field missing from the input leaves its variable at 0, and if a number repeats, the
    // last value read wins.
    val unknownFields = u.readMessage(ReqGameDiceRankList) { fieldNo, fieldValue ->
        when (fieldNo) {
            4 -> offset = fieldValue as Int
            5 -> limit = fieldValue as Int
        }
    }
    return ReqGameDiceRankList(offset, limit, unknownFields)
}
