/*
 * Defines an immutable protobuf message with seven scalar and enum fields and connects it to the
 * pbandk runtime. The companion's descriptor gives each field's wire number, type and JSON name.
 * The decoder maps those same numbers back onto constructor arguments, so the two must change
 * together. Decoding gathers values into locals and builds one instance at the end. Fields the
 * descriptor does not list are kept in unknownFields.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class GameBase(
    val gameId: Int = 0,
    val serverId: Int = 0,
    val name: String = "",
    val describe: String = "",
    val iconUrl: String = "",
    val state: GameState = GameState.fromValue(0),
    val type: GameType = GameType.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message
{
    override operator fun plus(other: Message?): GameBase = protoMergeImpl(other)
    // This is lazy so the size, which the base implementation derives from the descriptor, is
    // computed at most once per instance. Caching is sound because every property is a val.
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<GameBase> get() = Companion.descriptor



    companion object : Message.Companion<GameBase>
    {
        /**
         * This matches the constructor defaults: zero ids, empty strings and the enum values for
         * 0.
         */
        val defaultInstance: GameBase by lazy { GameBase(0, 0, "", "", "", GameState.fromValue(0), GameType.fromValue(0), emptyMap()) }
        override fun decodeWith(u: MessageDecoder): GameBase = decodeWithImpl(u)

        /**
         * This is lazy because each field descriptor points back through this::descriptor, so the
         * list is only built on first access, after the companion exists.
         */
        override val descriptor: MessageDescriptor<GameBase> by lazy {
            MessageDescriptor(
                messageClass = GameBase::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "game_id",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.UInt32(false),
                        jsonName = "gameId",
                        value = GameBase::gameId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "server_id",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(false),
                        jsonName = "serverId",
                        value = GameBase::serverId
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "name",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.String(false),
                        jsonName = "name",
                        value = GameBase::name
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "describe",
                        number = 4,
                        type = FieldDescriptor.Type.Primitive.String(false),
                        jsonName = "describe",
                        value = GameBase::describe
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "icon_url",
                        number = 5,
                        type = FieldDescriptor.Type.Primitive.String(false),
                        jsonName = "iconUrl",
                        value = GameBase::iconUrl
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "state",
                        number = 6,
                        type = FieldDescriptor.Type.Enum(GameState.Companion, false),
                        jsonName = "state",
                        value = GameBase::state
                    ),
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "type",
                        number = 7,
                        type = FieldDescriptor.Type.Enum(GameType.Companion, false),
                        jsonName = "type",
                        value = GameBase::type
                    )
                )
            )
        }
    }
}

/**
 * A null or non-GameBase argument returns this unchanged. Otherwise the result is a copy of the
 * argument whose unknownFields joins both maps. When a field number appears in both maps, the
 * argument's entry is kept.
 */
private fun GameBase.protoMergeImpl(plus: Message?): GameBase = (plus as? GameBase)?.let {
    it.copy(
        unknownFields = (unknownFields + plus.unknownFields)
    )
} ?: this

private fun GameBase.Companion.decodeWithImpl(u: MessageDecoder): GameBase {
    // The locals start from the proto3 defaults, so a field absent from the input keeps 0, "" or
    // the enum for 0.
    var gameId = 0
    var serverId = 0
    var name = ""
    var describe = ""
    var iconUrl = ""
    var state = GameState.fromValue(0)
    var type = GameType.fromValue(0)

    // readMessage calls the lambda once per field it reads and returns the unknown fields it
    // collected. If a number appears twice, the later value overwrites the earlier one, so the
    // last occurrence wins.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // These casts hold only while the field numbers match the descriptor's declared types;
            // uint32 values arrive as a Kotlin Int.
            1 -> gameId = fieldValue as Int
            2 -> serverId = fieldValue as Int
            3 -> name = fieldValue as String
            4 -> describe = fieldValue as String
            5 -> iconUrl = fieldValue as String
            6 -> state = fieldValue as GameState
            7 -> type = fieldValue as GameType
            else -> Unit
        }
    }

    return GameBase(
        gameId = gameId,
        serverId = serverId,
        name = name,
        describe = describe,
        iconUrl = iconUrl,
        state = state,
        type = type,
        unknownFields = unknownFields,
    )
}

/**
 * Callers can treat an absent message as the shared default instance instead of handling null.
 */
fun GameBase?.orDefault(): GameBase = this ?: GameBase.defaultInstance
