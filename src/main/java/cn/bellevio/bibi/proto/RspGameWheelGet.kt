package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspGameWheelGet(
    val gameWheel: GameWheel? = null,
    val userList: List<GameWheelUser> = emptyList(),
    val roundUserList: List<GameWheelUser> = emptyList(),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Merges by protobuf rules: repeated lists are concatenated and the nested gameWheel is
     * merged.
     */
    override operator fun plus(other: Message?) = protoMergeImpl(other)

    override val descriptor get() = RspGameWheelGet.descriptor

    // Computed once on first access
    override val protoSize by lazy { super.protoSize }

    companion object : Message.Companion<RspGameWheelGet> {
        /**
         * No wheel and both user lists empty.
         */
        val defaultInstance: RspGameWheelGet by lazy { RspGameWheelGet() }

        override fun decodeWith(u: MessageDecoder) = RspGameWheelGet.decodeWithImpl(u)

        /**
         * Lazy because each field refers back to this descriptor and to the GameWheel and
         * GameWheelUser companions, so it must not be built while the companion is still
         * initializing.
         */
        override val descriptor: MessageDescriptor<RspGameWheelGet> by lazy {
            MessageDescriptor(
                RspGameWheelGet::class,
                RspGameWheelGet,
                listOf(
                    FieldDescriptor(
                        this::descriptor,
                        "game_wheel",
                        1,
                        FieldDescriptor.Type.Message(GameWheel),
                        RspGameWheelGet::gameWheel,
                        jsonName = "gameWheel"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "user_list",
                        2,
                        FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(GameWheelUser)),
                        RspGameWheelGet::userList,
                        jsonName = "userList"
                    ),
                    FieldDescriptor(
                        this::descriptor,
                        "round_user_list",
                        3,
                        FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(GameWheelUser)),
                        RspGameWheelGet::roundUserList,
                        jsonName = "roundUserList"
                    )
                )
            )
        }
    }
}
