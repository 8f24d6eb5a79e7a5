/*
 * Holds a wheel-game state snapshot as a protobuf message, with pbandk encoding, decoding and
 * merging. The companion's descriptor maps field numbers 1–3 to the three properties. Decoding
 * collects field values into local variables and then builds one instance. The plus operator
 * delegates to protoMergeImpl, and orDefault replaces null with a shared default instance.
 */
package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class MQTTGameWheelStateSync(
    val gameWheel: GameWheel? = null,
    val state: GameWheelState = GameWheelState.fromValue(0),
    val userList: List<GameWheelUser> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merging with null or with a message of another type returns this unchanged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<MQTTGameWheelStateSync>
        get() = MQTTGameWheelStateSync.descriptor

    /**
     * The size is computed on first access and then reused.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<MQTTGameWheelStateSync> {
        /**
         * A single all-defaults instance, created lazily and returned by orDefault for null
         * receivers.
         */
        val defaultInstance: MQTTGameWheelStateSync by lazy { MQTTGameWheelStateSync() }

        override fun decodeWith(u: MessageDecoder) = MQTTGameWheelStateSync.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<MQTTGameWheelStateSync> by lazy {
            MessageDescriptor(
                MQTTGameWheelStateSync::class,
                MQTTGameWheelStateSync,
                listOf<FieldDescriptor<MQTTGameWheelStateSync, *>>(
                    FieldDescriptor(
                        MQTTGameWheelStateSync.Companion::descriptor,
                        "game_wheel",
                        1,
                        FieldDescriptor.Type.Message(GameWheel),
                        MQTTGameWheelStateSync::gameWheel,
                        jsonName = "gameWheel"
                    ),
                    FieldDescriptor(
                        MQTTGameWheelStateSync.Companion::descriptor,
                        "state",
                        2,
                        FieldDescriptor.Type.Enum(GameWheelState),
                        MQTTGameWheelStateSync::state,
                        jsonName = "state"
                    ),
                    FieldDescriptor(
                        MQTTGameWheelStateSync.Companion::descriptor,
                        "user_list",
                        3,
                        FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(GameWheelUser)),
                        MQTTGameWheelStateSync::userList,
                        jsonName = "userList"
                    )
                )
            )
        }
    }
}

public fun MQTTGameWheelStateSync?.orDefault(): MQTTGameWheelStateSync = this ?: MQTTGameWheelStateSync.defaultInstance

/**
 * The result is a copy of the incoming message, so its state always wins. gameWheel is merged when
 * this side has one, otherwise the incoming value is used. Lists are concatenated, for example 2
 * users plus 3 gives 5. On duplicate unknown-field numbers the incoming entry replaces this one.
 */
private fun MQTTGameWheelStateSync.protoMergeImpl(plus: pbandk.Message?): MQTTGameWheelStateSync = (plus as? MQTTGameWheelStateSync)?.let {
    it.copy(
        gameWheel = gameWheel?.plus(it.gameWheel) ?: it.gameWheel,
        userList = userList + it.userList,
        unknownFields = unknownFields + it.unknownFields
    )
} ?: this

private fun MQTTGameWheelStateSync.Companion.decodeWithImpl(u: pbandk.MessageDecoder): MQTTGameWheelStateSync {
    var gameWheel: cn.bellevio.bibi.proto.GameWheel? = null
    // If field 2 is absent, state stays at enum value 0.
    var state: cn.bellevio.bibi.proto.GameWheelState = cn.bellevio.bibi.proto.GameWheelState.fromValue(0)
    var userList: pbandk.ListWithSize.Builder<cn.bellevio.bibi.proto.GameWheelUser>? = null

    // The lambda runs once per decoded known field, and the fields the descriptor does not
    // recognise are returned.
    val unknownFields = u.readMessage(this) { fieldNumber, fieldValue ->
        when (fieldNumber) {
            // If field 1 repeats, the last occurrence replaces earlier ones rather than merging
            // with them.
            1 -> gameWheel = fieldValue as cn.bellevio.bibi.proto.GameWheel
            2 -> state = fieldValue as cn.bellevio.bibi.proto.GameWheelState
            // The builder is created on the first field-3 occurrence, and later occurrences append
            // to it in arrival order.
            3 -> userList = (userList ?: pbandk.ListWithSize.Builder()).apply { this.addAll(fieldValue as Sequence<cn.bellevio.bibi.proto.GameWheelUser>) }
        }
    }

    return MQTTGameWheelStateSync(
        gameWheel,
        state,
        pbandk.ListWithSize.Builder.fixed(userList),
        unknownFields
    )
}
