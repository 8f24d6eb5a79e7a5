/*
 * Defines an immutable protobuf message on the pbandk runtime, with four uint32 amounts, four
 * uint32-to-uint32 count maps and one entry message type per map. Decoding goes through each
 * companion's decodeWith. That passes the decoder a callback which stores known field numbers into
 * local variables, then builds the message with the unknown-field map the decoder returns. Each
 * companion lazily builds a descriptor that lists field numbers, names and wire types. Merging
 * with plus goes to file-private protoMergeImpl helpers, and orDefault replaces null with a shared
 * default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField
import pbandk.ByteArr
import pbandk.ListWithSize

/**
 * Field numbers 1 to 8 follow the declaration order. The companion descriptor, the when-branches
 * in decodeWithImpl and the positional constructor call at the end of decodeWithImpl must all
 * match this parameter order, so adding or moving a property means updating all three. Every
 * default is 0 or empty, so the no-argument instance holds the same values an empty payload
 * decodes to.
 */
data class GameDiceAmount(
    val bigAmount: Int = 0,
    val smallAmount: Int = 0,
    val sameAmount: Int = 0,
    val totalAmount: Int = 0,
    val bigCount: Map<Int, Int> = emptyMap(),
    val smallCount: Map<Int, Int> = emptyMap(),
    val sameCount: Map<Int, Int> = emptyMap(),
    val totalCount: Map<Int, Int> = emptyMap(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * When other is null or not a GameDiceAmount, the result is this instance unchanged;
     * protoMergeImpl below defines how fields combine otherwise.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    /**
     * Forwards to the companion's lazily built descriptor, so every instance shares one descriptor
     * object.
     */
    override val descriptor get() = Companion.descriptor

    /**
     * Computed on first access and cached for the life of the instance, which relies on no
     * property changing after construction.
     */
    override val protoSize by lazy { super.protoSize }

    // Map entry used for the bigCount field.
    data class BigCountEntry(
        override val key: Int = 0,
        override val value: Int = 0,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message, Map.Entry<Int, Int> {
        /**
         * Merging keeps the other entry's key and value and only combines the two unknown-field
         * maps.
         */
        override operator fun plus(other: Message?) = protoMergeImpl(other)
        override val descriptor get() = Companion.descriptor
    
        /**
         * Cached on first access like the outer message's size, for the same reason.
         */
        override val protoSize by lazy { super.protoSize }
    
        /**
         * readMessage is handed this companion to identify the entry type being read; it also
         * holds the shared default and the descriptor.
         */
        companion object : Message.Companion<BigCountEntry> {
            /**
             * All-zero entry created on first use and returned by orDefault for a null receiver.
             */
            val defaultInstance by lazy { BigCountEntry() }
            override fun decodeWith(u: MessageDecoder) = BigCountEntry.decodeWithImpl(u)

            /**
             * Key is field 1 and value is field 2, both uint32, matching the key and value types
             * the outer descriptor declares for the bigCount map field.
             */
            override val descriptor: MessageDescriptor<BigCountEntry> by lazy {
                // Each field descriptor points back through the property reference ::descriptor
                // rather than the value, because the value does not exist yet while this list is
                // being built.
                MessageDescriptor(
                    BigCountEntry::class,
                    this,
                    listOf(
                        FieldDescriptor(
                            messageDescriptor = ::descriptor,
                            name = "key",
                            number = 1,
                            type = FieldDescriptor.Type.Primitive.UInt32(),
                            jsonName = "key",
                            value = BigCountEntry::key
                        ),
                        FieldDescriptor(
                            messageDescriptor = ::descriptor,
                            name = "value",
                            number = 2,
                            type = FieldDescriptor.Type.Primitive.UInt32(),
                            jsonName = "value",
                            value = BigCountEntry::value
                        )
                    )
                )
            }
        }
    }

    /**
     * Same shape as BigCountEntry, used for smallCount; its descriptor is assembled in a mutable
     * list and passes hasPresence = false explicitly, with the same names and numbers.
     */
    data class SmallCountEntry(
        override val key: Int = 0,
        override val value: Int = 0,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message, Map.Entry<Int, Int> {
        override operator fun plus(other: Message?) = protoMergeImpl(other)
        override val descriptor: MessageDescriptor<SmallCountEntry> get() = Companion.descriptor
        override val protoSize: Int by lazy { super.protoSize }
        companion object : Message.Companion<SmallCountEntry> {
            val defaultInstance by lazy { SmallCountEntry() }
            override fun decodeWith(u: MessageDecoder): SmallCountEntry = SmallCountEntry.decodeWithImpl(u)

            override val descriptor: MessageDescriptor<SmallCountEntry> by lazy {
                val fieldsList = kotlin.collections.mutableListOf<FieldDescriptor<SmallCountEntry, *>>()
                fieldsList.add(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "key",
                        number = 1,
                        jsonName = "key",
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        value = SmallCountEntry::key
                    )
                )
                fieldsList.add(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "value",
                        number = 2,
                        jsonName = "value",
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        value = SmallCountEntry::value
                    )
                )
                MessageDescriptor(
                    messageClass = SmallCountEntry::class,
                    messageCompanion = this,
                    fields = fieldsList
                )
            }
        }
    }

    /**
     * Entry type for sameCount, laid out the same way as SmallCountEntry.
     */
    data class SameCountEntry(
        override val key: Int = 0,
        override val value: Int = 0,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message, Map.Entry<Int, Int> {
        override operator fun plus(other: Message?) = protoMergeImpl(other)
        override val descriptor: MessageDescriptor<SameCountEntry> get() = Companion.descriptor
        override val protoSize: Int by lazy { super.protoSize }
        companion object : Message.Companion<SameCountEntry> {
            val defaultInstance by lazy { SameCountEntry() }
            override fun decodeWith(u: MessageDecoder): SameCountEntry = SameCountEntry.decodeWithImpl(u)

            override val descriptor: MessageDescriptor<SameCountEntry> by lazy {
                val fieldsList = kotlin.collections.mutableListOf<FieldDescriptor<SameCountEntry, *>>()
                fieldsList.add(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "key",
                        number = 1,
                        jsonName = "key",
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        value = SameCountEntry::key
                    )
                )
                fieldsList.add(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "value",
                        number = 2,
                        jsonName = "value",
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        value = SameCountEntry::value
                    )
                )
                MessageDescriptor(
                    messageClass = SameCountEntry::class,
                    messageCompanion = this,
                    fields = fieldsList
                )
            }
        }
    }

    /**
     * Entry type for totalCount; its decodeWithImpl builds the result with named arguments, whose
     * order matters (see below).
     */
    data class TotalCountEntry(
        override val key: Int = 0,
        override val value: Int = 0,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message, Map.Entry<Int, Int> {
        override operator fun plus(other: Message?) = protoMergeImpl(other)
        override val descriptor: MessageDescriptor<TotalCountEntry> get() = Companion.descriptor
        override val protoSize: Int by lazy { super.protoSize }
        companion object : Message.Companion<TotalCountEntry> {
            val defaultInstance by lazy { TotalCountEntry() }
            override fun decodeWith(u: MessageDecoder): TotalCountEntry = TotalCountEntry.decodeWithImpl(u)

            override val descriptor: MessageDescriptor<TotalCountEntry> by lazy {
                val fieldsList = kotlin.collections.mutableListOf<FieldDescriptor<TotalCountEntry, *>>()
                fieldsList.add(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "key",
                        number = 1,
                        jsonName = "key",
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        value = TotalCountEntry::key
                    )
                )
                fieldsList.add(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "value",
                        number = 2,
                        jsonName = "value",
                        type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                        value = TotalCountEntry::value
                    )
                )
                MessageDescriptor(
                    messageClass = TotalCountEntry::class,
                    messageCompanion = this,
                    fields = fieldsList
                )
            }
        }
    }

    /**
     * Companion that decoders receive to read a GameDiceAmount; it owns the shared default and the
     * lazily built descriptor.
     */
    companion object : Message.Companion<GameDiceAmount> {
        val defaultInstance by lazy { GameDiceAmount() }
        override fun decodeWith(u: MessageDecoder) = GameDiceAmount.decodeWithImpl(u)

        /**
         * Fields 1 to 4 are plain uint32 scalars; fields 5 to 8 are map types with uint32 keys and
         * uint32 values, in the same order as the constructor parameters.
         */
        override val descriptor: MessageDescriptor<GameDiceAmount> by lazy {
            MessageDescriptor(
                GameDiceAmount::class,
                this,
                listOf(
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "bigAmount",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = GameDiceAmount::bigAmount
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "smallAmount",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = GameDiceAmount::smallAmount
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "sameAmount",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = GameDiceAmount::sameAmount
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "totalAmount",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        value = GameDiceAmount::totalAmount
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "bigCount",
                        number = 5,
                        type = FieldDescriptor.Type.Map(keyType = FieldDescriptor.Type.Primitive.UInt32(), valueType = FieldDescriptor.Type.Primitive.UInt32()),
                        value = GameDiceAmount::bigCount
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "smallCount",
                        number = 6,
                        type = FieldDescriptor.Type.Map(keyType = FieldDescriptor.Type.Primitive.UInt32(), valueType = FieldDescriptor.Type.Primitive.UInt32()),
                        value = GameDiceAmount::smallCount
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "sameCount",
                        number = 7,
                        type = FieldDescriptor.Type.Map(keyType = FieldDescriptor.Type.Primitive.UInt32(), valueType = FieldDescriptor.Type.Primitive.UInt32()),
                        value = GameDiceAmount::sameCount
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "totalCount",
                        number = 8,
                        type = FieldDescriptor.Type.Map(keyType = FieldDescriptor.Type.Primitive.UInt32(), valueType = FieldDescriptor.Type.Primitive.UInt32()),
                        value = GameDiceAmount::totalCount
                    )
                )
            )
        }
    }
}

