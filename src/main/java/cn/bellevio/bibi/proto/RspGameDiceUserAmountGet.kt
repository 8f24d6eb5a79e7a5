/*
 * Holds a protobuf response message for the pbandk library: an optional nested GameDiceUserAmount
 * and a map from uint32 keys to uint32 values. Bytes come in through the companion's decodeWith,
 * which hands each field to decodeWithImpl. That function gathers map entries in a builder and
 * then builds the immutable message. The lazily built descriptor lists field numbers, wire types
 * and property getters for the library's generic encoding, size and JSON code. The nested
 * RoundCountMapEntry is the wire form of one map pair, and plus merges two messages through
 * protoMergeImpl.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

public data class RspGameDiceUserAmountGet(
    public val userAmount: GameDiceUserAmount? = null,
    public val roundCountMap: Map<Int, Int> = emptyMap(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging goes through protoMergeImpl; if other is not this message type, this instance is
     * returned unchanged.
     */
    override operator fun plus(other: Message?): RspGameDiceUserAmountGet = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<RspGameDiceUserAmountGet> get() = Companion.descriptor

    /**
     * Computed once per instance on first use; every field is a val, so the cached size stays
     * valid.
     */
    override val protoSize: Int by lazy { super.protoSize }

    /**
     * unknownFields takes part in equality, so two messages with the same known fields but
     * different unknown fields are not equal.
     */
    override fun equals(other: Any?): Boolean = this === other || (other is RspGameDiceUserAmountGet &&
            userAmount == other.userAmount &&
            roundCountMap == other.roundCountMap &&
            unknownFields == other.unknownFields)

    /**
     * Folds the same three fields as equals with multiplier 31, starting from 0; a null userAmount
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + userAmount.hashCode()
        result = 31 * result + roundCountMap.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun toString(): String = "RspGameDiceUserAmountGet(userAmount=$userAmount, roundCountMap=$roundCountMap, unknownFields=$unknownFields)"

    public companion object : Message.Companion<RspGameDiceUserAmountGet> {
        /**
         * All fields at their defaults: userAmount null and both maps empty; orDefault returns
         * this shared instance in place of null.
         */
        public val defaultInstance: RspGameDiceUserAmountGet by lazy { RspGameDiceUserAmountGet() }

        override fun decodeWith(u: MessageDecoder): RspGameDiceUserAmountGet = RspGameDiceUserAmountGet.decodeWithImpl(u)

        /**
         * Built on first access; each FieldDescriptor points back through a property reference
         * instead of reading the value while it is being built.
         */
        override val descriptor: MessageDescriptor<RspGameDiceUserAmountGet> by lazy {
            MessageDescriptor(
                messageClass = RspGameDiceUserAmountGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "user_amount",
                        number = 1,
                        type = FieldDescriptor.Type.Message(messageCompanion = GameDiceUserAmount),
                        jsonName = "userAmount",
                        value = RspGameDiceUserAmountGet::userAmount
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "round_count_map",
                        number = 2,
                        type = FieldDescriptor.Type.Map(
                            FieldDescriptor.Type.Primitive.UInt32(),
                            FieldDescriptor.Type.Primitive.UInt32()
                        ),
                        jsonName = "roundCountMap",
                        value = RspGameDiceUserAmountGet::roundCountMap
                    )
                )
            )
        }
    }

    /**
     * One key/value pair of roundCountMap as it is encoded: key is field 1, value is field 2, both
     * uint32 held in Kotlin Int, so values above Int.MAX_VALUE read as negative.
     */
    public data class RoundCountMapEntry(
        override val key: Int = 0,
        override val `value`: Int = 0,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message, Map.Entry<Int, Int> {
        override val protoSize: Int by lazy { super.protoSize }

        /**
         * Key and value come from other; only the unknown fields of both entries are combined.
         */
        override operator fun plus(other: Message?): RoundCountMapEntry = protoMergeImpl(other)

        override val descriptor: MessageDescriptor<RoundCountMapEntry> get() = Companion.descriptor

        override fun equals(other: Any?): Boolean = this === other || (other is RoundCountMapEntry &&
                key == other.key &&
                value == other.value &&
                unknownFields == other.unknownFields)

        override fun hashCode(): Int {
            var result = 0
            result = 31 * result + key.hashCode()
            result = 31 * result + value.hashCode()
            result = 31 * result + unknownFields.hashCode()
            return result
        }

        override fun toString(): String = "RoundCountMapEntry(key=$key, value=$value, unknownFields=$unknownFields)"

        @Suppress(names = ["UNCHECKED_CAST"])
        public companion object : Message.Companion<RoundCountMapEntry> {
            public val defaultInstance: RoundCountMapEntry by lazy { RoundCountMapEntry() }

            override fun decodeWith(u: MessageDecoder): RoundCountMapEntry = RoundCountMapEntry.decodeWithImpl(u)

            override val descriptor: MessageDescriptor<RoundCountMapEntry> by lazy {
                MessageDescriptor(
                    messageClass = RoundCountMapEntry::class,
                    messageCompanion = this,
                    fields = listOf(
                        FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "key",
                            number = 1,
                            type = FieldDescriptor.Type.Primitive.UInt32(),
                            jsonName = "key",
                            value = RoundCountMapEntry::key
                        ),
                        FieldDescriptor(
                            messageDescriptor = this::descriptor,
                            name = "value",
                            number = 2,
                            type = FieldDescriptor.Type.Primitive.UInt32(),
                            jsonName = "value",
                            value = RoundCountMapEntry::value
                        )
                    )
                )
            }
        }
    }
}

