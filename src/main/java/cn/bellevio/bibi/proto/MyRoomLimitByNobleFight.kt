package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Every field lacks presence, so a zero or empty value is not encoded and an absent field decodes
 * to the default; unset and zero cannot be told apart.
 */
data class MyRoomLimitByNobleFight(
    /** 类型 */
    val type: Int = 0,
    /** 消息 */
    val message: String = "",
    /** 禁入结果 */
    val limitState: Int = 0,
    /** 房间id */
    val roomId: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap(),
) : Message {

    override operator fun plus(other: Message?): MyRoomLimitByNobleFight = protoMergeImpl(other)

    /**
     * Computed once per instance, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override val descriptor: MessageDescriptor<MyRoomLimitByNobleFight>
        get() = Companion.descriptor

    companion object : Message.Companion<MyRoomLimitByNobleFight> {
        val defaultInstance by lazy { MyRoomLimitByNobleFight() }

        override fun decodeWith(u: MessageDecoder): MyRoomLimitByNobleFight = decodeWithImpl(u)

        /**
         * Fields point back through this::descriptor, a reference, so building the list never
         * reads the descriptor still being created.
         */
        override val descriptor: MessageDescriptor<MyRoomLimitByNobleFight> by lazy {
            // Numbers 1 to 4 identify fields on the wire, so renumbering breaks existing data;
            // uint32 values above 2147483647 read back negative as Int.
            val fields = listOf(
                FieldDescriptor(
                    containingMessageDescriptor = this::descriptor,
                    name = "type",
                    number = 1,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "type",
                    value = MyRoomLimitByNobleFight::type,
                ),
                FieldDescriptor(
                    containingMessageDescriptor = this::descriptor,
                    name = "message",
                    number = 2,
                    type = FieldDescriptor.Type.Primitive.String(hasPresence = false),
                    jsonName = "message",
                    value = MyRoomLimitByNobleFight::message,
                ),
                FieldDescriptor(
                    containingMessageDescriptor = this::descriptor,
                    name = "limit_state",
                    number = 3,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "limitState",
                    value = MyRoomLimitByNobleFight::limitState,
                ),
                FieldDescriptor(
                    containingMessageDescriptor = this::descriptor,
                    name = "room_id",
                    number = 4,
                    type = FieldDescriptor.Type.Primitive.UInt32(hasPresence = false),
                    jsonName = "roomId",
                    value = MyRoomLimitByNobleFight::roomId,
                )
            )
            MessageDescriptor(MyRoomLimitByNobleFight::class, this, fields)
        }
    }
}
