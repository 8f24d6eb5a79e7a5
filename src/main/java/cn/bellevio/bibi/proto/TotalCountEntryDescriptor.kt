/*
 * Describes TotalCountEntry as a pair of uint32 fields, with the key on tag 1 and the value on tag
 * 2. This is the layout protobuf uses for one map entry. Only the proto name and the JSON name are
 * the same string for both fields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

private object TotalCountEntryDescriptor : () -> MessageDescriptor<GameDiceAmount.TotalCountEntry> {
    /**
     * Builds a fresh descriptor on each call, and the getters are property references. Tags 1 and
     * 2 must not change, or previously encoded entries stop decoding.
     */
    override fun invoke(): MessageDescriptor<GameDiceAmount.TotalCountEntry> = MessageDescriptor(
        messageClass = GameDiceAmount.TotalCountEntry::class,
        messageCompanion = GameDiceAmount.TotalCountEntry,
        fields = listOf(
            FieldDescriptor(
                messageDescriptor = GameDiceAmount.TotalCountEntry.Companion::descriptor,
                name = "key",
                number = 1,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "key",
                value = GameDiceAmount.TotalCountEntry::key
            ),
            FieldDescriptor(
                messageDescriptor = GameDiceAmount.TotalCountEntry.Companion::descriptor,
                name = "value",
                number = 2,
                type = FieldDescriptor.Type.Primitive.UInt32(),
                jsonName = "value",
                value = GameDiceAmount.TotalCountEntry::value
            )
        )
    )
}
