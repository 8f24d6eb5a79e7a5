package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Each scalar is uint32 on the wire but held in a signed Int, so values above Int.MAX_VALUE read
 * back negative: 3000000000 appears as -1294967296. Under proto3 rules, zero scalars and null or
 * empty maps add no bytes to the encoding.
 */
data class GameDiceAmount(
    val bigAmount: Int = 0,
    val smallAmount: Int = 0,
    val sameAmount: Int = 0,
    val totalAmount: Int = 0,
    val bigCount: Map<Int, Int>? = null,
    val smallCount: Map<Int, Int>? = null,
    val sameCount: Map<Int, Int>? = null,
    val totalCount: Map<Int, Int>? = null,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?) = protoMergeImpl(other)
    override val descriptor get() = Companion.descriptor

    /**
     * Cached on first access. This holds only because every property is a val, so the size cannot
     * change after construction.
     */
    override val protoSize by lazy { super.protoSize }

    // Map entry used for the bigCount field.
    data class BigCountEntry(
        override val key: Int = 0,
        override val value: Int = 0,
        override val unknownFields: Map<Int, UnknownField> = emptyMap()
    ) : Message, Map.Entry<Int, Int> {
        override operator fun plus(other: Message?) = protoMergeImpl(other)
        override val descriptor get() = Companion.descriptor
    
        override val protoSize by lazy { super.protoSize }
    
        companion object : Message.Companion<BigCountEntry> {
            val defaultInstance by lazy { BigCountEntry() }
            override fun decodeWith(u: MessageDecoder) = BigCountEntry.decodeWithImpl(u)

            override val descriptor: MessageDescriptor<BigCountEntry> by lazy {
                // Key and value must stay numbered 1 and 2, the layout protobuf fixes for map
                // entries. Other numbers make the entries unreadable as map data by other
                // implementations.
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

    companion object : Message.Companion<GameDiceAmount> {
        /**
         * All scalars are zero, the maps are null and there are no unknown fields, so this
         * instance encodes to zero bytes.
         */
        val defaultInstance by lazy { GameDiceAmount() }
        override fun decodeWith(u: MessageDecoder) = GameDiceAmount.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<GameDiceAmount> by lazy {
            // Field numbers 1 to 8 are each property's identity on the wire. Renaming a Kotlin
            // property is harmless, but changing a number or a type breaks reading of data already
            // encoded.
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
                        type = FieldDescriptor.Type.Map<Int, Int>(keyType = FieldDescriptor.Type.Primitive.UInt32(), valueType = FieldDescriptor.Type.Primitive.UInt32()),
                        value = GameDiceAmount::bigCount
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "smallCount",
                        number = 6,
                        type = FieldDescriptor.Type.Map<Int, Int>(keyType = FieldDescriptor.Type.Primitive.UInt32(), valueType = FieldDescriptor.Type.Primitive.UInt32()),
                        value = GameDiceAmount::smallCount
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "sameCount",
                        number = 7,
                        type = FieldDescriptor.Type.Map<Int, Int>(keyType = FieldDescriptor.Type.Primitive.UInt32(), valueType = FieldDescriptor.Type.Primitive.UInt32()),
                        value = GameDiceAmount::sameCount
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "totalCount",
                        number = 8,
                        type = FieldDescriptor.Type.Map<Int, Int>(keyType = FieldDescriptor.Type.Primitive.UInt32(), valueType = FieldDescriptor.Type.Primitive.UInt32()),
                        value = GameDiceAmount::totalCount
                    )
                )
            )
        }
    }
}