/**
 * Lets callers read fields of a possibly null response without null checks.
 */
public fun RspGameDiceUserAmountGet?.orDefault(): RspGameDiceUserAmountGet = this ?: RspGameDiceUserAmountGet.defaultInstance

/**
 * Fields present in plus take priority: for example, maps {1:3, 2:5} merged with {2:7} give {1:3,
 * 2:7}, because Map plus keeps the right-hand value for a duplicate key. userAmount is merged
 * through its own plus when this side has one, otherwise plus's value is taken. Unknown fields
 * with the same number also end up with plus's entry.
 */
private fun RspGameDiceUserAmountGet.protoMergeImpl(plus: pbandk.Message?): RspGameDiceUserAmountGet = (plus as? RspGameDiceUserAmountGet)?.let {
        it.copy(
            userAmount = this.userAmount?.plus(plus.userAmount) ?: plus.userAmount,
            roundCountMap = this.roundCountMap + plus.roundCountMap,
            unknownFields = this.unknownFields + plus.unknownFields
        )
    } ?: this

/**
 * The locals start at the field defaults; readMessage calls the lambda once for each known field
 * it reads and returns whatever it could not match.
 */
private fun RspGameDiceUserAmountGet.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGameDiceUserAmountGet {
    var userAmount: GameDiceUserAmount? = null
    var roundCountMap: pbandk.MessageMap.Builder<Int, Int>? = null

    val unknownFields = u.readMessage(RspGameDiceUserAmountGet) { fieldNo, fieldValue ->
        when (fieldNo) {
            // A repeated field 1 overwrites the earlier value rather than merging with it, so the
            // last occurrence wins.
            1 -> userAmount = fieldValue as GameDiceUserAmount
            // Field 2 can occur many times, and each occurrence supplies a sequence of entries.
            // All of them are appended to a single builder, which is created the first time the
            // field is seen.
            2 -> roundCountMap = (roundCountMap ?: pbandk.MessageMap.Builder()).apply { this.entries += fieldValue as Sequence<pbandk.MessageMap.Entry<Int, Int>> }
        }
    }
    // fixed turns the collected entries into the map stored in the message.
    return RspGameDiceUserAmountGet(userAmount, pbandk.MessageMap.Builder.fixed(roundCountMap), unknownFields)
}

public fun RspGameDiceUserAmountGet.RoundCountMapEntry?.orDefault(): RspGameDiceUserAmountGet.RoundCountMapEntry = this ?: RspGameDiceUserAmountGet.RoundCountMapEntry.defaultInstance

/**
 * The entry's key and value come from plus, while unknown fields from both sides are kept.
 */
private fun RspGameDiceUserAmountGet.RoundCountMapEntry.protoMergeImpl(plus: pbandk.Message?): RspGameDiceUserAmountGet.RoundCountMapEntry = (plus as? RspGameDiceUserAmountGet.RoundCountMapEntry)?.let {
        it.copy(unknownFields = this.unknownFields + plus.unknownFields)
    } ?: this

/**
 * A key or value missing from the bytes stays 0, which is the proto3 default for uint32.
 */
private fun RspGameDiceUserAmountGet.RoundCountMapEntry.Companion.decodeWithImpl(u: pbandk.MessageDecoder): RspGameDiceUserAmountGet.RoundCountMapEntry {
    var key = 0
    var value = 0

    val unknownFields = u.readMessage(RspGameDiceUserAmountGet.RoundCountMapEntry) { fieldNo, fieldValue ->
        when (fieldNo) {
            1 -> key = fieldValue as Int
            2 -> value = fieldValue as Int
        }
    }
    return RspGameDiceUserAmountGet.RoundCountMapEntry(key, value, unknownFields)
}
