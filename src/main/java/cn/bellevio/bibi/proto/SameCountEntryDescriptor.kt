/*
 * Describes SameCountEntry as a pair of uint32 fields, with the key on tag 1 and the value on tag
 * 2. This is the layout protobuf uses for one map entry. Only the proto name and the JSON name are
 * the same string for both fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

private object SameCountEntryDescriptor : () -> MessageDescriptor<GameDiceAmount.SameCountEntry> {
    /**
     * Builds a fresh descriptor on each call, and the getters are property references. Tags 1 and
     * 2 must not change, or previously encoded entries stop decoding.
     */
    override fun invoke(): MessageDescriptor<GameDiceAmount.SameCountEntry> = MessageDescriptor(
        messageClass = GameDiceAmount.SameCountEntry::class,
        messageCompanion = GameDiceAmount.SameCountEntry,
        fields = listOf(
            FieldDescriptor(
                messageDescriptor = GameDiceAmount.SameCountEntry.Companion::descriptor,
                name = "key",
                number = 1,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "key",
                value = GameDiceAmount.SameCountEntry::key
            ),
            FieldDescriptor(
                messageDescriptor = GameDiceAmount.SameCountEntry.Companion::descriptor,
                name = "value",
                number = 2,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "value",
                value = GameDiceAmount.SameCountEntry::value
            )
        )
    )
}
