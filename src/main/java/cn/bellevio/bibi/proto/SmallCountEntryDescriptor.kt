/*
 * Describes SmallCountEntry as a pair of uint32 fields, with the key on tag 1 and the value on tag
 * 2. This is the layout protobuf uses for one map entry. Only the proto name and the JSON name are
 * the same string for both fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

private object SmallCountEntryDescriptor : () -> MessageDescriptor<GameDiceAmount.SmallCountEntry> {
    /**
     * Builds a fresh descriptor on each call, and the getters are property references. Tags 1 and
     * 2 must not change, or previously encoded entries stop decoding.
     */
    override fun invoke(): MessageDescriptor<GameDiceAmount.SmallCountEntry> = MessageDescriptor(
        messageClass = GameDiceAmount.SmallCountEntry::class,
        messageCompanion = GameDiceAmount.SmallCountEntry,
        fields = listOf(
            FieldDescriptor(
                messageDescriptor = GameDiceAmount.SmallCountEntry.Companion::descriptor,
                name = "key",
                number = 1,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "key",
                value = GameDiceAmount.SmallCountEntry::key
            ),
            FieldDescriptor(
                messageDescriptor = GameDiceAmount.SmallCountEntry.Companion::descriptor,
                name = "value",
                number = 2,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "value",
                value = GameDiceAmount.SmallCountEntry::value
            )
        )
    )
}