/**
 * Lets callers read fields from a possibly null message without checks; a null receiver yields the
 * shared instance with zeros and empty maps.
 */
inline fun GameDiceAmount?.orDefault(): GameDiceAmount = this ?: GameDiceAmount.defaultInstance

// Scalar fields come from plus; the count maps and unknown fields of both are combined.
private fun GameDiceAmount.protoMergeImpl(plus: pbandk.Message?): GameDiceAmount = (plus as? GameDiceAmount)?.let {
    // Kotlin's Map plus keeps the left-hand entries and lets plus's entries win on a shared key.
    // For example, bigCount {1:2, 3:4} merged with {3:9} gives {1:2, 3:9}. Unknown fields combine
    // the same way, keyed by field number.
    it.copy(
        bigCount = bigCount + plus.bigCount,
        smallCount = smallCount + plus.smallCount,
        sameCount = sameCount + plus.sameCount,
        totalCount = totalCount + plus.totalCount,
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * Collects field values into local variables while the decoder walks the payload, then builds one
 * immutable message from them.
 */
private fun GameDiceAmount.Companion.decodeWithImpl(u: pbandk.MessageDecoder): GameDiceAmount {
    // Locals start at the proto3 defaults, so any scalar absent from the input stays 0.
    var bigAmount = 0
    var smallAmount = 0
    var sameAmount = 0
    var totalAmount = 0
    // Builders stay null until their field first appears, so a map that never occurs allocates no
    // builder; fixed then receives null for it.
    var bigCount: pbandk.MessageMap.Builder<Int, Int>? = null
    var smallCount: pbandk.MessageMap.Builder<Int, Int>? = null
    var sameCount: pbandk.MessageMap.Builder<Int, Int>? = null
    var totalCount: pbandk.MessageMap.Builder<Int, Int>? = null

    // readMessage calls the lambda once for each field it reads; its return value arrives as it in
    // the let and becomes the message's unknownFields.
    return u.readMessage(GameDiceAmount) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A scalar that appears more than once is simply reassigned, so the last occurrence
            // wins. Field numbers without a branch do nothing inside this callback.
            1 -> bigAmount = fieldValue as Int
            2 -> smallAmount = fieldValue as Int
            3 -> sameAmount = fieldValue as Int
            4 -> totalAmount = fieldValue as Int
            // Each occurrence of field 5 delivers a sequence of entries that is appended to the
            // builder, so entries spread across several occurrences end up in one map.
            5 -> {
                if (bigCount == null) {
                    bigCount = pbandk.MessageMap.Builder()
                }
                // The !! is required because the var is captured by the lambda, and that prevents
                // Kotlin from smart-casting it after the null check.
                bigCount!!.entries += fieldValue as Sequence<pbandk.MessageMap.Entry<Int, Int>>
            }
            6 -> {
                if (smallCount == null) {
                    smallCount = pbandk.MessageMap.Builder()
                }
                smallCount!!.entries += fieldValue as Sequence<pbandk.MessageMap.Entry<Int, Int>>
            }
            7 -> {
                if (sameCount == null) {
                    sameCount = pbandk.MessageMap.Builder()
                }
                sameCount!!.entries += fieldValue as Sequence<pbandk.MessageMap.Entry<Int, Int>>
            }
            8 -> {
                if (totalCount == null) {
                    totalCount = pbandk.MessageMap.Builder()
                }
                totalCount!!.entries += fieldValue as Sequence<pbandk.MessageMap.Entry<Int, Int>>
            }
        }
    }.let { GameDiceAmount(bigAmount, smallAmount, sameAmount, totalAmount, pbandk.MessageMap.Builder.fixed(bigCount), pbandk.MessageMap.Builder.fixed(smallCount), pbandk.MessageMap.Builder.fixed(sameCount), pbandk.MessageMap.Builder.fixed(totalCount), it) }
}

