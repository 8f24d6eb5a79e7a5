package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

@Suppress(
    "RedundantVisibilityModifier",
    "RedundantCompanionReference",
    "RemoveRedundantBackticks",
    "ConstPropertyName"
)
/**
 * Field numbers 1 and 2 in the descriptor identify the fields on the wire. Renaming a property is
 * harmless, but renumbering breaks decoding of existing payloads. Unknown fields are kept so they
 * survive re-encoding.
 */
data class RspRoomAttentionUserList(
    val userBase: List<UserBase> = emptyList(),
    val isEnd: Bool = Bool.fromValue(0),
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspRoomAttentionUserList = protoMergeImpl(other)
    /**
     * Computed once per instance, which holds only because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }
    override val descriptor: MessageDescriptor<RspRoomAttentionUserList>
        get() = Companion.descriptor

    companion object : Message.Companion<RspRoomAttentionUserList> {
        val defaultInstance: RspRoomAttentionUserList by lazy { RspRoomAttentionUserList() }

        override fun decodeWith(u: MessageDecoder): RspRoomAttentionUserList = decodeWithImpl(u)

        /**
         * This is lazy because each FieldDescriptor points back through ::descriptor, so building
         * it eagerly would read the property before it is set.
         */
        override val descriptor: MessageDescriptor<RspRoomAttentionUserList> by lazy {
            MessageDescriptor(
                messageClass = RspRoomAttentionUserList::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "user_base",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(FieldDescriptor.Type.Message(UserBase)),
                        jsonName = "userBase",
                        value = RspRoomAttentionUserList::userBase
                    ),
                    FieldDescriptor(
                        messageDescriptor = ::descriptor,
                        name = "is_end",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(Bool),
                        jsonName = "isEnd",
                        value = RspRoomAttentionUserList::isEnd
                    )
                )
            )
        }
    }
}
