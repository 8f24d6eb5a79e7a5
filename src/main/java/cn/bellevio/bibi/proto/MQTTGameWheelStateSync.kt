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
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<MQTTGameWheelStateSync>
        get() = MQTTGameWheelStateSync.descriptor

    /**
     * Cached on first access; every field is a val, so the encoded size cannot change afterwards.
     */
    override val protoSize: Int by lazy { super.protoSize }

    companion object : Message.Companion<MQTTGameWheelStateSync> {
        val defaultInstance: MQTTGameWheelStateSync by lazy { MQTTGameWheelStateSync() }

        override fun decodeWith(u: MessageDecoder) = MQTTGameWheelStateSync.decodeWithImpl(u)

        override val descriptor: MessageDescriptor<MQTTGameWheelStateSync> by lazy {
            // Field numbers 1–3 and the wire types are the encoding contract with peers;
            // renumbering or retyping breaks decoding of existing messages.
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