/**
 * A null receiver yields the shared entry with key 0 and value 0.
 */
inline fun GameDiceAmount.BigCountEntry?.orDefault(): GameDiceAmount.BigCountEntry = this ?: GameDiceAmount.BigCountEntry.defaultInstance

/**
 * The other entry's key and value replace this one's; only unknown fields are combined.
 */
private fun GameDiceAmount.BigCountEntry.protoMergeImpl(plus: pbandk.Message?): GameDiceAmount.BigCountEntry = (plus as? GameDiceAmount.BigCountEntry)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * If the key or value field is missing from the payload, it stays 0, so an empty entry decodes to
 * key 0 mapped to 0.
 */
private fun GameDiceAmount.BigCountEntry.Companion.decodeWithImpl(u: pbandk.MessageDecoder): GameDiceAmount.BigCountEntry {
    var key = 0
    var value = 0

    return u.readMessage(GameDiceAmount.BigCountEntry) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // A repeated key or value field overwrites the earlier one, leaving the last
            // occurrence.
            1 -> key = fieldValue as Int
            2 -> value = fieldValue as Int
        }
    }.let { GameDiceAmount.BigCountEntry(key, value, it) }
}

inline fun GameDiceAmount.SmallCountEntry?.orDefault(): GameDiceAmount.SmallCountEntry = this ?: GameDiceAmount.SmallCountEntry.defaultInstance

