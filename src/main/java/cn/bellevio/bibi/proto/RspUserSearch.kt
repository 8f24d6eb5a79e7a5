package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Field numbers 1 and 2 in the descriptor are the wire identity; property names can change, but
 * changing the numbers breaks decoding of already encoded data.
 */
public data class RspUserSearch(
    public val userBaseList: kotlin.collections.List<UserBase> = emptyList(),
    public val isEnd: Bool = Bool.fromValue(0),
    override val unknownFields: kotlin.collections.Map<Int, UnknownField> = emptyMap()
) : Message {
    override operator fun plus(other: Message?): RspUserSearch = protoMergeImpl(other)
    override val descriptor: MessageDescriptor<RspUserSearch> get() = Companion.descriptor
    /**
     * Instances are immutable, so the size is computed once and the cached value stays valid.
     */
    override val protoSize: Int by lazy { super.protoSize }

    public companion object : Message.Companion<RspUserSearch> {
        public val defaultInstance: RspUserSearch by lazy {
            RspUserSearch()
        }

        override fun decodeWith(u: MessageDecoder): RspUserSearch = RspUserSearch.decodeWithImpl(u)

        /**
         * The fields refer back through Companion::descriptor, a property reference, so building
         * the descriptor does not recurse during lazy initialization.
         */
        override val descriptor: MessageDescriptor<RspUserSearch> by lazy {
            MessageDescriptor(
                messageClass = RspUserSearch::class,
                messageCompanion = this,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "user_base_list",
                        number = 1,
                        type = FieldDescriptor.Type.Repeated(
                            valueType = FieldDescriptor.Type.Message(
                                messageCompanion = UserBase
                            )
                        ),
                        jsonName = "userBaseList",
                        value = RspUserSearch::userBaseList
                    ),
                    FieldDescriptor(
                        messageDescriptor = Companion::descriptor,
                        name = "is_end",
                        number = 2,
                        type = FieldDescriptor.Type.Enum(
                            enumCompanion = Bool
                        ),
                        jsonName = "isEnd",
                        value = RspUserSearch::isEnd
                    )
                )
            )
        }
    }
}
