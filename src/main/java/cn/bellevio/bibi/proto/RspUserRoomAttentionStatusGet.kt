package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

data class RspUserRoomAttentionStatusGet(
    val isAttention: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserRoomAttentionStatusGet = protoMergeImpl(other)

    /**
     * Cached after the first read. This holds only because an instance cannot change after
     * construction.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<RspUserRoomAttentionStatusGet> get() = Companion.descriptor

    companion object : Message.Companion<RspUserRoomAttentionStatusGet> {

        /**
         * A shared empty message built on first access, with isAttention left at
         * Bool.fromValue(0).
         */
        val defaultInstance: RspUserRoomAttentionStatusGet by lazy { RspUserRoomAttentionStatusGet() }

        override fun decodeWith(u: MessageDecoder): RspUserRoomAttentionStatusGet = decodeWithImpl(u)

        override val descriptor: MessageDescriptor<RspUserRoomAttentionStatusGet> by lazy {
            // Encoding keys on field number 1. "is_attention" is the schema name, and the JSON key
            // comes from jsonName rather than the Kotlin property name.
            MessageDescriptor(
                messageClass = RspUserRoomAttentionStatusGet::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this::descriptor,
                        name = "is_attention",
                        number = 1,
                        type = FieldDescriptor.Type.Enum(enum = Bool),
                        jsonName = "isAttention",
                        value = RspUserRoomAttentionStatusGet::isAttention
                    )
                )
            )
        }
    }
}