/**
 * Same rule as the other entries: key and value come from plus, unknown fields are combined, and
 * null or a different type returns this.
 */
private fun GameDiceAmount.SmallCountEntry.protoMergeImpl(plus: pbandk.Message?): GameDiceAmount.SmallCountEntry = (plus as? GameDiceAmount.SmallCountEntry)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * Decodes a smallCount entry; fields other than 1 and 2 get no branch here and reach the entry
 * only through the returned unknown-field map.
 */
private fun GameDiceAmount.SmallCountEntry.Companion.decodeWithImpl(u: pbandk.MessageDecoder): GameDiceAmount.SmallCountEntry {
    var key = 0
    var value = 0

    return u.readMessage(GameDiceAmount.SmallCountEntry) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> key = fieldValue as Int
            2 -> value = fieldValue as Int
        }
    }.let { GameDiceAmount.SmallCountEntry(key, value, it) }
}

inline fun GameDiceAmount.SameCountEntry?.orDefault(): GameDiceAmount.SameCountEntry = this ?: GameDiceAmount.SameCountEntry.defaultInstance

/**
 * Returns this when plus is null or another message type; otherwise plus's key and value with both
 * unknown-field maps combined.
 */
private fun GameDiceAmount.SameCountEntry.protoMergeImpl(plus: pbandk.Message?): GameDiceAmount.SameCountEntry = (plus as? GameDiceAmount.SameCountEntry)?.let {
    it.copy(
        unknownFields = unknownFields + plus.unknownFields
    )
} ?: this

/**
 * Decodes a sameCount entry in the same way as the other entries: missing fields stay 0 and the
 * last occurrence wins.
 */
private fun GameDiceAmount.SameCountEntry.Companion.decodeWithImpl(u: pbandk.MessageDecoder): GameDiceAmount.SameCountEntry {
    var key = 0
    var value = 0

    return u.readMessage(GameDiceAmount.SameCountEntry) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            1 -> key = fieldValue as Int
            2 -> value = fieldValue as Int
        }
    }.let { GameDiceAmount.SameCountEntry(key, value, it) }
}

inline fun GameDiceAmount.TotalCountEntry?.orDefault(): GameDiceAmount.TotalCountEntry = this ?: GameDiceAmount.TotalCountEntry.defaultInstance

/**
 * Named arguments are evaluated in the order written, so readMessage runs first and fills key and
 * value_ before they are read for the constructor. Moving unknownFields below key or value would
 * build the entry with zeros. The name value_ avoids clashing with the lambda parameter value.
 */
private fun GameDiceAmount.TotalCountEntry.Companion.decodeWithImpl(u: MessageDecoder): GameDiceAmount.TotalCountEntry {
    var key = 0
    var value_ = 0

    return GameDiceAmount.TotalCountEntry(
        unknownFields = u.readMessage(this) { fieldNumber, value ->
            when (fieldNumber) {
                1 -> key = value as Int
                2 -> value_ = value as Int
            }
        },
        key = key,
        value = value_
    )
}

/**
 * A non-entry or null plus returns this; otherwise plus's key and value are kept and both
 * unknown-field maps are combined.
 */
private fun GameDiceAmount.TotalCountEntry.protoMergeImpl(plus: Message?): GameDiceAmount.TotalCountEntry = (plus as? GameDiceAmount.TotalCountEntry)?.let {
    it.copy(unknownFields = unknownFields + plus.unknownFields)
} ?: this
