/*
 * Builds the pbandk message descriptor for GameDiceAmount, which pbandk's binary and JSON codecs
 * use to match each field's wire number, proto name and JSON name with a Kotlin property getter.
 * It declares four uint32 amount scalars and four map fields whose keys and values are both
 * uint32. Each map entry is carried on the wire as a small key/value message, the same shape that
 * the entry descriptors alongside this one declare.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

/**
 * Implements a no-argument function type, so each invoke call builds a new descriptor rather than
 * keeping one. Being a private top-level object, it can be referenced only from within this file.
 */
private object GameDiceAmountDescriptor : () -> MessageDescriptor<GameDiceAmount> {
    /**
     * Field numbers 1 to 8 are the protobuf wire tags and must stay fixed so that data already
     * encoded still decodes. Each messageDescriptor is a property reference back to the
     * companion's descriptor, so it is not evaluated while this list is being built. The map
     * fields are written as repeated entries with the key on tag 1 and the value on tag 2. For
     * example, a bigCount of {3 to 2} goes out as one entry holding key 3 and value 2.
     */
    override fun invoke(): MessageDescriptor<GameDiceAmount> = MessageDescriptor(
        messageClass = GameDiceAmount::class,
        messageCompanion = GameDiceAmount,
        fields = listOf(
            FieldDescriptor(
                messageDescriptor = GameDiceAmount.Companion::descriptor,
                name = "big_amount",
                number = 1,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "bigAmount",
                value = GameDiceAmount::bigAmount
            ),
            FieldDescriptor(
                messageDescriptor = GameDiceAmount.Companion::descriptor,
                name = "small_amount",
                number = 2,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "smallAmount",
                value = GameDiceAmount::smallAmount
            ),
            FieldDescriptor(
                messageDescriptor = GameDiceAmount.Companion::descriptor,
                name = "same_amount",
                number = 3,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "sameAmount",
                value = GameDiceAmount::sameAmount
            ),
            FieldDescriptor(
                messageDescriptor = GameDiceAmount.Companion::descriptor,
                name = "total_amount",
                number = 4,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "totalAmount",
                value = GameDiceAmount::totalAmount
            ),
            FieldDescriptor(
                messageDescriptor = GameDiceAmount.Companion::descriptor,
                name = "big_count",
                number = 5,
                type = FieldDescriptor.Type.Map(
                    keyType = FieldDescriptor.Type.Primitive.UInt32(),
                    valueType = FieldDescriptor.Type.Primitive.UInt32()
                ),
                jsonName = "bigCount",
                value = GameDiceAmount::bigCount
            ),
            FieldDescriptor(
                messageDescriptor = GameDiceAmount.Companion::descriptor,
                name = "small_count",
                number = 6,
                type = FieldDescriptor.Type.Map(
                    keyType = FieldDescriptor.Type.Primitive.UInt32(),
                    valueType = FieldDescriptor.Type.Primitive.UInt32()
                ),
                jsonName = "smallCount",
                value = GameDiceAmount::smallCount
            ),
            FieldDescriptor(
                messageDescriptor = GameDiceAmount.Companion::descriptor,
                name = "same_count",
                number = 7,
                type = FieldDescriptor.Type.Map(
                    keyType = FieldDescriptor.Type.Primitive.UInt32(),
                    valueType = FieldDescriptor.Type.Primitive.UInt32()
                ),
                jsonName = "sameCount",
                value = GameDiceAmount::sameCount
            ),
            FieldDescriptor(
                messageDescriptor = GameDiceAmount.Companion::descriptor,
                name = "total_count",
                number = 8,
                type = FieldDescriptor.Type.Map(
                    keyType = FieldDescriptor.Type.Primitive.UInt32(),
                    valueType = FieldDescriptor.Type.Primitive.UInt32()
                ),
                jsonName = "totalCount",
                value = GameDiceAmount::totalCount
            )
        )
    )
}
