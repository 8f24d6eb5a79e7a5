package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.MessageDescriptor

// Builds a new descriptor for GameDiceAmount.TotalCountEntry on every access.
internal val TotalCountEntryDescriptor get() = MessageDescriptor<GameDiceAmount.TotalCountEntry>(
    messageClass = GameDiceAmount.TotalCountEntry::class,
    messageCompanion = GameDiceAmount.TotalCountEntry.Companion,
    fields = listOf(
        FieldDescriptor(
            messageDescriptor = GameDiceAmount.TotalCountEntry.Companion::descriptor,
            name = "key",
            number = 1,
            type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
            jsonName = "key",
            value = GameDiceAmount.TotalCountEntry::key
        ),
        FieldDescriptor(
            messageDescriptor = GameDiceAmount.TotalCountEntry.Companion::descriptor,
            name = "value",
            number = 2,
            type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
            jsonName = "value",
            value = GameDiceAmount.TotalCountEntry::value
        )
    )
)
