package cn.bellevio.bibi.proto

import pbandk.FieldDescriptor
import pbandk.Message
import pbandk.MessageDecoder
import pbandk.MessageDescriptor
import pbandk.UnknownField

/**
 * Fields left at their defaults (empty keyword, zero offset and limit) count as unset under proto3
 * and are not written when encoded.
 */
data class ReqUserSearch(
    val keyword: String = "",
    val offset: Int = 0,
    val limit: Int = 0,
    override val unknownFields: Map<Int, UnknownField> = emptyMap()
) : Message {
    /**
     * Computed only once per instance, which holds because every property is a val.
     */
    override val protoSize: Int by lazy { super.protoSize }

    override operator fun plus(other: Message?): ReqUserSearch = protoMergeImpl(other)

    override val descriptor: MessageDescriptor<ReqUserSearch> get() = Companion.descriptor

    companion object : Message.Companion<ReqUserSearch> {
        override fun decodeWith(u: MessageDecoder): ReqUserSearch = ReqUserSearch.decodeWithImpl(u)

        val defaultInstance: ReqUserSearch by lazy { ReqUserSearch() }

        @Suppress("UNCHECKED_CAST", "USELESS_CAST")
        override val descriptor: MessageDescriptor<ReqUserSearch> by lazy {
            MessageDescriptor(
                messageClass = ReqUserSearch::class,
                messageCompanion = this as Message.Companion<ReqUserSearch>,
                fields = listOf(
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor as (() -> MessageDescriptor<Message>),
                        name = "keyword",
                        number = 1,
                        type = FieldDescriptor.Type.Primitive.String(),
                        messageField = ReqUserSearch::keyword,
                        jsonName = "keyword"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor as (() -> MessageDescriptor<Message>),
                        name = "offset",
                        number = 2,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        messageField = ReqUserSearch::offset,
                        jsonName = "offset"
                    ),
                    FieldDescriptor(
                        messageDescriptor = this@Companion::descriptor as (() -> MessageDescriptor<Message>),
                        name = "limit",
                        number = 3,
                        type = FieldDescriptor.Type.Primitive.UInt32(),
                        messageField = ReqUserSearch::limit,
                        jsonName = "limit"
                    )
                )
            )
        }
    }
}
