/*
 * Defines a protobuf message for the pbandk runtime that holds four int32 totals and four
 * int32-to-int32 maps, along with a nested entry message for the first map. Each class keeps its
 * data in immutable data-class properties. Each class also has a companion that builds a
 * MessageDescriptor on first use, recording every field's wire number, proto name, JSON name, type
 * and property getter. Every instance's descriptor getter returns the companion's single
 * descriptor, so all instances share it. Decoding enters through the companion's decodeWith, and
 * merging enters through plus.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * The constructor order follows wire numbers 1 to 8. Any argument left out takes 0 or an empty
 * map. unknownFields carries fields whose number matches none of the eight descriptors below.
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
     * Merging is delegated to the generated protoMergeImpl. Its parameter is nullable, so callers
     * may pass null.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<GameDiceAmount> get() = Companion.descriptor
    /**
     * The size is computed once per instance and then reused, which holds because every
     * constructor property is a val of a read-only type. Because it is declared in the body, it
     * takes no part in equals, hashCode or copy, and a copied instance computes its own.
     */
    override val protoSize: Int by lazy { super.protoSize }
    companion object : Message.Companion<GameDiceAmount> {
        /**
         * Every field of this instance is at its default, meaning all four totals are 0 and all
         * four maps are empty.
         */
        val defaultInstance by lazy { GameDiceAmount() }
        override fun decodeWith(u: MessageDecoder): GameDiceAmount = GameDiceAmount.decodeWithImpl(u)

        /**
         * The descriptor is lazy because each FieldDescriptor passes this companion as
         * messageDescriptor, so the list can only be built once the companion exists.
         */
        override val descriptor: MessageDescriptor<GameDiceAmount> by lazy {
            val fieldsList = kotlin.collections.mutableListOf<FieldDescriptor<GameDiceAmount, *>>()
            fieldsList.add(
                FieldDescriptor(
                    messageDescriptor = this,
                    name = "big_amount",
                    number = 1,
                    jsonName = "bigAmount",
                    type = FieldDescriptor.Type.Primitive.Int32(hasPresence = false, default = 0),
                    value = GameDiceAmount::bigAmount
                )
            )
            fieldsList.add(
                FieldDescriptor(
                    messageDescriptor = this,
                    name = "small_amount",
                    number = 2,
                    jsonName = "smallAmount",
                    type = FieldDescriptor.Type.Primitive.Int32(hasPresence = false, default = 0),
                    value = GameDiceAmount::smallAmount
                )
            )
            fieldsList.add(
                FieldDescriptor(
                    messageDescriptor = this,
                    name = "same_amount",
                    number = 3,
                    jsonName = "sameAmount",
                    type = FieldDescriptor.Type.Primitive.Int32(hasPresence = false, default = 0),
                    value = GameDiceAmount::sameAmount
                )
            )
            fieldsList.add(
                FieldDescriptor(
                    messageDescriptor = this,
                    name = "total_amount",
                    number = 4,
                    jsonName = "totalAmount",
                    type = FieldDescriptor.Type.Primitive.Int32(hasPresence = false, default = 0),
                    value = GameDiceAmount::totalAmount
                )
            )
            fieldsList.add(
                FieldDescriptor(
                    messageDescriptor = this,
                    name = "big_count",
                    number = 5,
                    jsonName = "bigCount",
                    type = FieldDescriptor.Type.Map.SimpleMap(
                        keyType = FieldDescriptor.Type.Primitive.Int32(hasPresence = false, default = 0),
                        valueType = FieldDescriptor.Type.Primitive.Int32(hasPresence = false, default = 0)
                    ),
                    value = GameDiceAmount::bigCount
                )
            )
            fieldsList.add(
                FieldDescriptor(
                    messageDescriptor = this,
                    name = "small_count",
                    number = 6,
                    jsonName = "smallCount",
                    type = FieldDescriptor.Type.Map.SimpleMap(
                        keyType = FieldDescriptor.Type.Primitive.Int32(hasPresence = false, default = 0),
                        valueType = FieldDescriptor.Type.Primitive.Int32(hasPresence = false, default = 0)
                    ),
                    value = GameDiceAmount::smallCount
                )
            )
            fieldsList.add(
                FieldDescriptor(
                    messageDescriptor = this,
                    name = "same_count",
                    number = 7,
                    jsonName = "sameCount",
                    type = FieldDescriptor.Type.Map.SimpleMap(
                        keyType = FieldDescriptor.Type.Primitive.Int32(hasPresence = false, default = 0),
                        valueType = FieldDescriptor.Type.Primitive.Int32(hasPresence = false, default = 0)
                    ),
                    value = GameDiceAmount::sameCount
                )
            )
            fieldsList.add(
                FieldDescriptor(
                    messageDescriptor = this,
                    name = "total_count",
                    number = 8,
                    jsonName = "totalCount",
                    type = FieldDescriptor.Type.Map.SimpleMap(
                        keyType = FieldDescriptor.Type.Primitive.Int32(hasPresence = false, default = 0),
                        valueType = FieldDescriptor.Type.Primitive.Int32(hasPresence = false, default = 0)
                    ),
                    value = GameDiceAmount::totalCount
                )
            )
            // associateBy indexes the descriptors by wire number, giving keys 1 through 8 here. If
            // two descriptors ever shared a number, the later one would silently replace the
            // earlier one.
            val fields = fieldsList.associateBy { it.number }
            MessageDescriptor(
                messageCompanion = this,
                messageName = "GameDiceAmount",
                fullName = "proto.GameDiceAmount",
                fields = fields
            )
        }
    }

    /**
     * This class implements both Message and Map.Entry<Int, Int>, so a decoded pair can act
     * directly as a map entry. Since key and value both default to 0, an entry with neither field
     * set stands for the pair 0 to 0.
     */
    data class BigCountEntry(
        override val key: Int = 0,
        override val value: Int = 0,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message, Map.Entry<Int, Int> {
        /**
         * Merging is delegated to protoMergeImpl, following the same pattern as the outer message.
         */
        override operator fun plus(other: Message?) = protoMergeImpl(other)
        override val descriptor: MessageDescriptor<BigCountEntry> get() = Companion.descriptor
        /**
         * The size is cached per entry instance. This works because key and value are vals.
         */
        override val protoSize: Int by lazy { super.protoSize }
        companion object : Message.Companion<BigCountEntry> {
            val defaultInstance by lazy { BigCountEntry() }
            override fun decodeWith(u: MessageDecoder): BigCountEntry = BigCountEntry.decodeWithImpl(u)

            /**
             * The descriptor is built lazily in the same way as the outer one, but with only two
             * int32 fields, key at number 1 and value at number 2.
             */
            override val descriptor: MessageDescriptor<BigCountEntry> by lazy {
                val fieldsList = kotlin.collections.mutableListOf<FieldDescriptor<BigCountEntry, *>>()
                fieldsList.add(
                    FieldDescriptor(
                        messageDescriptor = this,
                        name = "key",
                        number = 1,
                        jsonName = "key",
                        type = FieldDescriptor.Type.Primitive.Int32(hasPresence = false, default = 0),
                        value = BigCountEntry::key
                    )
                )
                fieldsList.add(
                    FieldDescriptor(
                        messageDescriptor = this,
                        name = "value",
                        number = 2,
                        jsonName = "value",
                        type = FieldDescriptor.Type.Primitive.Int32(hasPresence = false, default = 0),
                        value = BigCountEntry::value
                    )
                )
                // The resulting map has exactly two keys, 1 and 2.
                val fields = fieldsList.associateBy { it.number }
                MessageDescriptor(
                    messageCompanion = this,
                    messageName = "BigCountEntry",
                    fullName = "proto.GameDiceAmount.BigCountEntry",
                    fields = fields
                )
            }
        }
    }

}
